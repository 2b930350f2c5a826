/*
 * Runs GeradorTitulosAG.execute on a fresh example database for 1 to 11 July. It then reads,
 * through linhas, the rows written to the AG_ tables and the indintegradoag marks set on the
 * Totalbus source rows. The int overload limits a run to one agency number, while the five-boolean
 * overload reaches all three example agencies. Each boolean switches on one kind of title. The
 * last two tests show that a title which fails to insert leaves its source unmarked, so a later
 * run picks it up.
 */
package com.lanbemex.wsag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Geração (Totalbus -> AG_*) sobre os dados de exemplo: 101 fecha por boleto, 102 por depósito, 103 sem estabelecimento. */
public class GeradorTitulosAGExecuteTest extends BaseTotalbus {

	/**
	 * Two conta_corrente_ptovta rows, ids 1 and 2, come out as a single 150.00 advance for agency
	 * 101 dated 2 July. Its indintegrado is still 0 because execute does not send. Both source
	 * rows are marked.
	 */
	@Test
	public void adiantamentosSomadosPorDiaEMarcadosNoTotalbus() throws Exception {
		gerador().execute(101, true, false, false, false, false);

		assertEquals("150.00|0101|0301|1001|02/07|111129|1|0",
				linhas("select valor, estabelecimento, centroresultados, clienteidws, to_char(data, 'DD/MM'), contadesprec, idws, indintegrado from ag_adiantamento_cliente"));
		assertEquals("1;2", linhas("select contacorrenteptovta_id from conta_corrente_ptovta where indintegradoag = 1 order by 1"));
	}

	/**
	 * Agency 101 closes by boleto. It gets one type 1 receivable tied to fechamento 501 and one
	 * 1150.00 vencimento due 10 July. It also gets a 150.00 advance return, linked to the advance
	 * by idws and to the boleto by agcontasreceber_id 1. Only fechamento 501 is marked.
	 */
	@Test
	public void boletoComVencimentoEDevolucaoDoAdiantamento() throws Exception {
		gerador().execute(101, true, true, false, false, false);

		assertEquals("1|1|0101|1001|111127|00084 Receita de Passagem - Boleto Totalbus|05/07|501",
				linhas("select agcontasreceber_id, tipocontareceber, estabelecimento, clienteidws, receita, obs, to_char(emissao, 'DD/MM'), fechamentocntcorrente_id from ag_contas_receber"));
		assertEquals("1|1150.00|046|0237|00012345|10/07",
				linhas("select agcontasreceber_id, valor, tipodocumento, agentecobrador, nrboleto, to_char(datavencimento, 'DD/MM') from ag_vencimentosdiv_ctas_receber"));
		assertEquals("150.00|1|111128", linhas("select d.valor, d.agcontasreceber_id, d.contadesprec from ag_dev_adiantamento_cliente d join ag_adiantamento_cliente a on a.idws = d.idws"));
		assertEquals("501", linhas("select fechamentocntcorrente_id from fechamento_cntcorrente where indintegradoag = 1"));
	}

	/**
	 * Agency 102 closes by deposit. The type 3 receivable carries 800.00 both as vencimento and as
	 * servico and takes a 200.00 advance return. Its deposito diverso has creidws 1, which is the
	 * receivable's id, and idws 801, which is the fechamento_cct_deposito row marked at the end.
	 */
	@Test
	public void depositoComVencimentoServicoDevolucaoEDepositoDiverso() throws Exception {
		gerador().execute(102, true, false, false, true, false);

		assertEquals("1|3|111101|1002|502", linhas("select agcontasreceber_id, tipocontareceber, receita, clienteidws, fechamentocntcorrente_id from ag_contas_receber"));
		assertEquals("800.00|047", linhas("select valor, tipodocumento from ag_vencimentosdiv_ctas_receber where agcontasreceber_id = 1"));
		assertEquals("800.00|0012|03", linhas("select valor, servico, modalidade from ag_servicos_ctas_receber where agcontasreceber_id = 1"));
		assertEquals("200.00|1", linhas("select d.valor, d.agcontasreceber_id from ag_dev_adiantamento_cliente d join ag_adiantamento_cliente a on a.idws = d.idws"));
		assertEquals("1|801|800.00|DEP-1|800.0|001|1234|98765-0",
				linhas("select creidws, idws, valor, referenciabanco, banconumero, agencia, cc from ag_depositos_diversos"));
		assertEquals("502", linhas("select fechamentocntcorrente_id from fechamento_cntcorrente where indintegradoag = 1"));
		assertEquals("801", linhas("select fechamentocctdeposito_id from fechamento_cct_deposito where indintegradoag = 1"));
	}

