/*
 * Runs a VoidFunction on each list element in iteration order.
 */
package com.lanbemex.wsag.functions;

import java.util.List;

public class FunctionalConcepts {

	public static <T> void foreach(List<T> itens, VoidFunction<T> funcao) {
		for (T item : itens) {
			funcao.execute(item);
		}
	}
}
