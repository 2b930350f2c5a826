/*
 * Groups the receivables of one payment type by sales-point id as they are added: one header per
 * id, plus lists of due dates, card due dates, advances and card settlements, and a separate
 * unkeyed list of deposits. getContasReceber then attaches each header's collected due dates of
 * the matching kind and builds a single service line whose value is their sum. Every header and
 * its due dates must therefore be added before that call.
 */
package com.lanbemex.wsag;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TBaixaVencimentoCartaoaReceber;
import AGIntf.TComissionadosServicosaReceber;
import AGIntf.TContasaReceber;
import AGIntf.TServicosaReceber;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosaReceber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContasReceber {
	
	/**
	 * Only one header is kept per id; a second addContaReceber for the same id replaces the first.
	 */
	private Map<String, TContasaReceber> contasReceber = new HashMap<>();
	/**
	 * A list is created the first time an id is seen, so an id has no entry until something is
	 * added for it.
	 */
	private Map<String, List<TVencimentosaReceber>> vencimentos = new HashMap<>();
	private Map<String, List<TVencimentosCartaoaReceber>> vencimentosCartao = new HashMap<>();
	private Map<String, List<TAdiantamentoCliente>> adiantamentos = new HashMap<>();
	private Map<String, List<TBaixaVencimentoCartaoaReceber>> baixasCartao = new HashMap<>();
	/**
	 * Deposits are not grouped by sales point.
	 */
	private List<ContasReceberDeposito> depositos = new ArrayList<>();
	private TipoContasReceber tipo;

	public ContasReceber(TipoContasReceber tipo) {
		this.tipo = tipo;
	}

	public void addContaReceberDeposito(ContasReceberDeposito cr) {
		this.depositos.add(cr);
	}

	/**
	 * Lets callers check for a header before addContaReceber would replace it.
	 */
	public Boolean temContasReceber(String puntoventaId) {
		return this.contasReceber.containsKey(puntoventaId);
	}

	public void addContaReceber(String puntoventaId, TContasaReceber cr) {
		this.contasReceber.put(puntoventaId, cr);
	}

	public void addVencimento(String puntoventaId, TVencimentosaReceber item) {	
		if (!this.vencimentos.containsKey(puntoventaId)) {
			this.vencimentos.put(puntoventaId, new ArrayList<TVencimentosaReceber>());
		}
		this.vencimentos.get(puntoventaId).add(item);
	}

	public void addVencimentoCartao(String puntoventaId, TVencimentosCartaoaReceber item) {	
		if (!this.vencimentosCartao.containsKey(puntoventaId)) {
			this.vencimentosCartao.put(puntoventaId, new ArrayList<TVencimentosCartaoaReceber>());
		}
		this.vencimentosCartao.get(puntoventaId).add(item);
	}

	/**
	 * The first list given for an id is stored as passed, not copied, so later calls append into
	 * that same list. That list must accept addAll, or the second call for the id fails.
	 */
	public void addAdiantamentos(String puntoventaId, List<TAdiantamentoCliente> itens) {	
		if (!this.adiantamentos.containsKey(puntoventaId)) {
			this.adiantamentos.put(puntoventaId, itens);
		} else {
			this.adiantamentos.get(puntoventaId).addAll(itens);
		}
	}

	public void addBaixaCartao(String puntoventaId, TBaixaVencimentoCartaoaReceber baixa) {	
		if (!this.baixasCartao.containsKey(puntoventaId)) {
			this.baixasCartao.put(puntoventaId, new ArrayList<TBaixaVencimentoCartaoaReceber>());
		}
		this.baixasCartao.get(puntoventaId).add(baixa);
	}

	/**
	 * Rewrites the headers on every call, rebuilding their due dates and service line from the
	 * current lists. Each header id needs a due-date list of the kind its type uses; otherwise get
	 * returns null and toArray throws NullPointerException.
	 */
	public Map<String, TContasaReceber> getContasReceber() {

		for (Map.Entry<String, TContasaReceber> entry : this.contasReceber.entrySet()) {

			if (this.tipo == TipoContasReceber.CARTAO) {

				// Copies the collected card due dates into an array on the header.
				TVencimentosCartaoaReceber[] vencimentos = 
						this.vencimentosCartao.get(entry.getKey()).toArray(new TVencimentosCartaoaReceber[0]);
				entry.getValue().setVencimentosCartaoaReceber(vencimentos);
				//atualiza VALOR TOTAL
				Double total = 0d;
				// The service value is the plain sum of the due-date values: dates of 100.0 and
				// 50.5 give 150.5.
				for (TVencimentosCartaoaReceber v : entry.getValue().getVencimentosCartaoaReceber()) {
					total = total + v.getValor();
				}
				// A single service line with sequence 1, an empty code, no discount and no
				// commissioned entries, carrying the configured modality and service codes.
				TServicosaReceber[] servs = new TServicosaReceber[1];
				TServicosaReceber serv = new TServicosaReceber();
				serv.setCodigo("");
				serv.setDescontoIncondicional(0d);
				serv.setModalidade(Constantes.CODIGO_MODALIDADE);
				serv.setSequencial(1);
				serv.setServico(Constantes.CODIGO_SERVICO);
				serv.setValor(total);
				serv.setComissionadosservicosareceber(new TComissionadosServicosaReceber[0]);
				servs[0] = serv;
				entry.getValue().setServicosaReceber(servs);
			} 

			// Boleto and deposit share the plain due-date list; only card uses the card list.
			if (this.tipo == TipoContasReceber.BOLETO || this.tipo == TipoContasReceber.DEPOSITO) {

				entry.getValue().setVencimentosaReceber(
						this.vencimentos.get(entry.getKey()).toArray(new TVencimentosaReceber[0]));
				//atualiza VALOR TOTAL
				Double total = 0d;
				for (TVencimentosaReceber v : entry.getValue().getVencimentosaReceber()) {
					total = total + v.getValor();
				}
				TServicosaReceber[] servs = new TServicosaReceber[1];
				TServicosaReceber serv = new TServicosaReceber();
				serv.setCodigo("");
				serv.setDescontoIncondicional(0d);
				serv.setModalidade(Constantes.CODIGO_MODALIDADE);
				serv.setSequencial(1);
				serv.setServico(Constantes.CODIGO_SERVICO);
				serv.setValor(total);
				serv.setComissionadosservicosareceber(new TComissionadosServicosaReceber[0]);
				servs[0] = serv;
				entry.getValue().setServicosaReceber(servs);
			}
		}

		// Returns the internal map itself, now holding the updated headers.
		return this.contasReceber;
	}

	/**
	 * These getters hand out the live internal collections, so changes by callers show up here.
	 */
	public Map<String, List<TAdiantamentoCliente>> getAdiantamentos() {
		return this.adiantamentos;
	}

	public Map<String, List<TBaixaVencimentoCartaoaReceber>> getBaixasCartao() {
		return this.baixasCartao;
	}

	public List<ContasReceberDeposito> getDepositos() {
		return this.depositos;
	}
	
	/**
	 * Chooses which due-date list getContasReceber attaches to each header.
	 */
	public enum TipoContasReceber {
		CARTAO, DEPOSITO, BOLETO
	}
}
