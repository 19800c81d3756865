/*
 * Runs the data layer with no screen, from a properties file through FarmaciaProperties and
 * FabricaDeConexoes to a connection, then TabelasFarmaciaDAO to create the client table and
 * ClienteDAO for every operation on it. One test checks the defaults written when the file is
 * missing. The other inserts, lists, finds, updates and removes its own rows against the local
 * MariaDB and ends with the row count it started with. CONFIGURACAO is public so PrincipalTest can
 * write the same settings.
 */
package com.alnerio.model.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnerio.model.ClienteProperty;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// O caminho de TesteDAO: arquivo de configuração -> FarmaciaProperties -> FabricaDeConexoes
// -> TabelasFarmaciaDAO -> ClienteDAO, contra o MariaDB local.
public class ClienteDAOTest {
	/**
	 * The banco value carries the JDBC query options, so createDatabaseIfNotExist makes the
	 * database on first use.
	 */
	public static final String CONFIGURACAO = "classe=com.mysql.jdbc.Driver\ndriver=mysql\nurl=localhost:3306\n"
			+ "banco=farmacia?createDatabaseIfNotExist=true&useSSL=false\nusuario=root\nsenha=\n";

	@Test
	void farmaciaPropertiesGravaOPadraoQuandoFaltaOArquivo(@TempDir Path pasta) throws IOException {
		String arquivo = pasta.resolve("farmacia.properties").toString();
		// The temp folder starts empty, so this first construction writes the default file that
		// the second one reads back.
		new FarmaciaProperties(arquivo);
		FarmaciaProperties lido = new FarmaciaProperties(arquivo);
		assertEquals("com.mysql.jdbc.Driver", lido.getClasse());
		assertEquals("jdbc:mysql://localhost:3306/farmacia?createDatabaseIfNotExist=true", lido.getStringConexao());
		assertEquals("root", lido.getUsuario());
		assertEquals("SENHA_BD", lido.getSenha());
	}

	@Test
	void clienteDAODoInicioAoFim(@TempDir Path pasta) throws IOException {
		Path arquivo = pasta.resolve("farmacia.properties");
		Files.writeString(arquivo, CONFIGURACAO);
		FabricaDeConexoes fabrica = new FabricaDeConexoes(new FarmaciaProperties(arquivo.toString()));
		Connection conexao = fabrica.criarConexao();
		assertNotNull(conexao);
		assertTrue(new TabelasFarmaciaDAO(conexao).criarTabelaCliente());
		ClienteDAO dao = new ClienteDAO(conexao);

		int antes = dao.contar();
		// nanoTime makes the prefix unique, so rows from other runs or tests are left out by
		// nomes.
		String marca = "TESTE DAO " + System.nanoTime();
		assertTrue(dao.inserir(new ClienteProperty().tipo('F').nome(marca + " ANA").cpfCnpj("529982247-25")
				.email("ana@exemplo.com").cidade("PONTA GROSSA").estado("Paraná")));
		assertTrue(dao.inserir(new ClienteProperty().tipo('J').nome(marca + " LTDA").cpfCnpj("11222333/0001-81").cidade("CURITIBA")));
		assertTrue(dao.inserir(new ClienteProperty().tipo('F').nome(marca + " BIA").cpfCnpj("000000000-00").cidade("CASTRO")));
		// The count is compared with the one taken before the inserts, so rows already in the
		// table do not matter.
		assertEquals(antes + 3, dao.contar());

		List<ClienteProperty> nossos = dao.listarPorNome(marca, 10);
		assertEquals(List.of(marca + " ANA", marca + " LTDA", marca + " BIA"), nomes(nossos, marca));
		// The codes are taken by position, which the assertion above fixed as ANA, LTDA, BIA.
		int ana = nossos.get(0).getCodigo(), ltda = nossos.get(1).getCodigo(), bia = nossos.get(2).getCodigo();
		assertEquals(List.of(marca + " LTDA"), nomes(dao.listarPorId(ltda, 1), marca));
		// With a limit of 2, the listing starting at LTDA's code also returns BIA, the next row
		// inserted.
		assertEquals(List.of(marca + " LTDA", marca + " BIA"), nomes(dao.listarPorId(ltda, 2), marca));
		// The limit is the whole row count, so it never cuts the list. The empty CPF filter is
		// expected to return only the two tipo 'F' clients.
		assertEquals(List.of(marca + " ANA", marca + " BIA"), nomes(dao.listarPorCpf("", antes + 3), marca));
		assertEquals(List.of(marca + " ANA"), nomes(dao.listarPorCpf("529982247-25", antes + 3), marca));
		assertEquals(List.of(marca + " LTDA"), nomes(dao.listarPorCnpj("", antes + 3), marca));

		ClienteProperty cliente = dao.buscar(ana);
		assertEquals('F', cliente.getTipo());
		assertEquals("Paraná", cliente.getEstado());
		assertEquals("ana@exemplo.com", cliente.getEmail());
		assertEquals('J', dao.buscar(ltda).getTipo());
		// atualizar takes the code and the changed object, and the reads that follow confirm both
		// changes.
		assertTrue(dao.atualizar(ana, cliente.nome(marca + " ANA MARIA").cidade("CURITIBA")));
		assertEquals(marca + " ANA MARIA", dao.buscar(ana).getNome());
		assertEquals("CURITIBA", dao.buscar(ana).getCidade());

		assertTrue(dao.remover(ana) && dao.remover(ltda) && dao.remover(bia));
		// Removing a code that is already gone returns false.
		assertFalse(dao.remover(ana));
		assertNull(dao.buscar(ana));
		assertTrue(dao.listarPorNome(marca, 10).isEmpty());
		assertEquals(antes, dao.contar());
		// The connection is closed through the same factory that opened it.
		fabrica.fecharConexao(conexao);
	}

	// nomes dos clientes deste teste, na ordem da lista
	private static List<String> nomes(List<ClienteProperty> lista, String marca) {
		// Keeps the list's order and drops any row without this run's prefix.
		return lista.stream().map(ClienteProperty::getNome)
				.filter(nome -> nome.startsWith(marca)).collect(Collectors.toList());
	}
}
