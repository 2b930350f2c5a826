/*
 * Adds the sum of an account's card maturities (getVencimentosCartaoaReceber) to that client's
 * card total in a shared map keyed by getClienteIDWS, creating the client's entry on first sight.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TContasaReceber;
import AGIntf.TVencimentosCartaoaReceber;

import com.lanbemex.wsag.EnviadosComSucesso;

import java.util.Map;

public class IncrementaCartoesEnviados implements VoidFunction<TContasaReceber> {

	protected Map<String, EnviadosComSucesso> enviados;
	
	public IncrementaCartoesEnviados(Map<String, EnviadosComSucesso> enviados) {
		this.enviados = enviados;
	}

	@Override
	public void execute(TContasaReceber conta) {
		double valor = 0;
		
		for(TVencimentosCartaoaReceber v : conta.getVencimentosCartaoaReceber()){
			valor += v.getValor();
		}
		
		// The caller's map is updated in place; for example, card values 20 and 5 add 25.0 to the
		// existing entry.
		if(enviados.containsKey(conta.getClienteIDWS())){
			enviados.get(conta.getClienteIDWS()).incrementaCartoes(valor);
		}else{
			EnviadosComSucesso env = new EnviadosComSucesso();
			env.incrementaCartoes(valor);
			enviados.put(conta.getClienteIDWS(), env);
		}
		
		

	}


}
