/*
 * Generic CRUD contract for a bean type keyed by an int id, with paged listing and a row count.
 */
package com.alnerio.model.dao;

import java.util.List;

/**
 *
 * @param <T> Generic ou Bean
 */
public interface AbstractGenericDAO<T> {	
	boolean inserir(T objeto);
	boolean remover(int id);
	boolean atualizar(int id, T objeto);	
	List<T> listarPorId(int idInicial, int quant);
	T buscar(int id);	
	int contar();
}
