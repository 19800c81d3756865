/*
 * Starts the JavaFX application. start first opens the database connection and creates the client
 * table, and exits before any window appears if that fails; it then loads the main FXML panel into
 * a 900 by 650 scene. The connection factory, connection, client DAO and stage are kept in static
 * fields, so other classes in the package can reach them once start has run. Closing the window
 * with its title-bar button is blocked, and the user is told to leave through the menu instead.
 */
package com.alnerio.control;

import static com.alnerio.control.Sistema.TITULO;
import static com.alnerio.control.Sistema.dlgErro;
import static com.alnerio.control.Sistema.dlgInfo;

import com.alnerio.model.dao.ClienteDAO;
import com.alnerio.model.dao.FabricaDeConexoes;
import com.alnerio.model.dao.FarmaciaProperties;
import com.alnerio.model.dao.TabelasFarmaciaDAO;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class Principal extends Application {
    protected static FabricaDeConexoes fabricaConexoes;
    protected static Connection conexao;
    protected static ClienteDAO clienteDAO;
    protected static Stage palco;
    
    
    public static void main(String[] args) {
	launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        // Exiting here keeps the screens from loading while clienteDAO is still unset.
        if (!inicializarBancoDados()) {
            Platform.exit();
            return;
        }

        palco = stage;        
        
        URL arquivoFXML = getClass()
                .getResource("/com/alnerio/view/PainelPrincipal.fxml");

        Parent painel = FXMLLoader.load(arquivoFXML);
        
        stage.setScene(new Scene(painel, 900, 650));
        stage.setTitle(TITULO);
        stage.setOnCloseRequest(e -> fechar(e));

        stage.show();
    }    
    
    /**
     * Returns false with no dialog when the connection is null or the client table cannot be
     * created; only an IOException from these calls shows the error dialog.
     */
    private boolean inicializarBancoDados() {
        String arqConfig = "d:/farmacia.properties";
        
        try {            
            FarmaciaProperties farmaciaProperties = new FarmaciaProperties(arqConfig);
            fabricaConexoes = new FabricaDeConexoes(farmaciaProperties);
        
            conexao = fabricaConexoes.criarConexao();
            if (conexao == null)
                return false;
        
            TabelasFarmaciaDAO tabelas = new TabelasFarmaciaDAO(conexao);        
            if (!tabelas.criarTabelaCliente())
                return false;
        
            clienteDAO = new ClienteDAO(conexao);
        } catch (IOException e) {            
            dlgErro.setHeaderText("Falha de inicialização com o banco de dados.");
            dlgErro.setContentText(e.getMessage());
            dlgErro.showAndWait();
            return false;
        }

        return true;
    }

    private void fechar(WindowEvent e) {
        dlgInfo.setHeaderText("Atenção!");
        dlgInfo.setContentText("Use o menu Sistema -> Sair para fechar");
        dlgInfo.showAndWait();
        // Consuming the close request keeps the stage open.
        e.consume();
    }
}
