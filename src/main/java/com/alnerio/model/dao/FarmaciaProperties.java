/*
 * Supplies database settings from a java.util.Properties table backed by a file. The constructor
 * loads the file if it exists; otherwise it fills in defaults and writes them out, so later runs
 * read the same values. A getter returns null when its key is missing from a loaded file.
 */
package com.alnerio.model.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FarmaciaProperties implements BDProperties {
	private String arqConfig;
	private Properties tabela;

	/**
	 * An IOException from reading or writing the file propagates to the caller.
	 */
	public FarmaciaProperties(String arqConfig) throws IOException {
		this.arqConfig = arqConfig;
		tabela = new Properties();
		if (new File(arqConfig).exists())
			lerPropriedades();
		else {
			definirPadrao();
			salvarPropriedades();
		}
	}

	@Override
	public String getClasse() {
		return tabela.getProperty("classe");
	}

	@Override
	public String getDriver() {
		return tabela.getProperty("driver");
	}

	@Override
	public String getUrl() {
		return tabela.getProperty("url");
	}

	@Override
	public String getBanco() {
		return tabela.getProperty("banco");
	}

	@Override
	public String getUsuario() {
		return tabela.getProperty("usuario");
	}

	@Override
	public String getSenha() {
		return tabela.getProperty("senha");
	}

	@Override
	public String getStringConexao() {
		return new StringBuilder("jdbc:").append(getDriver()).append("://").append(getUrl())
				.append("/").append(getBanco()).toString();
	}

	private void definirPadrao() {
		tabela.setProperty("classe", "com.mysql.jdbc.Driver");
		tabela.setProperty("driver", "mysql");
		tabela.setProperty("url", "localhost:3306");
		// The query suffix tells the MySQL driver to create the farmacia database on the first
		// connection if it does not exist.
		tabela.setProperty("banco", "farmacia?createDatabaseIfNotExist=true");
		tabela.setProperty("usuario", "root");
		tabela.setProperty("senha", "SENHA_BD");
	}

	private void salvarPropriedades() throws IOException {
		FileOutputStream saida = new FileOutputStream(arqConfig);
		tabela.store(saida, "Configuração do Banco de Dados Farmacia");
		saida.close();
	}

	private void lerPropriedades() throws IOException {
		FileInputStream entrada = new FileInputStream(arqConfig);
		tabela.load(entrada);
		entrada.close();
	}
}
