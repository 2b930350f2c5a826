/*
 * Tallies what was sent successfully, keeping a count and a BigDecimal sum for each of four
 * categories, plus the distinct agencies seen. Each incrementa call bumps one category's count and
 * adds its value to that category's sum.
 */
package com.lanbemex.wsag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EnviadosComSucesso {

	private Integer countAdiantamentos;
	private Integer countBoletos;
	private Integer countDepositos;
	private Integer countCartoes;

	private BigDecimal somaAdiantamentos;
	private BigDecimal somaBoletos;
	private BigDecimal somaDepositos;
	private BigDecimal somaCartoes;

	/**
	 * Kept in order of first appearance with no duplicates, so its size is the number of distinct
	 * agencies.
	 */
	private List<String> agencias = new ArrayList<String>();

	public EnviadosComSucesso() {
		this.countAdiantamentos = 0;
		this.countBoletos = 0;
		this.countDepositos = 0;
		this.countCartoes = 0;

		this.somaAdiantamentos = BigDecimal.ZERO;
		this.somaBoletos = BigDecimal.ZERO;
		this.somaDepositos = BigDecimal.ZERO;
		this.somaCartoes = BigDecimal.ZERO;
	}

	/**
	 * BigDecimal.valueOf works from the double's canonical string, so adding 0.1 adds exactly 0.1.
	 * A null value throws NullPointerException after the count has already gone up.
	 */
	public void incrementaAdiantamentos(Double valor) {
		this.countAdiantamentos++;
		this.somaAdiantamentos = this.somaAdiantamentos.add(BigDecimal.valueOf(valor));
	}

	public void incrementaBoletos(Double valor) {
		this.countBoletos++;
		this.somaBoletos = this.somaBoletos.add(BigDecimal.valueOf(valor));
	}

	public void incrementaDepositos(Double valor) {
		this.countDepositos++;
		this.somaDepositos = this.somaDepositos.add(BigDecimal.valueOf(valor));
	}

	public void incrementaCartoes(Double valor) {
		this.countCartoes++;
		this.somaCartoes = this.somaCartoes.add(BigDecimal.valueOf(valor));
	}

	public Integer getCountAdiantamentos() {
		return countAdiantamentos;
	}

	public Integer getCountBoletos() {
		return countBoletos;
	}

	public Integer getCountDepositos() {
		return countDepositos;
	}

	public Integer getCountCartoes() {
		return countCartoes;
	}

	public BigDecimal getSomaAdiantamentos() {
		return somaAdiantamentos;
	}

	public BigDecimal getSomaBoletos() {
		return somaBoletos;
	}

	public BigDecimal getSomaDepositos() {
		return somaDepositos;
	}

	public BigDecimal getSomaCartoes() {
		return somaCartoes;
	}

	public void addAgencia(String agencia) {
		// A linear contains check drops repeated agencies, so adding "A" twice still counts one.
		if (!agencias.contains(agencia)) {
			agencias.add(agencia);
		}
	}

	public Integer getQuantidadeAgencias() {
		return agencias.size();
	}
}
