/*
 * Sums the due amounts of a receivable account and records them as one pending send under that
 * account's client. Both the ordinary and the card installment lists add into one total. An
 * EnvioPendente is then built from the emission time, the configured tipo, that total and the
 * motivo. It is appended to the caller's map, which is changed in place.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TContasaReceber;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.EnvioPendente;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdicionaBoletoDepositoCartaoPendente implements VoidFunction<TContasaReceber> {

	
	protected Map<String, List<EnvioPendente>> pendentes;
	protected String motivo;
	protected EnvioPendente.Tipo tipo;
	
	
	public AdicionaBoletoDepositoCartaoPendente(
			Map<String, List<EnvioPendente>> pendentes, String motivo,
			EnvioPendente.Tipo tipo) {
		this.pendentes = pendentes;
		this.motivo = motivo;
		this.tipo = tipo;
	}


	@Override
	public void execute(TContasaReceber conta) {
		// For example, installments of 100.0 and 50.5 plus a card installment of 25.0 give 175.5.
		double valor = 0.0d;
		for(TVencimentosaReceber v : conta.getVencimentosaReceber()){
			valor += v.getValor();
		}
		for(TVencimentosCartaoaReceber v : conta.getVencimentosCartaoaReceber()){
			valor += v.getValor();
		}

		EnvioPendente ep = new EnvioPendente(conta.getEmissao().getTime(), tipo, valor, motivo);
		
		// The list for a client ID is created on its first entry. Running the same account twice
		// adds two entries.
		if(this.pendentes.containsKey(conta.getClienteIDWS())){
			this.pendentes.get(conta.getClienteIDWS()).add(ep);
		}else{
			this.pendentes.put(conta.getClienteIDWS(), new ArrayList<EnvioPendente>());
			this.pendentes.get(conta.getClienteIDWS()).add(ep);
		}
		
	}

}
