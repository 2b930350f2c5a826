/*
 * Pairs one TContasaReceber with a list of TAdiantamentoCliente. The constructor stores both as
 * passed, with no copy or null check, and the getters hand back those same objects. There are no
 * setters.
 */
package com.lanbemex.wsag;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TContasaReceber;

import java.util.List;

public class ContasReceberDeposito {

	private TContasaReceber contaReceber;
	private List<TAdiantamentoCliente> adiantamentosDeposito;

	public ContasReceberDeposito(TContasaReceber contaReceber, List<TAdiantamentoCliente> adiantamentosDeposito) {
		this.contaReceber = contaReceber;
		this.adiantamentosDeposito = adiantamentosDeposito;
	}

	public TContasaReceber getContaReceber() {
		return contaReceber;
	}

	public List<TAdiantamentoCliente> getAdiantamentosDeposito() {
		return adiantamentosDeposito;
	}
}
