/*
 * Creates the cliente table in the farmacia database over a caller-supplied connection. Any SQL
 * error is shown in Sistema's shared error dialog instead of being thrown.
 */
package com.alnerio.model.dao;

import com.alnerio.control.Sistema;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TabelasFarmaciaDAO {
	private Connection conexao;
	private PreparedStatement pst;
	private String sql;

	public TabelasFarmaciaDAO(Connection conexao) {
		this.conexao = conexao;
	}

	public boolean criarTabelaCliente() {
		// The columns match what ClienteDAO binds and reads. tipo is TINYINT(1), holding the F/J
		// flag as 1/0, and IF NOT EXISTS lets repeated calls succeed without changing an existing
		// table.
		sql = new StringBuilder()
				.append("CREATE TABLE IF NOT EXISTS farmacia.cliente (")
				.append("id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, ")
				.append("tipo TINYINT(1) NOT NULL,").append("nome VARCHAR(60) NOT NULL,")
				.append("cpf_cnpj VARCHAR(18),").append("email VARCHAR(60),")
				.append("fone VARCHAR(14),").append("cidade VARCHAR(30) NOT NULL,")
				.append("estado VARCHAR(18) NOT NULL,").append("rua VARCHAR(30),")
				.append("bairro VARCHAR(20),").append("cep CHAR(9)").append(");").toString();
		try {
			pst = conexao.prepareStatement(sql);
			pst.executeUpdate();
			pst.close();
			return true;
		} catch (SQLException e) {
			Sistema.dlgErro.setHeaderText("Erro ao criar tabela farmacia.cliente");
			Sistema.dlgErro.setContentText(e.getMessage());
			// showAndWait blocks until the dialog is closed; only then is false returned.
			Sistema.dlgErro.showAndWait();
			return false;
		}
	}
}
