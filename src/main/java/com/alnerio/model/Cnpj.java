package com.alnerio.model;

public class Cnpj {
    // 14 dígitos, os dois últimos são os dígitos verificadores (módulo 11)
    public static boolean validar(String cnpj) {
        return cnpj.matches("\\d{14}")
               && digito(cnpj, 12) == cnpj.charAt(12) - '0'
               && digito(cnpj, 13) == cnpj.charAt(13) - '0';
    }
    
    // 12345678000100 -> 12345678/0001-00
    public static String formatar(String cnpj) {
        return cnpj.substring(0, 8) + "/" + cnpj.substring(8, 12) + "-" + cnpj.substring(12);
    }
    
    // dígito verificador dos n primeiros dígitos: pesos de 2 a 9, repetidos da direita para a esquerda
    private static int digito(String cnpj, int n) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += (cnpj.charAt(i) - '0') * (2 + (n - 1 - i) % 8);
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
