/*
 * Writes one debug line per client advance with its value, IDWS, estabelecimento and receita. The
 * same text goes to both the log4j logger and the WSAGLog.
 */
package com.lanbemex.wsag.functions;

import AGIntf.TAdiantamentoCliente;

import com.lanbemex.wsag.WSAGLog;

import org.apache.log4j.Logger;

public class LogAdiantamentos implements VoidFunction<TAdiantamentoCliente> {

	protected Logger log;
	protected WSAGLog wsevents;
	

	public LogAdiantamentos(Logger log, WSAGLog wsevents) {
		this.log = log;
		this.wsevents = wsevents;
	}


	@Override
	public void execute(TAdiantamentoCliente ad) {
		// Fields are separated by a tab and a space so that both sinks get the same single line.
		StringBuilder sb = new StringBuilder();
		
		sb.append("Valor adiantamento = ").append(ad.getValor());
		sb.append("\t ");
		sb.append("IDWS = ").append(ad.getIDWS());
		sb.append("\t ");
		sb.append("estabelecimento = ").append(ad.getEstabelecimento());
		sb.append("\t ");
		sb.append("receita = ").append(ad.getReceitaAdiantamento());
		
		log.debug(sb.toString());
		this.wsevents.debug(sb.toString());
	}



}
