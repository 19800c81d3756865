/*
 * Normalizes a phone field in place. It keeps only the digits; if there are 8 to 11 of them it
 * inserts punctuation according to the length, and otherwise it clears the field.
 */
package com.alnerio.model;

import javafx.scene.control.TextField;

public class Telefone {
    public static final int MAX = 14;
    
    private static boolean validar(String fone) {
        boolean isValido = false;        
        if (fone.length() >= 8 && fone.length() <= 11) {
            isValido = true;
        }    
        return isValido;       
    }
    
    public static void formatar(TextField campo) {
        StringBuilder sb = new StringBuilder();
        
        campo.getText()
             .trim()
             .chars()
             .forEach(c -> {
                 if (c >= '0' && c <= '9') {
                     sb.append((char) c);
                 }             
             });
        
        if (validar(sb.toString())) {
            switch (sb.length()) {
                // Eight digits get a hyphen after the fourth, so 33334444 becomes 3333-4444; nine
                // digits get it after the fifth.
                case 8:
                    sb.insert(4, '-');
                    break;
                    
                case 9:
                    sb.insert(5, '-');
                    break;
                    
                // Area code, then number: 1133334444 becomes (11) 3333-4444, and each insert index
                // counts the characters already added.
                case 10: 
                    sb.insert(0, '(');
                    sb.insert(3, ')');
                    sb.insert(4, ' ');
                    sb.insert(9, '-');                    
                    break;
                    
                // Same steps without the space: 11988887777 becomes (11)98888-7777.
                case 11: 
                    sb.insert(0, '(');
                    sb.insert(3, ')');                    
                    sb.insert(9, '-');
                    break;
                    
            } // switch
            
            campo.setText(sb.toString());
        } else {
            campo.setText("");
        }
    }
    
}
