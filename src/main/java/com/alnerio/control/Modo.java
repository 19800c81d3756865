/*
 * Names the three screen modes; toString gives each one an accented label, such as "Modo
 * ALTERAÇÃO" for ALTERACAO.
 */
package com.alnerio.control;

public enum Modo {
    INCLUSAO, ALTERACAO, CONSULTA;

    @Override
    public String toString() {
        switch (this.name()) {
            case "INCLUSAO":
                return "Modo INCLUSÃO";

            case "ALTERACAO":
                return "Modo ALTERAÇÃO";

            default: return "Modo CONSULTA";
        }            
    }    
    
}
