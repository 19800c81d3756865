/*
 * Supplies the Brazilian state names, the 26 states plus Distrito Federal, in alphabetical order
 * as a JavaFX observable list.
 */
package com.alnerio.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class Estados {
    /**
     * Builds a new list on each call, so a caller that edits its copy leaves the others unchanged;
     * "Paraná" matches the default estado of ClienteProperty.
     */
    public static ObservableList<String> listar() {
        return FXCollections.observableArrayList(
            "Acre",
            "Alagoas",
            "Amapá",
            "Amazonas",
            "Bahia",
            "Ceará",
            "Distrito Federal",
            "Espírito Santo",
            "Goiás",
            "Maranhão",
            "Mato Grosso",
            "Mato Grosso do Sul",
            "Minas Gerais",
            "Pará",
            "Paraíba",
            "Paraná",
            "Pernambuco",
            "Piauí",
            "Rio de Janeiro",
            "Rio Grande do Norte",
            "Rio Grande do Sul",
            "Rondônia",
            "Roraima",
            "Santa Catarina",
            "São Paulo",
            "Sergipe",
            "Tocantins"
        );
    }
}
