/*
 * Keeps the JavaFX alert dialogs shared across the application, each titled with the application
 * name, along with helpers that show them or search the main window's menu bar. The static block
 * builds the three alerts once, when the class loads. Header and content text set on an alert
 * stays there for its next use. findMenuItem relies on Principal.palco already having a scene
 * whose root holds a MenuBar among its direct children.
 */
package com.alnerio.control;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public final class Sistema { 
    public static final String TITULO = "Sysfar 2.0";
    public static final Alert dlgErro;
    public static final Alert dlgInfo;
    public static final Alert dlgConfirma;    

    static {
        dlgErro = new Alert(Alert.AlertType.WARNING);
        dlgErro.setTitle(TITULO);
        
        dlgInfo = new Alert(Alert.AlertType.INFORMATION);
        dlgInfo.setTitle(TITULO);
        
        dlgConfirma = new Alert(Alert.AlertType.CONFIRMATION);
        dlgConfirma.setTitle(TITULO);        
    }
    
    private Sistema() {}
    
    /**
     * The caller's message goes in the header and the exception's message in the body; showAndWait
     * blocks until the user closes the dialog.
     */
    public static void showException(String msgErro, Exception e) {
        dlgErro.setHeaderText(msgErro);            
        dlgErro.setContentText(e.getMessage());
        dlgErro.showAndWait();
    }
    
    /**
     * Both names match case-insensitively, and only the top-level items of each menu are searched,
     * so an item inside a nested submenu is never found; for example ("arquivo", "SAIR") matches
     * the item "Sair" under "Arquivo".
     */
    public static MenuItem findMenuItem (String nomeMenu, String nomeSubmenu) {
        ObservableList<Node> lista = Principal.palco
                                              .getScene()
                                              .getRoot()
                                              .getChildrenUnmodifiable();
        
        // Only the root's direct children are checked, so a MenuBar nested deeper yields null.
        for (Node node : lista) {
            if (node instanceof MenuBar) {
                MenuBar barra = (MenuBar) node;
                
                ObservableList<Menu> menus = barra.getMenus();
                for (Menu menu : menus) {
                    if (menu.getText().equalsIgnoreCase(nomeMenu)) {
                        ObservableList<MenuItem> itens = menu.getItems();
                        for (MenuItem itemMenu : itens) {
                            if (itemMenu.getText().equalsIgnoreCase(nomeSubmenu)) {
                                return itemMenu;
                            }                                
                        }                        
                    }
                }                
            }
        }
        
        return null;
    }
}
