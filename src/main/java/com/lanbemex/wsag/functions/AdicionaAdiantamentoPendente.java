/*
 * Turns each client advance into a pending send (ADIANTAMENTO type, its date's getTime(), value
 * and the shared reason) and appends it to the caller's map, keyed by the client's WS ID.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TAdiantamentoCliente;

import com.lanbemex.wsag.EnvioPendente;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdicionaAdiantamentoPendente implements VoidFunction<TAdiantamentoCliente> {

	protected Map<String, List<EnvioPendente>> pendentes;
	protected String motivo;

	public AdicionaAdiantamentoPendente(Map<String, List<EnvioPendente>> pendentes, String motivo) {
		this.pendentes = pendentes;
		this.motivo = motivo;
	}

	@Override
	public void execute(TAdiantamentoCliente ad) {
		EnvioPendente ep = new EnvioPendente(ad.getData().getTime(), EnvioPendente.Tipo.ADIANTAMENTO, ad.getValor(), motivo);

		// The list is created only on a client's first advance, so later advances for the same ID
		// accumulate in one list.
		if (!this.pendentes.containsKey(ad.getClienteIDWS())) {
			this.pendentes.put(ad.getClienteIDWS(), new ArrayList<EnvioPendente>());
		}
		this.pendentes.get(ad.getClienteIDWS()).add(ep);
	}
}
