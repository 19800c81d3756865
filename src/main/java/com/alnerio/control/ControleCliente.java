/*
 * Drives the client form panel, which works in three modes: inclusion, change and lookup. A caller
 * picks the client and mode through the static setModo before the panel is loaded, and initialize
 * reads that shared state to fill the fields, wire the buttons and adjust them to the mode. Save
 * or Update runs validarFormulario, which copies the fields into the shared client, then calls the
 * DAO and shows a result dialog. Close resets the shared state to a blank inclusion and removes
 * the panel from the main StackPane.
 */
package com.alnerio.control;

import com.alnerio.model.Aceitar;
import com.alnerio.model.Cep;
import com.alnerio.model.ClienteProperty;
import com.alnerio.model.CpfCnpj;
import com.alnerio.model.Email;
import com.alnerio.model.Estados;
import com.alnerio.model.Telefone;

import java.util.Arrays;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

/*
	Este mesmo painel '/com/alnerio/view/PainelCliente.fxml' é usado para 3 MODOs de operação:
	Inclusão(INCLUSAO), Alteração(ALTERACAO) e Consulta(CONSULTA).
 */
public class ControleCliente {
	@FXML
	private AnchorPane painelCliente;
	@FXML
	private TextField  txtCodigo, txtNome, txtCpfCnpj, txtEmail, txtTelefone, txtCidade, txtCep, txtRua, txtBairro;
	@FXML
	private RadioButton radPF, radPJ;
	@FXML
	private ChoiceBox<String>  cmbEstado;
	
	@FXML
	private Button btnSalvar, btnReset, btnFechar;
	
	@FXML
	private Label lblModo;
	
	private ToggleGroup grupo = new ToggleGroup();

	/**
	 * Static, so the values set by setModo reach whichever instance the FXML loader creates next;
	 * a null client means a new one is being entered.
	 */
	private static ClienteProperty cliente = null;
	private static Modo modo = Modo.INCLUSAO;

	public ControleCliente() {}

