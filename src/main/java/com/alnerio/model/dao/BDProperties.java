/*
 * Read-only accessors for database connection settings, including the assembled JDBC connection
 * string.
 */
package com.alnerio.model.dao;

public interface BDProperties {
	String getClasse();
	String getDriver();
	String getUrl();
	String getBanco();
	String getUsuario();
	String getSenha();	
	String getStringConexao();	
}
