/*
 * Sums the same vencimentosaReceber list used for boletos, but adds the result to the client's
 * deposit total in a shared map keyed by getClienteIDWS, creating the entry when the key is new.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TContasaReceber;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.EnviadosComSucesso;

import java.util.Map;

public class IncrementaDepositosEnviados implements VoidFunction<TContasaReceber> {

	protected Map<String, EnviadosComSucesso> enviados;
	
	public IncrementaDepositosEnviados(Map<String, EnviadosComSucesso> enviados) {
		this.enviados = enviados;
	}

	@Override
	public void execute(TContasaReceber conta) {
		double valor = 0;
		
		for(TVencimentosaReceber v : conta.getVencimentosaReceber()){
			valor += v.getValor();
		}
		
		// The caller's map is changed in place; an empty maturity list still creates or updates
		// the entry with 0.
		if(enviados.containsKey(conta.getClienteIDWS())){
			enviados.get(conta.getClienteIDWS()).incrementaDepositos(valor);
		}else{
			EnviadosComSucesso env = new EnviadosComSucesso();
			env.incrementaDepositos(valor);
			enviados.put(conta.getClienteIDWS(), env);
		}
		
		

	}


}
