/*
 * Runs a manual end-to-end exercise of the DAO layer as a JavaFX application. It loads or creates
 * the properties file, opens a connection and creates the cliente table. It then inserts, lists,
 * removes, fetches, updates and counts clients, printing each result. Finally it closes the
 * connection and exits the JavaFX platform.
 */
package com.alnerio.model.dao;

import com.alnerio.model.ClienteProperty;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

public class TesteDAO extends Application {

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage palco) throws Exception {
		String arqConfig;
		Connection conexao = null;	
		
		// Fixed path; if the file is missing, the first run creates it with the default settings.
		arqConfig = "d:/farmacia.properties";
		try{

		
			FarmaciaProperties farmaciaProperties = new FarmaciaProperties(arqConfig);			
			
			FabricaDeConexoes fabricaConexoes = new FabricaDeConexoes(farmaciaProperties);
	
			System.out.print("\nCriando conexões com o banco...");
			conexao = fabricaConexoes.criarConexao(); //Teste de conexão com o banco.
			// Everything below, including closing the connection and Platform.exit, runs only when
			// a connection was obtained.
			if (conexao != null) {
				System.out.println("OK");
				TabelasFarmaciaDAO tabelas = new TabelasFarmaciaDAO(conexao);
				System.out.printf("\nCriando tabela cliente... %b\n", tabelas.criarTabelaCliente()); 				
				ClienteProperty joao = new ClienteProperty()
						.tipo('F')
						.nome("Fulano de Tal")
						.cpfCnpj("000000000-00")
						.email("fulano@exemplo.example") 
						.rua("Rua Exemplo, 100")
						.bairro("Centro")
						.cidade("Ponta Grossa")
						.estado("Paraná")
						.cep("00000-000")
						.fone("(00) 0000-0000");
	
				ClienteDAO clienteDAO = new ClienteDAO(conexao);
				System.out.printf("\nInserindo cliente... %b\n", clienteDAO.inserir(joao));								
				
				System.out.println("\nListando os primeiros 100 registros:");
				List<ClienteProperty> listaClientes = clienteDAO.listarPorId(1, 100);
				PrintStream out = System.out;
				listaClientes.forEach((cliente)-> out.println(cliente));
			
				// Id 5 may not exist, in which case remover prints false.
				System.out.printf("\nRemovendo o registro ID=5... %b", clienteDAO.remover(5));
				
				System.out.println("\nBuscando ID=1...");
				ClienteProperty c = clienteDAO.buscar(1);
				System.out.println(c);
				
				System.out.print("\nAtualizando ID=1...");			
				// c carries every field read from row 1, so atualizar writes them back unchanged
				// apart from nome and cidade.
				c.nome("Beltrano de Tal")
				 .cidade("Curitiba");
				System.out.printf("%b", clienteDAO.atualizar(1, c));
				
				System.out.printf("\nQuantidade de registros = %d\n", clienteDAO.contar());
							
				fabricaConexoes.fecharConexao(conexao);
				Platform.exit();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	
	}

}
