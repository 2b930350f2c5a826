/*
 * Holds a date, one of the four Tipo kinds, an amount and a reason text. All four are fixed by the
 * constructor, since the class has no setters.
 */
package com.lanbemex.wsag;

import java.util.Date;

public class EnvioPendente {

	private Date data;
	private Tipo tipo;
	private double valor;
	private String motivo;

	public EnvioPendente(Date data, Tipo tipo, double valor, String motivo) {
		this.data = data;
		this.tipo = tipo;
		this.valor = valor;
		this.motivo = motivo;
	}

	public Date getData() {
		return data;
	}

	public Tipo getTipo() {
		return tipo;
	}

	public double getValor() {
		return valor;
	}

	public String getMotivo() {
		return motivo;
	}

	public enum Tipo {
		ADIANTAMENTO, BOLETO, CARTAO, DEPOSITO
	}
}
