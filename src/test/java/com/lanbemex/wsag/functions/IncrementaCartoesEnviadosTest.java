/*
 * Feeds three TContasaReceber built in memory to IncrementaCartoesEnviados through
 * FunctionalConcepts.foreach. It then checks the per-agency EnviadosComSucesso map that the
 * function fills.
 */
package com.lanbemex.wsag.functions;

import static org.junit.Assert.assertEquals;

import AGIntf.TContasaReceber;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.EnviadosComSucesso;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IncrementaCartoesEnviadosTest {

	@Test
	public void somaOsVencimentosDeCartaoDeCadaAgencia() {
		Map<String, EnviadosComSucesso> enviados = new HashMap<>();

		FunctionalConcepts.foreach(Arrays.asList(cartao("1001", 120, 80), cartao("1001", 60), cartao("1002", 40)), new IncrementaCartoesEnviados(enviados));

		// Agency 1001 has two contas, with cards of 120 and 80 in one and 60 in the other. The
		// count is 2, one per conta, while the sum 260.0 covers all three card vencimentos. Agency
		// 1002 gets its own entry of 40.0.
		assertEquals(2, enviados.get("1001").getCountCartoes().intValue());
		assertEquals(260.0, enviados.get("1001").getSomaCartoes().doubleValue(), 0.001);
		assertEquals(40.0, enviados.get("1002").getSomaCartoes().doubleValue(), 0.001);
	}

	private static TContasaReceber cartao(String agencia, double... valores) {
		TContasaReceber conta = new TContasaReceber();
		conta.setClienteIDWS(agencia);
		// An empty plain vencimento array, so the conta carries card vencimentos only.
		conta.setVencimentosaReceber(new TVencimentosaReceber[0]);
		TVencimentosCartaoaReceber[] vencimentos = new TVencimentosCartaoaReceber[valores.length];
		for (int i = 0; i < valores.length; i++) {
			vencimentos[i] = new TVencimentosCartaoaReceber();
			vencimentos[i].setValor(valores[i]);
		}
		conta.setVencimentosCartaoaReceber(vencimentos);
		return conta;
	}
}
