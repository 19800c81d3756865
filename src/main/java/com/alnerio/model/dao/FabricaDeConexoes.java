package com.alnerio.model.dao;

import com.alnerio.control.Sistema;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

//Recebe uma String de conexão JDBC e cria uma conexão com banco de dados.
//## NÃO USAR USUÁRIO "root" NO BANCO DE DADOS MySQL/MariaDB.

/* Classes Driver:
MySQL: 		com.mysql.jdbc.Driver
MariaDB: 	org.mariadb.jdbc.Driver
Oracle: 	oracle.jdbc.driver.OracleDriver 	
SQLServer: 	com.microsoft.jdbc.sqlserver.SQLServerDriver
*/

/*String de conexão:
MySQL: 		jdbc:mysql://localhost:3306/farmacia?ConfigurationProperties
MariaDB:	jdbc:mariadb://localhost:3306/farmacia?ConfigurationProperties
Oracle: 	jdbc:oracle:thin:@localhost:1521:orcl
SQLServer: 	jdbc:microsoft:sqlserver://localhost:1433/farmacia

			protocolo	   IP/URL	port	banco ou instancia
String = 	jdbc:<driver>://<ip/url>:<port>/<banco>?<propriedades>
String = 	jdbc:<driver>:<protocol>:@<ip/url>:<port>:<instancia>?<propriedades>
*/

public class FabricaDeConexoes {
	private String classe;
	private String stringConexao;
	private String usuario;
	private String senha;
	
	public FabricaDeConexoes(BDProperties propriedadesBD){
		classe = propriedadesBD.getClasse();
		stringConexao = propriedadesBD.getStringConexao();
		usuario = propriedadesBD.getUsuario();
		senha = propriedadesBD.getSenha();
	}
	
	public Connection criarConexao() {
		Connection conexao = null;
		try {
			//Carrega driver do banco de dados:
			Class.forName(classe);
			//Obtem conexão com o banco de dados:
			conexao = DriverManager.getConnection(stringConexao, usuario, senha);
		} catch (ClassNotFoundException e) {
			//Não achou classe de driver de conexão com o banco:			
			System.err.println(stringConexao);
			System.err.println(usuario);
			Sistema.dlgErro.setHeaderText("Driver de conexão com o banco não encontrado!");
			Sistema.dlgErro.setContentText(e.getMessage());
			Sistema.dlgErro.showAndWait();			
		} catch (SQLException e) {
			//Falha ao tentar conectar-se com o banco:
			Sistema.dlgErro.setHeaderText("Erro ao conectar-se com o banco de dados");
			Sistema.dlgErro.setContentText(e.getMessage());
			Sistema.dlgErro.showAndWait();			
		}
		System.out.println("Abriu conexão com banco de dados.");
		return conexao;
	}

	public void fecharConexao(Connection conexao){
		try {
			if(conexao != null){
				System.out.println("Fechou conexão com banco de dados.");
				conexao.close();
			}				
		} catch (SQLException e) {
			Sistema.dlgErro.setHeaderText("Erro ao fechar conexÃ£o com o banco de dados.");
			Sistema.dlgErro.setContentText(e.getMessage());
			Sistema.dlgErro.showAndWait();
		}
	}
}
