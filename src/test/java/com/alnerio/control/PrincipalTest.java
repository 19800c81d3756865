/*
 * Drives the desktop program end to end through TestFX against the local MariaDB, starting it
 * through Principal.start and clicking its menus, forms and report table as a user would. A
 * @BeforeAll writes the database configuration file, TestFX calls start before each test to open a
 * fresh main window, and each test then works on that window. Results are checked both on screen
 * and through the static Principal.clienteDAO, connection and window, and through the shared
 * Sistema dialogs. Every client a test creates has a name starting with "TESTE ", so the @AfterAll
 * can delete them all with one LIKE query.
 */
package com.alnerio.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnerio.model.ClienteProperty;
import com.alnerio.model.dao.ClienteDAOTest;
import com.alnerio.model.dao.FabricaDeConexoes;
import com.alnerio.model.dao.FarmaciaProperties;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableRow;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

// Os trabalhos do programa de mesa, a partir do próprio Principal.start, contra o MariaDB local.
// Os clientes dos testes têm nome "TESTE ..." e são apagados no fim.
class PrincipalTest extends ApplicationTest {

	@BeforeAll
	static void gravarConfiguracao() throws Exception {
		// Makes sure the folder exists before writing, since Files.writeString fails when the
		// parent is missing.
		Files.createDirectories(Path.of("d:"));
		// Same connection settings as ClienteDAOTest, written to the path that
		// apagarClientesDeTeste also reads.
		Files.writeString(Path.of("d:/farmacia.properties"), ClienteDAOTest.CONFIGURACAO);
	}

	@AfterAll
	static void apagarClientesDeTeste() throws Exception {
		// Opens its own connection, because the application's connection is closed by
		// sairPedeConfirmacaoEFechaConexaoEJanela.
		Connection conexao = new FabricaDeConexoes(new FarmaciaProperties("d:/farmacia.properties")).criarConexao();
		// The pattern matches only names beginning with "TESTE " and a space, the prefix every
		// client created by these tests uses.
		conexao.createStatement().executeUpdate("DELETE FROM cliente WHERE nome LIKE 'TESTE %'");
		conexao.close();
	}

	@Override
	public void start(Stage stage) throws Exception {
		// Set through a static call before the window is built, so each test starts in the
		// inclusion mode that cadastrarClienteFormataOsCamposESalva expects to see.
		ControleCliente.setModo(null, Modo.INCLUSAO);
		new Principal().start(stage);
	}

	/* ------------------------------- auxiliares ------------------------------- */
	private void responder(Alert dialogo, ButtonType botao) {
		// Fails here if the expected dialog never appeared, instead of failing later on a missing
		// button.
		assertTrue(dialogo.isShowing());
		clickOn(dialogo.getDialogPane().lookupButton(botao));
	}

	private String texto(String id) {
		Node no = lookup(id).query();
		// Only Label and TextField are handled; any other node type makes the cast throw.
		return no instanceof Label ? ((Label) no).getText() : ((TextField) no).getText();
	}

	private void apagar(String id) {
		// Runs on the FX thread through interact, because clear changes a live control.
		interact(() -> lookup(id).queryAs(TextField.class).clear());
	}

	private List<String> nomesNaTabela() {
		// Reads the names from the table's item list, not from the visible cells, so rows scrolled
		// out of view are counted too.
		return lookup("#tableView").<ClienteProperty>queryTableView().getItems().stream().map(ClienteProperty::getNome).collect(Collectors.toList());
	}

	// grava um cliente, abre o relatório filtrado pelo nome e devolve a linha da tabela
	private Node linhaDoRelatorio(ClienteProperty cliente) {
		// The client is inserted straight through the DAO, so only the report screen is exercised.
		assertTrue(Principal.clienteDAO.inserir(cliente));
		clickOn("Relatórios").clickOn("Clientes");
		clickOn("#radNome").clickOn("#txtNome").write(cliente.getNome()).clickOn("#btnRelatorio");
		// Matches the row by its item's name, which is unique per test, so empty filler rows and
		// other clients' rows are skipped.
		return lookup((Node n) -> n instanceof TableRow && ((TableRow<?>) n).getItem() instanceof ClienteProperty
				&& cliente.getNome().equals(((ClienteProperty) ((TableRow<?>) n).getItem()).getNome())).query();
	}

