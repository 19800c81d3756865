/*
 * Rewrites a text field as a postal code in the form 12345-678 by keeping only its digits, and
 * clears the field otherwise.
 */
package com.alnerio.model;

import javafx.scene.control.TextField;

public class Cep {
    public static final int MAX = 9;
    
    public static void formatar(TextField campo) {
        StringBuilder cep = new StringBuilder();
        
        campo.getText()
             .trim()
             .chars()
             .forEach(c -> {
                 if (c >= '0' && c <= '9') {
                     cep.append((char) c);
                 } 
                 // The hyphen goes in right after the fifth digit, so "01310100" becomes
                 // "01310-100"; more than eight digits exceed MAX and clear the field.
                 if (cep.length() == 5) {
                     cep.append('-');
                 }
             });
        
        // No final resta 8 dígitos
        if (cep.length() == MAX) {
            campo.setText(cep.toString());
        } else {
            campo.setText("");
        }
    }
}
