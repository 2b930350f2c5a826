/*
 * Holds the settings the rest of the program reads as constants. Every field except URL_WS_AG and
 * RESULTSET_FETCH_SIZE is read by key through DaoAG while the class is initialized, and falls back
 * to the default written beside it when the read gives null or an empty string. Because these
 * reads run in static initializers, the first use of any field runs every lookup in declaration
 * order, so DaoAG must already be able to answer.
 */
package com.lanbemex.wsag;

import com.lanbemex.wsag.dao.DaoAG;

public class Constantes {

	/**
	 * Unlike the fields below, this holds a key name as it stands rather than a value read through
	 * DaoAG.
	 */
	public static final String URL_WS_AG = "URL_WS_AG";

	/**
	 * Fixed in code; it cannot be overridden through the stored settings.
	 */
	public static final Integer RESULTSET_FETCH_SIZE = 1000;

	/**
	 * Each key carries the prefix AG_. A stored value replaces the default whenever it is
	 * non-empty, so a stored blank such as a single space is kept as is.
	 */
	public static final String CONTA_RECEITA_ADIANTAMENTO_ENTRADA = obterConstante("AG_CONTA_RECEITA_ADIANTAMENTO_ENTRADA", "111129");
	public static final String CONTA_RECEITA_ADIANTAMENTO_SAIDA = obterConstante("AG_CONTA_RECEITA_ADIANTAMENTO_SAIDA", "111128");
	
	public static final String CONTA_DESPESA = obterConstante("AG_CONTA_DESPESA", "311130");

	public static final String CONTA_FINANCEIRA_ADIANTAMENTOS = obterConstante("AG_CONTA_FINANCEIRA_ADIANTAMENTOS", "0062");
	public static final String CONTA_FINANCEIRA_CONTAS_RECEBER = obterConstante("AG_CONTA_FINANCEIRA_CONTAS_RECEBER", "0061");
	public static final String CONTA_FINANCEIRA_CONTAS_PAGAR = obterConstante("AG_CONTA_FINANCEIRA_CONTAS_PAGAR", "0060");

	public static final String OBSERVACAO_ADIANTAMENTO_TOTALBUS = obterConstante("AG_OBSERVACAO_ADIANTAMENTO_TOTALBUS", "Adiantamento Totalbus pelo Webservice");
	public static final String OBSERVACAO_DEVOLUCAO_ADIANTAMENTO_TOTALBUS = obterConstante("AG_OBSERVACAO_DEVOLUCAO_ADIANTAMENTO_TOTALBUS", "Baixa de Adiantamento Totalbus pelo Webservice");

	public static final String OBSERVACAO_RECEITA_PASSAGEM_BOLETO = obterConstante("AG_OBSERVACAO_RECEITA_PASSAGEM_BOLETO", "00084 Receita de Passagem - Boleto");
	/**
	 * The default holds a tab escape between the code and the description, and escaped accented
	 * letters.
	 */
	public static final String OBSERVACAO_RECEITA_PASSAGEM_CARTAO = obterConstante("AG_OBSERVACAO_RECEITA_PASSAGEM_CARTAO", "00083\tReceita de Passagem - Cart\u00e3o de Cr\u00e9dito");
	public static final String OBSERVACAO_RECEITA_PASSAGEM_DEPOSITO = obterConstante("AG_OBSERVACAO_RECEITA_PASSAGEM_DEPOSITO", "00082\tReceita de Passagem - A vista");

	public static final String RECEITA_PASSAGEM_BOLETO = obterConstante("AG_RECEITA_PASSAGEM_BOLETO", "111127");
	public static final String RECEITA_PASSAGEM_DEPOSITO = obterConstante("AG_RECEITA_PASSAGEM_DEPOSITO", "111101");
	public static final String RECEITA_PASSAGEM_CARTAO = obterConstante("AG_RECEITA_PASSAGEM_CARTAO", "111120");

	public static final String RECEITA_ADIANTAMENTO_BOLETO = obterConstante("AG_RECEITA_ADIANTAMENTO_BOLETO", "111127");
	public static final String RECEITA_ADIANTAMENTO_DEPOSITO = obterConstante("AG_RECEITA_ADIANTAMENTO_DEPOSITO", "111101");

	public static final String TIPO_DOCUMENTO_BOLETO = obterConstante("AG_TIPO_DOCUMENTO_BOLETO", "046");
	public static final String TIPO_DOCUMENTO_DEPOSITO = obterConstante("AG_TIPO_DOCUMENTO_DEPOSITO", "047");

	public static final String CODIGO_MODALIDADE = obterConstante("AG_CODIGO_MODALIDADE", "03");
	public static final String CODIGO_SERVICO = obterConstante("AG_CODIGO_SERVICO", "0012");

	public static final String MOTIVO_CANCELAMENTO = obterConstante("AG_MOTIVO_CANCELAMENTO", "Cancelamento Totalbus");
	
	/**
	 * These three are parsed during class initialization. A stored non-numeric value makes
	 * Integer.parseInt throw NumberFormatException, which surfaces as ExceptionInInitializerError
	 * and leaves the whole class unusable. With no stored value, the default "1" gives 1.
	 */
	public static final int CONTA_RECEBER_BOLETO = Integer.parseInt(obterConstante("AG_CONTA_RECEBER_BOLETO", "1"));
	public static final int CONTA_RECEBER_CARTAO = Integer.parseInt(obterConstante("AG_CONTA_RECEBER_CARTAO", "2"));
	public static final int CONTA_RECEBER_DEPOSITO = Integer.parseInt(obterConstante("AG_CONTA_RECEBER_DEPOSITO", "3"));
	
	/**
	 * Reads one setting through the DaoAG singleton and uses the default when nothing usable comes
	 * back.
	 */
	private static String obterConstante(String constante, String defaultValue) {
		String c = DaoAG.getInstance().obterConstante(constante);
		// Null and empty count the same, so an empty stored value cannot hide the default.
		if (c == null || c.isEmpty()) {
			c = defaultValue;
		}
		return c;
	}
}
