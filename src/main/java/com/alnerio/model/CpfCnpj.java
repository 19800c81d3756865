/*
 * Normalizes a document field in place. It keeps only the digits, checks them as a CPF or a CNPJ
 * according to isCpf, and then writes back the formatted value or clears the field.
 */
package com.alnerio.model;

import javafx.scene.control.TextField;

public class CpfCnpj {
    public static final int MAX = 16;
    
    public static void formatar(TextField campo, boolean isCpf) {
        StringBuilder sb = new StringBuilder();
        
        // Trimming and digit filtering turn input like "12.3-4" into "1234" before validation.
        campo.getText()
             .trim()
             .chars()
             .forEach(c -> {
                 if (c >= '0' && c <= '9') {
                     sb.append((char) c);
                 }             
             });   
        
        boolean isValido = false;
        if (isCpf) {
            // Validar CPF
            isValido = Cpf.validar(sb.toString());
            if (isValido)
                campo.setText(Cpf.formatar(sb.toString()));
        } else {
            // Validar CNPJ
            isValido = Cnpj.validar(sb.toString());
            if (isValido)
                campo.setText(Cnpj.formatar(sb.toString()));
        }
        
        if (!isValido)
            campo.setText("");
    }  
}
