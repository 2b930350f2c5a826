/*
 * Declares the deposit data access. It reads receivable wrappers by period, point of sale and
 * company, reads and saves TDepositoVencimentoDiversos for a period, saves a receivable with a
 * type code, and flags deposits or receivables from an ids string.
 */
package com.lanbemex.wsag.dao;

import AGIntf.TDepositoVencimentoDiversos;

import com.lanbemex.wsag.wrappers.TContasaReceberWrapper;

import java.util.Date;
import java.util.List;

public interface IDepositosDAO {

	List<TContasaReceberWrapper> obterContasReceberDepositos(Date fecInicio, Date fecFim, Integer puntoVentaId, Integer empresaId);

	List<TDepositoVencimentoDiversos> obterDepositosPorPeriodo(Date dataInicio, Date dataFim);

	boolean saveDepositoDiverso(TDepositoVencimentoDiversos deposito, Date dataInicio, Date dataFim);

	/**
	 * The ids arrive as one String rather than a list, so their format is up to the
	 * implementation.
	 */
	void setFlagDepositosEnviados(String ids);

	void setFlagContasReceberEnviados(String ids);

	boolean saveContaReceber(TContasaReceberWrapper wrapper, Integer tipoContaReceber, Date dataInicio, Date dataFim);
}
