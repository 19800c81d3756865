package com.alnerio.control;

import com.alnerio.model.Aceitar;
import com.alnerio.model.ClienteProperty;
import com.alnerio.model.CpfCnpj;

import java.util.Arrays;
import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;

public class ControleRelatorioClientes {
	
		@FXML
		private TableView<ClienteProperty> tableView;
		@FXML
		private TableColumn<ClienteProperty,Integer> colCodigo; 
		@FXML
		private TableColumn<ClienteProperty,Character> colTipo; 
		@FXML
		private TableColumn<ClienteProperty,String> colNome, colCpfCnpj, colTelefone, colCidade, colEstado; 
		@FXML
		private RadioButton radCodigo, radNome, radCpf, radCnpj;
		@FXML
		private TextField  txtCodigo, txtNome, txtCpf, txtCnpj, txtMaxLinhas; //filtros usados de acordo com os radio botões
		@FXML
		private Button  btnImprimir, btnRelatorio, btnExcluir;
		
		private ToggleGroup grupo = new ToggleGroup();
		
		@FXML
		public void initialize() {
			// configurando propriedades das colunas da tabela de clientes
			colCodigo.setCellValueFactory(new PropertyValueFactory<ClienteProperty,Integer>("codigo"));
			colTipo.setCellValueFactory(new PropertyValueFactory<ClienteProperty,Character>("tipo"));
			colNome.setCellValueFactory(new PropertyValueFactory<ClienteProperty,String>("nome"));
			colCpfCnpj.setCellValueFactory(new PropertyValueFactory<ClienteProperty,String>("cpfCnpj"));
			colTelefone.setCellValueFactory(new PropertyValueFactory<ClienteProperty,String>("fone"));
			colCidade.setCellValueFactory(new PropertyValueFactory<ClienteProperty,String>("cidade"));
			colEstado.setCellValueFactory(new PropertyValueFactory<ClienteProperty,String>("estado"));
			
			//duplo clique com botão esquerdo abre em alteração, clique com botão direito abre em consulta
			tableView.setOnMouseClicked((e)->{
				// A double left click opens the selected client for editing, and any right click
				// opens it read-only. Single left clicks only select.
				if(e.getButton() == MouseButton.PRIMARY && e.getClickCount() > 1) 
					fireMenuItemCliente(Modo.ALTERACAO);
				else if(e.getButton() == MouseButton.SECONDARY) 
					fireMenuItemCliente(Modo.CONSULTA);
			});
			
			// configurar radio botões
			Arrays.asList(new RadioButton[] { radCodigo, radNome, radCpf, radCnpj }).forEach((btn) -> btn.setToggleGroup(grupo));
			radCodigo.setSelected(true);
			
			// formatar campos
			txtCodigo.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, 6));
			txtNome.focusedProperty().addListener((obs) -> txtNome.setText(txtNome.getText().toUpperCase().trim()));
			// 12 fits a CPF in the 123456789-00 shape: 11 digits plus the hyphen.
			txtCpf.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, 12)); //123456789-00
			txtCpf.focusedProperty().addListener((obs) ->  CpfCnpj.formatar(txtCpf, true));
			txtCnpj.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, CpfCnpj.MAX)); //12345678/0001-00
			txtCnpj.focusedProperty().addListener((obs) ->  CpfCnpj.formatar(txtCnpj, false));
			// 100 is only the default; relatorio reads an empty or zero value as every row.
			txtMaxLinhas.setText("100"); //valor padrão da quantidade de linhas
			txtMaxLinhas.addEventFilter(KeyEvent.KEY_TYPED, (e) -> Aceitar.apenasInteirosPositivos(e, 6));
			// Checked on focus change so a zero is cleared and refocused at once.
			txtMaxLinhas.focusedProperty().addListener((obs) -> { validarMaxLinhas(); });
			
			//configurar botões
			btnImprimir.setOnAction((e)-> imprimir(e));
			btnRelatorio.setOnAction((e) -> relatorio());
			btnExcluir.setOnAction((e) -> excluir());
			

			// carregar lista de todos clientes do banco de dados (sem filtros, por ID)
			Platform.runLater(()-> tableView.setItems(Principal.clienteDAO.listarPorId(1,Principal.clienteDAO.contar())));
		}
		
		/**
		 * Rejects only values below 1. An empty field is allowed and later means all rows.
		 */
		private void validarMaxLinhas() {
			String txtMax = txtMaxLinhas.getText().trim();
			if(txtMax.length() > 0) {
				int max = Integer.parseInt(txtMax);
				if(max < 1) {
					txtMaxLinhas.setText("");
					Sistema.dlgErro.setHeaderText("Máximo de linhas deve ser MAIOR que 0 (zero)!");
					Sistema.dlgErro.showAndWait();
					txtMaxLinhas.requestFocus();					
				}
			}
		}
		
		private void imprimir(ActionEvent e) {
			// pegar impressora padrão
			Printer impressora = Printer.getDefaultPrinter(); 
			PrinterJob job = PrinterJob.createPrinterJob(impressora ); //pedido de impressão
			PageLayout pagina = impressora.createPageLayout(Paper.A4, PageOrientation.LANDSCAPE, Printer.MarginType.DEFAULT);
			
			
			TableView<ClienteProperty> tablePrint = new TableView<ClienteProperty>();
			tablePrint.getColumns().addAll(tableView.getColumns());
			tablePrint.setItems(tableView.getItems());
			
			// Scales map the on-screen table onto the printable area of the A4 landscape page; for
			// example, a 700-wide table on a 770-wide printable area gives 1.1.
			double escalaX = pagina.getPrintableWidth() / tableView.getWidth();
			double escalaY = pagina.getPrintableHeight() / tableView.getHeight();
			tablePrint.setScaleX(escalaX); tablePrint.setScaleY(escalaY); //ajustar a tabela à área imprimível da página
			tablePrint.setTranslateX(-60); tablePrint.setTranslateY(40); //AJUSTE DE CORDENADAS
			
			// The error dialog in the else branch covers a null job.
			if(job != null) { //se o objeto job foi validado
				boolean showDialog = job.showPrintDialog(Principal.palco.getOwner());
				if(showDialog) { //se usuário confirmou o dialog
					// mandar ordem de impressão
					final boolean sucesso = job.printPage(pagina, tablePrint);
					// The job is ended only when the page was sent.
					if(sucesso)  job.endJob();
				}
			} //fim if job != null
			else {
				Sistema.dlgErro.setHeaderText("Erro ao criar PrinterJob");
				Sistema.dlgErro.setContentText("PrinterJob.createPrinterJob(printer)");
				Sistema.dlgErro.showAndWait();
			}
			
		}
		
		private void relatorio() {
			// limite de linhas que será usado para pesquisa
			int max;
			// Empty or 0 means no limit, so the count of all clients is used.
			if(txtMaxLinhas.getText().isEmpty() || (max = Integer.parseUnsignedInt(txtMaxLinhas.getText())) == 0)
				max = Principal.clienteDAO.contar();
			// Effectively final copy so the deferred lambdas below can capture it.
			final int quant = max;
			
			// Only the filter of the selected radio button is applied; the other fields are
			// ignored.
			if(radCodigo.isSelected()) {
				int cod;
				// Empty or 0 searches from code 1.
				if(txtCodigo.getText().isEmpty() || (cod = Integer.parseUnsignedInt( txtCodigo.getText())) == 0)
					cod = 1; //valor padrão
				final int id = cod;
				Platform.runLater(()-> tableView.setItems(Principal.clienteDAO.listarPorId(id, quant)));
			}
			else if(radNome.isSelected()) {
				final String nome = txtNome.getText().trim();
				Platform.runLater(()-> tableView.setItems(Principal.clienteDAO.listarPorNome(nome, quant)));
			}
			else if(radCpf.isSelected()) {
				final String cpf = txtCpf.getText().trim();
				Platform.runLater(()-> tableView.setItems(Principal.clienteDAO.listarPorCpf(cpf, quant)));
			}
			else if(radCnpj.isSelected()) {
				final String cnpj = txtCnpj.getText().trim();
				Platform.runLater(()-> tableView.setItems(Principal.clienteDAO.listarPorCnpj(cnpj, quant)));
			}
		}
		
		private void excluir() {
			ClienteProperty cliente = tableView.getSelectionModel().getSelectedItem();
			if(cliente == null) {
				Sistema.dlgInfo.setContentText("Nenhum cliente selecionado para exclusão!");
				Sistema.dlgInfo.showAndWait();
			}
			else {
				Sistema.dlgConfirma.setContentText("Apaga o cliente selecionado?");
				Optional<ButtonType> resp = Sistema.dlgConfirma.showAndWait();
				if(resp.get() == ButtonType.OK) { //verificar se usuário clicou em OK no dialog
					// confirmação de exclusão clicada
					if(Principal.clienteDAO.remover(cliente.getCodigo())) {
						Sistema.dlgInfo.setHeaderText("SUCESSO!"); 
						Sistema.dlgInfo.setContentText("Relatório será atualizado..."); //abre dialogo para usuário ver
						Sistema.dlgInfo.showAndWait(); // abrir dialogo para usuário confirmar a atualização do relatório
						// Reruns the query with the current filters so the removed row disappears
						// from the table.
						relatorio(); //chama o método relatório para atualizar a tabela com novas proproedades dos registros, 
						//ou se tudo for excluido os registros não existirão mesmo
					}
					else {
						Sistema.dlgErro.setContentText("Erro ao excluir cliente");
						Sistema.dlgErro.showAndWait();
					}
				}//fim if OK 
			}//fim do else
		}
		
		// Método que faz ao usuário clicar em uma linha da tableView de CLIENTES executar a função de
		// um menu item vinculado pelo parâmetro do método Sistema.findMenuItem(String menu, String menuItem).
		private void fireMenuItemCliente(Modo modo) {
			// With no selected row the client passed is null, and ControleCliente then starts from
			// a new ClienteProperty in the chosen mode.
			ClienteProperty cliente = tableView.getSelectionModel().getSelectedItem();
				ControleCliente.setModo(cliente, modo);
			// setModo must come first: the menu action loads the client panel, whose initialize
			// reads the mode and client during that load.
			Sistema.findMenuItem("cadastrar", "cliente").fire();
		}
}