	/* ------------------------------- trabalhos ------------------------------- */
	@Test
	void iniciarConectaCriaTabelaEAbreAJanela() throws Exception {
		assertEquals("Sysfar 2.0", Principal.palco.getTitle());
		assertEquals(900, Principal.palco.getScene().getWidth());
		assertEquals(650, Principal.palco.getScene().getHeight());
		// Looks for table "cliente" in catalog "farmacia", the same database named in the
		// configuration.
		assertTrue(Principal.conexao.getMetaData().getTables("farmacia", null, "cliente", null).next());
		assertEquals("Cliente", Sistema.findMenuItem("cadastrar", "cliente").getText());
	}

	@Test
	void cadastrarClienteFormataOsCamposESalva() {
		clickOn("Cadastrar").clickOn("Cliente");
		assertEquals("Modo INCLUSÃO", texto("#lblModo"));
		clickOn("#txtNome").write("teste cadastro");
		clickOn("#txtCpfCnpj").write("529.982.247-25");
		clickOn("#txtEmail").write("Teste@Exemplo.com.br");
		clickOn("#txtTelefone").write("41 3333-4444");
		// The letter is dropped while typing, so the field already holds 84010000 before any focus
		// change.
		clickOn("#txtCep").write("84a010000");
		assertEquals("84010000", texto("#txtCep")); // só dígitos, antes de o foco sair
		clickOn("#txtRua").write("rua xv");
		clickOn("#txtBairro").write("centro");
		clickOn("#txtCidade").write("ponta grossa");
		// Clicking another field moves the focus away, and the assertions below check the
		// formatting that happens then.
		clickOn("#txtNome");
		assertEquals("TESTE CADASTRO", texto("#txtNome"));
		assertEquals("529982247-25", texto("#txtCpfCnpj"));
		assertEquals("teste@exemplo.com.br", texto("#txtEmail"));
		assertEquals("(41) 3333-4444", texto("#txtTelefone"));
		assertEquals("84010-000", texto("#txtCep"));
		assertEquals("PONTA GROSSA", texto("#txtCidade"));

		clickOn("#btnSalvar");
		assertEquals("Cliente cadastrado com sucesso.", Sistema.dlgInfo.getContentText());
		responder(Sistema.dlgInfo, ButtonType.OK);
		ClienteProperty salvo = Principal.clienteDAO.listarPorNome("TESTE CADASTRO", 1).get(0);
		// Rua and bairro come back in upper case although they were typed in lower case, and
		// estado was never typed, so Paraná is the value the form supplies by default.
		assertEquals("529982247-25 (41) 3333-4444 84010-000 RUA XV CENTRO Paraná", String.join(" ",
				salvo.getCpfCnpj(), salvo.getFone(), salvo.getCep(), salvo.getRua(), salvo.getBairro(), salvo.getEstado()));

		clickOn("#btnReset");
		// The joined text is empty only if all three fields were cleared.
		assertEquals("", texto("#txtNome") + texto("#txtCpfCnpj") + texto("#txtCidade"));
		clickOn("#btnFechar");
		assertTrue(lookup("#painelCliente").tryQuery().isEmpty());
	}

	@Test
	void cadastrarRecusaNomeCurto() {
		clickOn("Cadastrar").clickOn("Cliente");
		// The count is taken first, so the check below shows that no row was added.
		int antes = Principal.clienteDAO.contar();
		clickOn("#txtNome").write("ana");
		clickOn("#txtCidade").write("ponta grossa");
		clickOn("#btnSalvar");
		// A three-letter name is refused with no success dialog, and the focus goes back to the
		// name field.
		assertFalse(Sistema.dlgInfo.isShowing());
		assertTrue(lookup("#txtNome").query().isFocused());
		assertEquals(antes, Principal.clienteDAO.contar());
	}

