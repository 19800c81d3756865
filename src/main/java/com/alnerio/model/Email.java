/*
 * Judges e-mail shape by length, by the last '@' and '.' positions, and by whether there are
 * spaces; formatar lowercases the field and keeps it only when it passes.
 */
package com.alnerio.model;

import javafx.scene.control.TextField;

public class Email {
    public static boolean validar(String email) {
        email = email.trim();
        
        boolean isValido = false;
        boolean temEspaco = false;
        
        if (email.length() >= 8) {
            char[] vetor = email.toCharArray();
        
            // Later matches overwrite these, so each holds the last occurrence.
            int posArroba = 0;
            int posPonto = 0;
            for (int i = 0; i < vetor.length; i++) {
                char c = vetor[i];
                switch (c) {
                    case '@':
                        posArroba = i;
                        break;
                        
                    case ' ':
                        temEspaco = true;
                        break;

                    case '.':
                        posPonto = i;
                        break;
                        
                } // switch
            } // for
        
            if (posArroba > 0 && posPonto > posArroba + 2 && vetor.length - posPonto - 1 >= 2 && !temEspaco) {
                isValido = true;
            }    
        }
                 
        return isValido;
    }
    
    public static void formatar(TextField campo) {
        String email = campo.getText().trim().toLowerCase();
        
        if (validar(email))
            campo.setText(email);
        else
            campo.setText("");        
    }
}
