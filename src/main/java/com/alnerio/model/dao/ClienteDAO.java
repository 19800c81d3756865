/*
 * Maps ClienteProperty beans to rows of the cliente table over one JDBC connection supplied by the
 * caller, which this class never closes. Writes bind values through a PreparedStatement and report
 * success as an affected-row count above zero. Queries build beans through resultSet2Cliente, and
 * the list queries share listar. SQLExceptions are not rethrown: they go to Sistema.showException,
 * after which writes return false, list queries and buscar return null, and contar returns 0. The
 * person/company type is stored as a boolean, true for 'F'.
 */
package com.alnerio.model.dao;

import com.alnerio.control.Sistema;
import com.alnerio.model.ClienteProperty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class ClienteDAO implements AbstractGenericDAO<ClienteProperty> {
	/**
	 * Shared by every method and never closed here; in TesteDAO the connection factory closes it
	 * after use.
	 */
	private Connection conexao;

	public ClienteDAO(Connection conexao) {
		this.conexao = conexao;
	}

	@Override
	public boolean inserir(ClienteProperty cliente) {
		int retorno = 0;
		String sql = "INSERT INTO cliente " +
				"(tipo, nome, cpf_cnpj, email, fone, cidade, estado, rua, bairro, cep) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";		
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);		
			// Any tipo other than 'F' is stored as false, so both 'J' and any unexpected char read
			// back as 'J' in resultSet2Cliente.
			pst.setBoolean(1, cliente.getTipo() == 'F' );
			pst.setString(2, cliente.getNome());
			pst.setString(3, cliente.getCpfCnpj());
			pst.setString(4, cliente.getEmail());
			pst.setString(5, cliente.getFone());
			pst.setString(6, cliente.getCidade());			
			pst.setString(7, cliente.getEstado());
			pst.setString(8, cliente.getRua());
			pst.setString(9, cliente.getBairro());
			pst.setString(10, cliente.getCep());
			retorno = pst.executeUpdate();
			pst.close();
		}
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao inserir cliente", e);
		}
		// retorno stays 0 when the statement throws, so a failed insert returns false after the
		// error has been shown.
		if( retorno > 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean remover(int id) {
		int retorno = 0;
		String sql = "DELETE FROM cliente WHERE id=?";
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);		
			pst.setInt(1, id);
			// Deleting an id that does not exist affects 0 rows, so remover returns false without
			// reporting any error.
			retorno = pst.executeUpdate();
			pst.close();
		}
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao remover cliente", e);
		}
		if( retorno > 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean atualizar(int id, ClienteProperty cliente) {
		int retorno = 0;
		String sql = 
		"UPDATE cliente SET tipo=?, nome=?, cpf_cnpj=?, email=?, fone=?, cidade=?, estado=?, rua=?, bairro=?, cep=?" +
		" WHERE id=?";
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);
			pst.setBoolean(1, cliente.getTipo() == 'F');
			pst.setString(2, cliente.getNome());
			pst.setString(3, cliente.getCpfCnpj());
			pst.setString(4, cliente.getEmail());
			pst.setString(5, cliente.getFone());
			pst.setString(6, cliente.getCidade());			
			pst.setString(7, cliente.getEstado());			
			pst.setString(8, cliente.getRua());			
			pst.setString(9, cliente.getBairro());			
			pst.setString(10, cliente.getCep());			
			// id is parameter 11, after the ten column values, which are bound in the same order
			// as in inserir.
			pst.setInt(11, id);
			retorno = pst.executeUpdate();
			pst.close();
		}	
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao atualizar cliente", e);
		}
		if( retorno > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Reads the row the cursor is on, so the caller must already have advanced rs with next();
	 * tipo true becomes 'F' and false becomes 'J'.
	 */
	private ClienteProperty resultSet2Cliente(ResultSet rs) throws SQLException{
			return new ClienteProperty()
			.codigo(rs.getInt("id"))
			.tipo(rs.getBoolean("tipo")?'F':'J')
			.nome(rs.getString("nome"))			
			.cpfCnpj(rs.getString("cpf_cnpj"))
			.email(rs.getString("email"))
			.fone(rs.getString("fone"))
			.cidade(rs.getString("cidade"))
			.cep(rs.getString("cep"))
			.estado(rs.getString("estado"))
			.rua(rs.getString("rua"))
			.bairro(rs.getString("bairro"));				
	}
	
	/**
	 * Runs the query, converts each row in result order, then closes both the result set and pst,
	 * so the caller must not reuse pst; no matching rows gives an empty list, not null.
	 */
	private ObservableList<ClienteProperty> listar(PreparedStatement pst) throws SQLException{
		ObservableList<ClienteProperty> listaClientes = FXCollections.observableArrayList();		
		ResultSet rs = pst.executeQuery();
		while(rs.next()){
			ClienteProperty cliente = resultSet2Cliente(rs);
			listaClientes.add(cliente);
		}
		rs.close();
		pst.close();	
		return listaClientes;
	}
	
	@Override
	public ObservableList<ClienteProperty> listarPorId(int idInicial, int quant) {		
		// There is no ORDER BY, so which rows fill the LIMIT is up to the database; for example
		// idInicial=1 and quant=100 return at most 100 rows with id >= 1.
		String sql = "SELECT * FROM cliente WHERE id >= ? LIMIT ?";		
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);
			pst.setInt(1, idInicial);
			pst.setInt(2, quant);			
			return listar(pst);
		}catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao listar clientes por id",e);
		}
		// Reached only after an SQLException, so callers get null here rather than an empty list.
		return null;
	}
	
	public ObservableList<ClienteProperty> listarPorNome(String nome, int quant){
		String sql = "SELECT * FROM cliente WHERE nome LIKE ? LIMIT ?";
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);			
			// Wrapping the value in % makes this a substring match: "Tal" matches "Fulano de Tal".
			// Any % or _ inside nome also acts as a wildcard.
			pst.setString(1, "%"+nome+"%");
			pst.setInt(2, quant);
			return listar(pst);
		}
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao listar clientes por nome", e);			
		}
		return null;
	}
	
	
	public ObservableList<ClienteProperty> listarPorCpf(String cpf, int quant){
		// tipo=1 selects rows that inserir stored with tipo 'F'.
		String sql = "SELECT * FROM cliente WHERE tipo=1 AND cpf_cnpj LIKE ? LIMIT ?";
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);			
			pst.setString(1, "%"+cpf+"%");
			pst.setInt(2, quant);
			return listar(pst);
		}
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao listar clientes por CPF", e);			
		}
		return null;
	}
	
	public ObservableList<ClienteProperty> listarPorCnpj(String cnpj, int quant){
		// tipo=0 selects rows stored with any tipo other than 'F'.
		String sql = "SELECT * FROM cliente WHERE tipo=0 AND cpf_cnpj LIKE ? LIMIT ?";
		try{
			PreparedStatement pst = conexao.prepareStatement(sql);			
			pst.setString(1, "%"+cnpj+"%");
			pst.setInt(2, quant);
			return listar(pst);
		}
		catch(SQLException e){
			Sistema.showException("Erro de sentença SQL ao listar clientes por CNPJ", e);			
		}
		return null;
	}

	
	@Override
	public ClienteProperty buscar(int id) {
		ClienteProperty cliente = null;
		String sql = "SELECT * FROM cliente WHERE id = ?";		
		try {
			PreparedStatement pst = conexao.prepareStatement(sql);							
			pst.setInt(1, id);
			ResultSet rs = pst.executeQuery();			
			// id is the table's primary key, so there is at most one row; if there is none,
			// cliente stays null.
			if(rs.next()){
				cliente = resultSet2Cliente(rs);
			}			
			rs.close();
			pst.close();
		} 
		catch (SQLException e) {
			Sistema.showException("Erro de sentença SQL ao buscar clientes", e);
		}
		return cliente;
	}

	@Override
	public int contar() {
		String sql = "SELECT COUNT(*) AS quant FROM cliente";
		int quant = 0;
		try {
			PreparedStatement pst = conexao.prepareStatement(sql);			
			ResultSet rs = pst.executeQuery();
			// COUNT(*) yields a single row; last() moves onto it before the alias quant is read.
			rs.last();
			quant = rs.getInt("quant");
			rs.close();
			pst.close();
		} 
		catch (SQLException e) {
			Sistema.showException("Erro de sentença SQL ao contar registros", e);
		}	
		return quant;
	}

}