	@FXML
	public void initialize() {
		// A null client, as after Close, is replaced by an empty ClienteProperty, so the form
		// opens blank.
		if(cliente == null)  cliente = new ClienteProperty();
		// Only a positive code is shown; otherwise the code field stays empty.
		if(cliente.getCodigo() > 0) txtCodigo.setText(cliente.getCodigo().toString());
		
		// The code is never typed by the user: the field is read-only, skipped by Tab, and its
		// selection highlight is hidden.
		txtCodigo.setEditable(false);
		txtCodigo.setFocusTraversable(false);
		txtCodigo.setStyle("-fx-highlight-fill: null; -fx-highlight-text-fill: null;");
		
		radPF.setToggleGroup(grupo);
		radPJ.setToggleGroup(grupo);
		// Only 'F' selects the person option with the CPF prompt; any other value selects the
		// company option with the CNPJ prompt.
		if(cliente.getTipo() == 'F') {
			radPF.setSelected(true);
			txtCpfCnpj.setPromptText("123456789-00");
		}
		else {
			radPJ.setSelected(true);
			txtCpfCnpj.setPromptText("12345678/0001-00");
		}
		
		cmbEstado.setItems(Estados.listar());
		cmbEstado.setValue(cliente.getEstado());
		
		// carregar dados do cliente
		txtNome.setText(cliente.getNome());
		txtCpfCnpj.setText(cliente.getCpfCnpj());
		txtEmail.setText(cliente.getEmail());
		txtTelefone.setText(cliente.getFone());
		txtCidade.setText(cliente.getCidade());
		txtCep.setText(cliente.getCep());
		txtRua.setText(cliente.getRua());
		txtBairro.setText(cliente.getBairro());
		
		// formatando campos na mudança do foco
		txtNome.focusedProperty().addListener((obs) -> txtNome.setText(txtNome.getText().toUpperCase().trim()));
		// These single-argument listeners fire on every focus change, gaining or losing, so text
		// is reformatted each time the user enters or leaves a field.
		txtEmail.focusedProperty().addListener((obs) -> Email.formatar(txtEmail));
		txtCidade.focusedProperty().addListener((obs) -> txtCidade.setText(txtCidade.getText().toUpperCase().trim()));
		txtRua.focusedProperty().addListener((obs) -> txtRua.setText(txtRua.getText().toUpperCase().trim()));
		txtBairro.focusedProperty().addListener((obs) -> txtBairro.setText(txtBairro.getText().toUpperCase().trim()));
		txtCpfCnpj.focusedProperty().addListener((obs) ->  CpfCnpj.formatar(txtCpfCnpj, radPF.isSelected()));
		// Key filters run before the field handles the key, so each typed character is checked
		// against the field's MAX limit before it is inserted.
		txtCpfCnpj.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, CpfCnpj.MAX)); //12345678/0001-00
		// Changing the person or company option reformats the document already typed for the new
		// type and swaps the prompt.
		radPF.focusedProperty().addListener((obs)->{ CpfCnpj.formatar(txtCpfCnpj, true); txtCpfCnpj.setPromptText("123456789-00");});
		radPJ.focusedProperty().addListener((obs)->{ CpfCnpj.formatar(txtCpfCnpj, false); txtCpfCnpj.setPromptText("12345678/0001-00");});
		txtTelefone.focusedProperty().addListener((obs) -> Telefone.formatar(txtTelefone));
		txtTelefone.addEventFilter(KeyEvent.KEY_TYPED, (e) ->  Aceitar.apenasInteirosPositivos(e, Telefone.MAX));
		txtCep.focusedProperty().addListener((obs)-> Cep.formatar(txtCep));
		txtCep.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, Cep.MAX)); //99999-999
		
		// configurando botões
		btnSalvar.setOnAction((e)-> cadastrarCliente());
		btnReset.setOnAction((e)-> resetarFormulario());
		btnFechar.setOnAction((e) ->{  
			// Resetting before the panel is removed makes the next opening start as a blank
			// inclusion.
			setModo(null,Modo.INCLUSAO); //resetar referencia do cliente e modo inclusao
			ControlePrincipal.atualizaPainelAtual(null); //remover painel do StackPane principal e setar painelAtual
		});
		
		// verificando MODO de operação do painel
		lblModo.setText(modo.toString());
		if(modo == Modo.ALTERACAO) {
			btnSalvar.setText("Atualizar");
			btnReset.setDisable(true);
			// setOnAction replaces the Save handler set above, so in this mode the button only
			// updates.
			btnSalvar.setOnAction((e)-> atualizarCliente());
		}
		else if(modo == Modo.CONSULTA) {
			// Lookup mode leaves only Close active.
			desabilitarFormulario(); //desabilitar todos componentes
		}
	}
	
	/* --------------------------------- métodos privados ----------------------------------------------------------- */
	private boolean validarFormulario() {
		// Name and city each need at least 4 characters after trimming; "  Ana " becomes "Ana",
		// length 3, and fails. On failure the field gets focus and the client is left unchanged.
		if(txtNome.getText().trim().length() < 4  ){
			txtNome.requestFocus();
			return false;
		}
		if(txtCidade.getText().trim().length() < 4  ){
			txtCidade.requestFocus();
			return false;
		}
		// atualizar propriedades do cliente
		cliente
			.tipo(radPF.isSelected() ? 'F' : 'J')
			.nome(txtNome.getText())
			.cpfCnpj(txtCpfCnpj.getText())
			.email(txtEmail.getText())
			.fone(txtTelefone.getText())
			.cidade(txtCidade.getText())
			.estado(cmbEstado.getValue())
			.cep(txtCep.getText())
			.rua(txtRua.getText())
			.bairro(txtBairro.getText());
		
		// In change mode this client is the object handed to setModo, so its properties are
		// already overwritten before the DAO call, even if the update fails.
		return true; //ok
	}
	
	private void cadastrarCliente() {
		if(validarFormulario()) {
			if(Principal.clienteDAO.inserir(cliente)) {
				Sistema.dlgInfo.setHeaderText("SUCESSO!");
				Sistema.dlgInfo.setContentText("Cliente cadastrado com sucesso.");
				Sistema.dlgInfo.showAndWait();
			}
			else {
				Sistema.dlgErro.setHeaderText("ERRO!");
				Sistema.dlgErro.setContentText("Erro ao cadastrar cliente.");
				Sistema.dlgErro.showAndWait();
			}
		}
	}
	
	private void atualizarCliente() {
		if(validarFormulario()) {
			// The row is located by the code already held by the client, since the form never
			// edits the code.
			if(Principal.clienteDAO.atualizar(cliente.getCodigo(), cliente)) {
				Sistema.dlgInfo.setHeaderText("SUCESSO!");
				Sistema.dlgInfo.setContentText("Cliente atualizado com sucesso.");
				Sistema.dlgInfo.showAndWait();
			}
			else {
				Sistema.dlgErro.setHeaderText("ERRO!");
				Sistema.dlgErro.setContentText("Erro ao atualizar cliente.");
				Sistema.dlgErro.showAndWait();
			}
		}
	}
	
	/**
	 * Clears only the text fields; the type option, state and shared client are kept.
	 */
	private void resetarFormulario() {
		txtNome.setText("");
		txtCpfCnpj.setText("");
		txtEmail.setText("");
		txtTelefone.setText("");
		txtCidade.setText("");
		txtCep.setText("");
		txtRua.setText("");
		txtBairro.setText("");
	}
	
	private void desabilitarFormulario() {
		Arrays.asList(
			new Control[] {
				radPF, radPJ, txtNome, txtCpfCnpj, txtEmail, txtTelefone, cmbEstado, txtCidade, txtCep, txtRua, txtBairro, btnSalvar, btnReset
			}).forEach((n) ->{
				// Text fields stay enabled but read-only so their text can still be selected;
				// every other control is disabled.
				if(n instanceof TextField) {
					((TextField)n).setEditable(false);
					((TextField)n).setStyle("-fx-highlight-fill: null; -fx-highlight-text-fill: null;");
				}
				else
					n.setDisable(true);
			});
	}
	
	/* ----------------------------------- métodos estáticos --------------------------------------------------------- */
	public static void setModo(ClienteProperty clienteProp, Modo m) {
		// Must be called before the panel's FXML is loaded, because initialize reads these values
		// only once.
		cliente = clienteProp;
		modo = m;
	}
}