	@Test
	void relatorioListaTodosEFiltra() {
		ClienteProperty pessoa = new ClienteProperty().nome("TESTE RELATORIO ANA").cpfCnpj("529982247-25").fone("(41) 3333-4444").cidade("CASTRO");
		ClienteProperty empresa = new ClienteProperty().tipo('J').nome("TESTE RELATORIO LTDA").cpfCnpj("11222333/0001-81").cidade("CASTRO");
		assertTrue(Principal.clienteDAO.inserir(pessoa) && Principal.clienteDAO.inserir(empresa));
		clickOn("Relatórios").clickOn("Clientes");
		// With no filter, the report lists as many rows as the table holds.
		assertEquals(Principal.clienteDAO.contar(), nomesNaTabela().size());

		// The lower-case filter still finds both upper-case names.
		clickOn("#radNome").clickOn("#txtNome").write("teste relatorio").clickOn("#btnRelatorio");
		assertEquals(List.of("TESTE RELATORIO ANA", "TESTE RELATORIO LTDA"), nomesNaTabela());
		// Column index 4 holds the telephone, shown as saved.
		assertEquals("(41) 3333-4444", lookup("#tableView").<ClienteProperty>queryTableView().getColumns().get(4).getCellData(0));
		int codigo = Principal.clienteDAO.listarPorNome("TESTE RELATORIO LTDA", 1).get(0).getCodigo();

		// The field is cleared before typing, because write appends to whatever text is already
		// there.
		apagar("#txtMaxLinhas");
		clickOn("#txtMaxLinhas").write("1");
		clickOn("#radCodigo").clickOn("#txtCodigo").write(String.valueOf(codigo)).clickOn("#btnRelatorio");
		assertEquals(List.of("TESTE RELATORIO LTDA"), nomesNaTabela());

		apagar("#txtMaxLinhas");
		// txtMaxLinhas was left empty here, and the typed digits are reformatted to the CPF
		// pattern, as the next assertion shows.
		clickOn("#radCpf").clickOn("#txtCpf").write("52998224725").clickOn("#btnRelatorio");
		assertEquals("529982247-25", texto("#txtCpf"));
		// contains is used instead of equals because other rows may share this CPF.
		assertTrue(nomesNaTabela().contains("TESTE RELATORIO ANA"));
		assertFalse(nomesNaTabela().contains("TESTE RELATORIO LTDA"));

		// The CNPJ filter returns the company but not the person, even though both were inserted
		// together.
		clickOn("#radCnpj").clickOn("#txtCnpj").write("11222333000181").clickOn("#btnRelatorio");
		assertTrue(nomesNaTabela().contains("TESTE RELATORIO LTDA"));
		assertFalse(nomesNaTabela().contains("TESTE RELATORIO ANA"));
	}

	@Test
	void relatorioRecusaMaximoDeZeroLinhas() {
		clickOn("Relatórios").clickOn("Clientes");
		apagar("#txtMaxLinhas");
		// Clicking another field makes the zero check run.
		clickOn("#txtMaxLinhas").write("0").clickOn("#txtNome");
		assertEquals("Máximo de linhas deve ser MAIOR que 0 (zero)!", Sistema.dlgErro.getHeaderText());
		responder(Sistema.dlgErro, ButtonType.OK);
		// The refused value is cleared from the field.
		assertEquals("", texto("#txtMaxLinhas"));
	}

	@Test
	void alterarClientePeloDuploClique() {
		Node linha = linhaDoRelatorio(new ClienteProperty().nome("TESTE ALTERAR").cpfCnpj("529982247-25").cidade("CASTRO"));
		// A double click on the row opens the client form in edit mode.
		doubleClickOn(linha);
		assertEquals("Modo ALTERAÇÃO", texto("#lblModo"));
		assertEquals("Atualizar", lookup("#btnSalvar").queryButton().getText());
		assertEquals("TESTE ALTERAR", texto("#txtNome"));
		apagar("#txtCidade");
		// The city field is emptied first, so the new city replaces the old one.
		clickOn("#txtCidade").write("curitiba").clickOn("#btnSalvar");
		assertEquals("Cliente atualizado com sucesso.", Sistema.dlgInfo.getContentText());
		responder(Sistema.dlgInfo, ButtonType.OK);
		assertEquals("CURITIBA", Principal.clienteDAO.listarPorNome("TESTE ALTERAR", 1).get(0).getCidade());
	}

