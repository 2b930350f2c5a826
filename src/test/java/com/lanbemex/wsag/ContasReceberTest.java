/*
 * Checks ContasReceber without a database. Vencimentos added under an agency key land on that
 * agency's TContasaReceber, which also gets a single servico valued at their sum.
 */
package com.lanbemex.wsag;

import static org.junit.Assert.assertEquals;

import AGIntf.TContasaReceber;
import AGIntf.TVencimentosaReceber;

import java.util.Map;

import org.junit.Test;

public class ContasReceberTest {

	@Test
	public void servicoUnicoComOTotalDosVencimentosDeCadaAgencia() {
		ContasReceber contas = new ContasReceber(ContasReceber.TipoContasReceber.BOLETO);
		contas.addContaReceber("101", new TContasaReceber());
		contas.addContaReceber("102", new TContasaReceber());
		contas.addVencimento("101", vencimento(100));
		contas.addVencimento("101", vencimento(50.5));
		contas.addVencimento("102", vencimento(30));

		Map<String, TContasaReceber> porAgencia = contas.getContasReceber();

		assertEquals(2, porAgencia.get("101").getVencimentosaReceber().length);
		assertEquals(1, porAgencia.get("101").getServicosaReceber().length);
		// Agency 101 has vencimentos of 100 and 50.5, so its one servico holds 150.5. Agency 102
		// has only 30.
		assertEquals(150.5, porAgencia.get("101").getServicosaReceber()[0].getValor(), 0.001);
		assertEquals(30, porAgencia.get("102").getServicosaReceber()[0].getValor(), 0.001);
	}

	/**
	 * Only valor is set, and the assertions depend on nothing else.
	 */
	private static TVencimentosaReceber vencimento(double valor) {
		TVencimentosaReceber v = new TVencimentosaReceber();
		v.setValor(valor);
		return v;
	}
}
