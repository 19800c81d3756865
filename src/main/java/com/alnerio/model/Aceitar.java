/*
 * Filters typed keys: it consumes a keystroke unless the key is a digit and the TextField source
 * holds fewer than max characters.
 */
package com.alnerio.model;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

public class Aceitar {
    public static void apenasInteirosPositivos(KeyEvent evento, int max) {
        char c = evento.getCharacter().charAt(0);
        int length = ((TextField) evento.getSource()).getText().length();

        if (c < '0' || c > '9' || length >= max)
            evento.consume();
    }    
}
