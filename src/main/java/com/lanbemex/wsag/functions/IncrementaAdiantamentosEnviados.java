/*
 * Tallies a successfully sent client advance by adding its value to the shared EnviadosComSucesso
 * totals and registering the client's WS ID there as an agency.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TAdiantamentoCliente;

import com.lanbemex.wsag.EnviadosComSucesso;

public class IncrementaAdiantamentosEnviados implements VoidFunction<TAdiantamentoCliente> {

	protected EnviadosComSucesso enviados;

	public IncrementaAdiantamentosEnviados(EnviadosComSucesso enviados) {
		this.enviados = enviados;
	}

	@Override
	public void execute(TAdiantamentoCliente ad) {
		enviados.incrementaAdiantamentos(ad.getValor());
		enviados.addAgencia(ad.getClienteIDWS());
	}
}