	/**
	 * For 102 the second flag still yields type 3, and for 103 the fourth flag yields type 1. So
	 * the receivable type follows the agency's data, not which of the two flags is set.
	 */
	@Test
	public void tipoPagamentoEscolheBoletoOuDeposito() throws Exception {
		gerador().execute(102, false, true, false, false, false);
		gerador().execute(103, false, false, false, true, false);

		assertEquals("1002|3;1003|1", linhas("select clienteidws, tipocontareceber from ag_contas_receber order by 1"));
	}

	/**
	 * Cards for 101 produce one type 2 receivable dated 2 July, holding MASTER 80.00 and VISA
	 * 120.00, both due 3 July and numbered 1 and 2. Each card gets a baixa with the same
	 * sequencial and value. Caja rows 901 and 902 are marked.
	 */
	@Test
	public void cartoesPorAgenciaDiaECartao() throws Exception {
		gerador().execute(101, false, false, true, false, false);

		assertEquals("1|2|111120|1001|02/07", linhas("select agcontasreceber_id, tipocontareceber, receita, clienteidws, to_char(emissao, 'DD/MM') from ag_contas_receber"));
		assertEquals("MASTER|80.00|1|03/07;VISA|120.00|2|03/07",
				linhas("select rede, valor, sequencial, to_char(vencimento, 'DD/MM') from ag_vncto_cartao_ctas_receber where agcontasreceber_id = 1 order by sequencial"));
		assertEquals("1|1|80.00|1;1|2|120.00|2", linhas("select contareceber_id, sequencial, valor, idws from ag_baixa_venctocartao order by sequencial"));
		assertEquals("901;902", linhas("select caja_id from caja where indintegradoag = 1 order by 1"));
	}

	/**
	 * Agency 101 yields one payable from comissao 1001, with ISS base 280.00 and ISS value 15.00
	 * for competence June of the current year; that comissao is the only one marked. Agency 103
	 * yields none and is reported in WSAGLog instead of failing the run.
	 */
	@Test
	public void contasPagarDasComissoesMenosAgenciaSemEstabelecimento() throws Exception {
		gerador().execute(101, false, false, false, false, true);
		gerador().execute(103, false, false, false, false, true);

		assertEquals("1|1001|0101|280.00|15.00|06/" + ANO + "|1001",
				linhas("select agcontaspagar_id, fornecedoridws, estabelecimento, issbase, issvalor, mesanocomp, comissao_id from ag_contas_pagar"));
		assertEquals("1|280.00|1", linhas("select agcontaspagar_id, valor, sequencial from ag_vencimentos_ctas_pagar"));
		assertEquals("1001", linhas("select comissao_id from comissao where indintegradoag = 1"));
		assertTrue(WSAGLog.getInstance().toString().contains("INFO Fornecedor/Numero Agencia: 1003 Nao foi integrado"));
	}

	/**
	 * Every example agency gets advances and two receivable types. Only 1001 and 1002 get
	 * payables, because 103 is skipped.
	 */
	@Test
	public void todasAsAgenciasDasEmpresasDeIntegracao() throws Exception {
		gerador().execute(true, true, true, true, true);

		assertEquals("1001|1;1001|2;1002|2;1002|3;1003|1;1003|2", linhas("select clienteidws, tipocontareceber from ag_contas_receber order by 1, 2"));
		assertEquals("1001;1002;1003", linhas("select clienteidws from ag_adiantamento_cliente order by 1"));
		assertEquals("1001;1002", linhas("select fornecedoridws from ag_contas_pagar order by 1"));
	}