	@Test
	void consultarClientePeloBotaoDireito() {
		Node linha = linhaDoRelatorio(new ClienteProperty().nome("TESTE CONSULTAR").cpfCnpj("529982247-25").cidade("CASTRO"));
		// The first click selects the row, and the right click then opens the form read-only.
		clickOn(linha).rightClickOn(linha);
		assertEquals("Modo CONSULTA", texto("#lblModo"));
		assertEquals("TESTE CONSULTAR", texto("#txtNome"));
		assertFalse(lookup("#txtNome").queryAs(TextField.class).isEditable());
		// In consultation mode, saving and switching the client type are both disabled.
		assertTrue(lookup("#btnSalvar").query().isDisabled());
		assertTrue(lookup("#radPJ").query().isDisabled());
	}

	@Test
	void excluirClienteSelecionado() {
		Node linha = linhaDoRelatorio(new ClienteProperty().nome("TESTE EXCLUIR").cpfCnpj("529982247-25").cidade("CASTRO"));
		int codigo = Principal.clienteDAO.listarPorNome("TESTE EXCLUIR", 1).get(0).getCodigo();
		clickOn(linha).clickOn("#btnExcluir");
		assertEquals("Apaga o cliente selecionado?", Sistema.dlgConfirma.getContentText());
		// Two dialogs follow each other: the confirmation, then the notice that the report will
		// reload.
		responder(Sistema.dlgConfirma, ButtonType.OK);
		assertEquals("Relatório será atualizado...", Sistema.dlgInfo.getContentText());
		responder(Sistema.dlgInfo, ButtonType.OK);
		assertNull(Principal.clienteDAO.buscar(codigo));
		// The report was filtered by this client's name, so after the delete it lists nothing.
		assertEquals(List.of(), nomesNaTabela());
	}

	@Test
	void excluirSemLinhaSelecionada() {
		// A freshly opened report has no selected row.
		clickOn("Relatórios").clickOn("Clientes").clickOn("#btnExcluir");
		assertEquals("Nenhum cliente selecionado para exclusão!", Sistema.dlgInfo.getContentText());
		responder(Sistema.dlgInfo, ButtonType.OK);
	}

	@Test
	void sobre() {
		clickOn("Sistema").clickOn("Sobre");
		assertEquals("Sistema de Controle de Farmácias versão 2016", Sistema.dlgInfo.getHeaderText());
		responder(Sistema.dlgInfo, ButtonType.OK);
	}

	@Test
	void sairPedeConfirmacaoEFechaConexaoEJanela() throws Exception {
		clickOn("Sistema").clickOn("Sair");
		// Cancelling must leave both the window and the connection open.
		responder(Sistema.dlgConfirma, ButtonType.CANCEL);
		assertTrue(Principal.palco.isShowing());
		assertFalse(Principal.conexao.isClosed());
		clickOn("Sistema").clickOn("Sair");
		assertEquals("Quer sair do sistema?", Sistema.dlgConfirma.getHeaderText());
		responder(Sistema.dlgConfirma, ButtonType.OK);
		// After OK, both the connection and the window are closed.
		assertTrue(Principal.conexao.isClosed());
		assertFalse(Principal.palco.isShowing());
	}

	@Test
	void botaoFecharDaJanelaEhRecusado() {
		// The close request is fired on the FX thread, the way the window's own close button would
		// send it.
		Platform.runLater(() -> Principal.palco.fireEvent(new WindowEvent(Principal.palco, WindowEvent.WINDOW_CLOSE_REQUEST)));
		// Waits for the event and the dialog it opens before the assertions read them.
		WaitForAsyncUtils.waitForFxEvents();
		assertEquals("Use o menu Sistema -> Sair para fechar", Sistema.dlgInfo.getContentText());
		responder(Sistema.dlgInfo, ButtonType.OK);
		// The window stays open, so the request was refused.
		assertTrue(Principal.palco.isShowing());
	}
}
