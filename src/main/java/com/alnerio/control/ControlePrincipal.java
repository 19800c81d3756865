package com.alnerio.control;

import java.io.IOException;
import java.net.URL;
import java.util.Optional;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ButtonType;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

public class ControlePrincipal {
	@FXML
	private StackPane stackPane;
	
	@FXML
	private MenuItem 
	mnuCadastrarCliente, mnuCadastrarFornecedor, mnuCadastrarProduto, mnuCadastrarPedido,
	mnuRelatorioClientes, mnuRelatorioFornecedores, mnuRelatorioEstoque, mnuRelatorioPedidos,
	mnuSistemaSobre, mnuSistemaSair;
	
	/**
	 * Static so other controllers can swap panels through atualizaPainelAtual without holding this
	 * instance.
	 */
	private static StackPane painelPrincipal;
	private static AnchorPane painelAtual = null;
	
	public ControlePrincipal() {
		
	}
	
	@FXML
	public void initialize() {
		// Must be set before any menu action runs, since atualizaPainelAtual removes panels from
		// painelPrincipal.
		painelPrincipal = stackPane;
		
		// ações para os menu items ou botões
		mnuCadastrarCliente.setOnAction((e) -> cadastrarCliente());
		mnuCadastrarFornecedor.setOnAction((e) -> cadastrarFornecedor());
		mnuCadastrarProduto.setOnAction((e) -> cadastrarProduto());
		mnuCadastrarPedido.setOnAction((e) -> cadastrarPedido());
		mnuRelatorioClientes.setOnAction((e) -> relatorioClientes());
		mnuRelatorioFornecedores.setOnAction((e) -> relatorioFornecedores());
		mnuRelatorioEstoque.setOnAction((e) -> relatorioEstoque());
		mnuRelatorioPedidos.setOnAction((e) -> relatorioPedidos());
		mnuSistemaSobre.setOnAction((e) -> sobre());
		mnuSistemaSair.setOnAction((e) -> sair());
	}
	
	/* --------------------------------- métodos PROTECTED ---------------------------------------------------- */
	/* método acessado por outros controllers quando outros paineis em 'stackPane' 
	 forem fechados para setar a instância de um novo painel que será visível (ficará sobreposto) aos demais*/
	protected static void atualizaPainelAtual(AnchorPane novoPainel) {
		// remover painelAtual
		if(painelAtual != null) painelPrincipal.getChildren().remove(painelAtual);
		// setar novoPainel na variável estática 'painelAtual'
		painelAtual = novoPainel;
	}
	
	/* --------------------------------- métodos PRIVADO ---------------------------------------------------- */
	/* Método utilitário para carregar painéis FXML no 'stackPane' (painelPrincipal),
	sendo a variável 'painelAtual' cópia temporária da referencia ao painel recem carregado  */
	private AnchorPane carregarFXML(String arquivoFXML) {
			// carregar arquivo FXML e adicionar a raiz aos filhos do stackPane
			URL url = getClass().getResource(arquivoFXML);
			AnchorPane painel = null;
			// On a load failure the error is shown and the application is asked to exit.
			try { painel = FXMLLoader.load(url);  } 
			catch (IOException e) { Sistema.showException("Erro Fatal ao carregar arquivo FXML:\n" + arquivoFXML, e);
				Platform.exit(); //sair da aplicação
			}
			
			stackPane.getChildren().add(painel); //carregar FXML no stackPane parent
			// The new panel is already on the stack, so this removes only the previously tracked
			// one, leaving a single form panel open at a time.
			atualizaPainelAtual(painel); //atualizar o painelAtual
			return painel;
	}
	
	/* --------------------------------- métodos PUBLIC ---------------------------------------------------- */
	/* --------------------------------- métodos  de ações do menu ---------------------------------------------------- */
	public void cadastrarCliente() {
		AnchorPane painel = carregarFXML("/com/alnerio/view/PainelCliente.fxml");
		painel.setStyle("-fx-background-color: lightgray;");
	}
	public void cadastrarFornecedor() { }
	public void cadastrarProduto() {}
	public void cadastrarPedido() { }
	//relatórios
	public void relatorioClientes() {
		carregarFXML("/com/alnerio/view/PainelRelatorioClientes.fxml");
	}
	public void relatorioFornecedores() { }
	public void relatorioEstoque() {}
	public void relatorioPedidos() {}
	//sub menu Sistema opções
	public void sobre() {
		Sistema.dlgInfo.setHeaderText("Sistema de Controle de Farmácias versão 2016");
		Sistema.dlgInfo.setContentText("Developed by ACME SISTEMAS");
		Sistema.dlgInfo.showAndWait();
	}
	/* método que pede confirmação e encerra o sistema */
	public void sair() {
		Sistema.dlgConfirma.setHeaderText("Quer sair do sistema?");
		Sistema.dlgConfirma.setContentText("Tem certeza?");
		/* showAndWait() retorna o ButtonType que foi clicado.
		 Se for OK, fecha a conexão e a janela principal */
		Optional<ButtonType> resp = Sistema.dlgConfirma.showAndWait();
		// OK closes the database connection first, then the main window; any other answer leaves
		// the system running.
		if(resp.get() == ButtonType.OK) {
			//fechar conexão com banco de dados
			Principal.fabricaConexoes.fecharConexao(Principal.conexao);
			
			Principal.palco.close(); //fechar janela
		}
    }
	
}
