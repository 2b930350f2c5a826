/*
 * Checks send, which takes the AG_ rows that execute produced in @Before and delivers them to the
 * AG service client. For each row it handles, it writes back fecintegracion, indintegrado and
 * motivonaointegrado. The five flags choose which kinds of title are sent. Rows for agency 1003
 * come back refused with ERRO, and the rest come back integrated. mostraResultado writes per-kind
 * totals and the pending items into WSAGLog, which the last two tests read.
 */
package com.lanbemex.wsag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Envio (AG_* -> serviço do AG de stubs/) dos títulos gerados dos dados de exemplo; 103 não tem estabelecimento. */
public class GeradorTitulosAGSendTest extends BaseTotalbus {

	/**
	 * This is the reason text stored on, and logged for, each refused 1003 title.
	 */
	private static final String ERRO = "ERRO: faltam Estabelecimento";

	@Before
	public void geraTitulos() {
		gerador().execute(true, true, true, true, true);
	}

	/**
	 * Lists indintegrado and reason for the rows send has touched, meaning those with
	 * fecintegracion set, with integrated rows first. An empty result means nothing was sent from
	 * that table.
	 */
	private String integrados(String tabela) throws Exception {
		return linhas("select indintegrado, motivonaointegrado from " + tabela + " where fecintegracion is not null order by 1 desc, 2");
	}

	@Test
	public void adiantamentos() throws Exception {
		// Only the advance flag is set. The three advances are integrated, and no receivable is
		// touched.
		gerador().send(true, false, false, false, false);

		assertEquals("1|;1|;1|", integrados("ag_adiantamento_cliente"));
		assertEquals("", integrados("ag_contas_receber"));
	}

	@Test
	public void boletosComDevolucoesERecusaDoAG() throws Exception {
		// The 1003 boleto is refused, and its advance return gets the same outcome and reason.
		gerador().send(false, true, false, false, false);

		assertEquals("1001|1|;1003|0|" + ERRO, linhas("select clienteidws, indintegrado, motivonaointegrado from ag_contas_receber where fecintegracion is not null order by 1"));
		assertEquals("1001|1|;1003|0|" + ERRO, linhas("select clienteidws, indintegrado, motivonaointegrado from ag_dev_adiantamento_cliente where fecintegracion is not null order by 1"));
	}

	@Test
	public void depositos() throws Exception {
		// The 1002 deposit receivable, its advance return and its deposito diverso are all
		// integrated.
		gerador().send(false, false, false, true, false);

		assertEquals("1002|1|", linhas("select clienteidws, indintegrado, motivonaointegrado from ag_contas_receber where fecintegracion is not null"));
		assertEquals("1|", integrados("ag_dev_adiantamento_cliente"));
		assertEquals("1|", integrados("ag_depositos_diversos"));
	}

	@Test
	public void cartoesEBaixas() throws Exception {
		// The card receivables for 1001 and 1002 are integrated, along with all four baixas. The
		// 1003 card receivable is refused.
		gerador().send(false, false, true, false, false);

		assertEquals("1001|1|;1002|1|;1003|0|" + ERRO, linhas("select clienteidws, indintegrado, motivonaointegrado from ag_contas_receber where fecintegracion is not null order by 1"));
		assertEquals("1|;1|;1|;1|", integrados("ag_baixa_venctocartao"));
	}

	@Test
	public void contasPagar() throws Exception {
		gerador().send(false, false, false, false, true);

		assertEquals("1|;1|", integrados("ag_contas_pagar"));
	}

	@Test
	public void resumoDoEnviadoEPendentes() throws Exception {
		// Advances 730.0, cards 260.0, deposits 800.0 and boletos 1150.0 add up to the 2940.0
		// shown for three agencies. The refused 1003 boleto (90.0), card (40.0) and advance (30.0)
		// are listed under Envios Pendentes.
		GeradorTitulosAG gerador = gerador();
		gerador.send(true, true, true, true, true);
		gerador.mostraResultado();

		String log = WSAGLog.getInstance().toString();
		assertTrue(log.contains("Adiantamentos\t 5     \t730.0"));
		assertTrue(log.contains("Cartão       \t 2     \t260.0"));
		assertTrue(log.contains("Depósitos    \t 1     \t800.0"));
		assertTrue(log.contains("Boletos      \t 1     \t1150.0"));
		assertTrue(log.contains("Agências     \t 3     \t2940.0"));
		String pendentes = log.substring(log.indexOf("Envios Pendentes"));
		assertTrue(pendentes.contains("Agência: 1003"));
		assertTrue(pendentes.contains("Tipo: BOLETO") && pendentes.contains("Valor: 90.0"));
		assertTrue(pendentes.contains("Tipo: CARTAO") && pendentes.contains("Valor: 40.0"));
		assertTrue(pendentes.contains("Tipo: ADIANTAMENTO") && pendentes.contains("Valor: 30.0"));
		assertTrue(pendentes.contains("Motivo: " + ERRO));
	}

	@Test
	public void segundoEnvioNaoReenviaIntegrados() throws Exception {
		gerador().send(true, true, true, true, true);
		// Clearing the log here means the checks see only the second send. That send finds nothing
		// left: zero agencies, zero total, and no incluiContasaPagar in the log.
		WSAGLog.getInstance().clear();

		GeradorTitulosAG gerador = gerador();
		gerador.send(true, true, true, true, true);
		gerador.mostraResultado();

		String log = WSAGLog.getInstance().toString();
		assertTrue(log.contains("Agências     \t 0     \t0"));
		assertTrue(!log.contains("incluiContasaPagar"));
	}
}