	/**
	 * Running with the same flags twice leaves the counts at 3 advances, 3 receivables, 3 returns,
	 * 1 deposito diverso and 2 payables. This shows that sources marked in the first run are not
	 * read again.
	 */
	@Test
	public void segundaGeracaoNaoRepeteTitulos() throws Exception {
		String contagem = "select (select count(*) from ag_adiantamento_cliente), (select count(*) from ag_contas_receber), "
				+ "(select count(*) from ag_dev_adiantamento_cliente), (select count(*) from ag_depositos_diversos), (select count(*) from ag_contas_pagar) from dual";
		gerador().execute(true, true, false, true, true);
		assertEquals("3|3|3|1|2", linhas(contagem));

		gerador().execute(true, true, false, true, true);
		assertEquals("3|3|3|1|2", linhas(contagem));
	}

	/**
	 * With those ids taken, none of the three titles is written and no source row is marked. No
	 * child table gets a row either, so no vencimento, card, baixa or payable due date is left
	 * without its parent.
	 */
	@Test
	public void tituloQueNaoSeGravaNaoMarcaAOrigem() throws Exception {
		// ids que as sequências vão dar já estão em uso: o boleto (1), o cartão (2) e a conta a pagar (1) não se gravam
		executa("insert into ag_contas_receber (agcontasreceber_id) values (1)");
		executa("insert into ag_contas_receber (agcontasreceber_id) values (2)");
		executa("insert into ag_contas_pagar (agcontaspagar_id) values (1)");
		gerador().execute(101, false, true, true, false, true);

		assertEquals("", linhas("select fechamentocntcorrente_id from fechamento_cntcorrente where indintegradoag = 1"));
		assertEquals("", linhas("select caja_id from caja where indintegradoag = 1"));
		assertEquals("", linhas("select comissao_id from comissao where indintegradoag = 1"));
		assertEquals("0|0|0|0", linhas("select (select count(*) from ag_vencimentosdiv_ctas_receber), (select count(*) from ag_vncto_cartao_ctas_receber), "
				+ "(select count(*) from ag_baixa_venctocartao), (select count(*) from ag_vencimentos_ctas_pagar) from dual"));
	}

	@Test
	public void depositoQueNaoSeGravaFicaParaAProximaGeracao() throws Exception {
		// These inserts take the ids that the deposit's vencimento and deposito diverso would
		// receive. As a result, the first run writes no receivable, servico or return and marks no
		// source row.
		executa("insert into ag_vencimentosdiv_ctas_receber (agvencimentosdivctasreceber_id) values (1)");
		executa("insert into ag_depositos_diversos (agdepositosdiversos_id) values (1)");
		gerador().execute(102, false, false, false, true, false);

		assertEquals("0|0|0", linhas("select (select count(*) from ag_contas_receber), (select count(*) from ag_servicos_ctas_receber), "
				+ "(select count(*) from ag_dev_adiantamento_cliente) from dual"));
		assertEquals("", linhas("select fechamentocntcorrente_id from fechamento_cntcorrente where indintegradoag = 1"));

		// Freeing only the vencimento id lets the receivable through with id 2, since id 1 was
		// already drawn from the sequence in the failed run. Fechamento 502 is marked. Row 801
		// stays unmarked because the deposito diverso id is still taken, which leaves it for a
		// later run.
		executa("delete from ag_vencimentosdiv_ctas_receber");
		gerador().execute(102, false, false, false, true, false);

		assertEquals("2|1002|502", linhas("select agcontasreceber_id, clienteidws, fechamentocntcorrente_id from ag_contas_receber"));
		assertEquals("502", linhas("select fechamentocntcorrente_id from fechamento_cntcorrente where indintegradoag = 1"));
		assertEquals("", linhas("select fechamentocctdeposito_id from fechamento_cct_deposito where indintegradoag = 1"));
	}
}
