package com.alnerio.model;

public class Cpf {
    // 11 dígitos, os dois últimos são os dígitos verificadores (módulo 11)
    public static boolean validar(String cpf) {
        return cpf.matches("\\d{11}")
               && digito(cpf, 9) == cpf.charAt(9) - '0'
               && digito(cpf, 10) == cpf.charAt(10) - '0';
    }
    
    // 12345678900 -> 123456789-00
    public static String formatar(String cpf) {
        return cpf.substring(0, 9) + "-" + cpf.substring(9);
    }
    
    // dígito verificador dos n primeiros dígitos: pesos n+1 .. 2
    private static int digito(String cpf, int n) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += (cpf.charAt(i) - '0') * (n + 1 - i);
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
