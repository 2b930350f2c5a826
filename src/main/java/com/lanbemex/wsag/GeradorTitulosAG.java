/*
 * Loads receivable, payable and advance titles into the database for a date range, then sends the
 * prepared records to the AG web service and reports the outcome. The execute methods come first:
 * for each company and point of sale they call DaoAG to gather titles between dataInicial and
 * dataFinal. Then send reads those records back and posts each one. Every reply is written back
 * through DaoAG as sent or failed, successes are tallied in enviados, and failures are grouped by
 * agency in pendentes. mostraResultado prints both and relies on send having created enviados, so
 * send must run first; all steps share the DaoAG singleton, which is pointed at con on each entry.
 */
package com.lanbemex.wsag;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TBaixaVencimentoCartaoaReceber;
import AGIntf.TContasaPagar;
import AGIntf.TContasaReceber;
import AGIntf.TDepositoVencimentoDiversos;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosaPagar;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.dao.DaoAG;
import com.lanbemex.wsag.functions.AdicionaAdiantamentoPendente;
import com.lanbemex.wsag.functions.AdicionaBoletoDepositoCartaoPendente;
import com.lanbemex.wsag.functions.FunctionalConcepts;
import com.lanbemex.wsag.functions.IncrementaAdiantamentosEnviados;
import com.lanbemex.wsag.functions.LogAdiantamentos;

import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.tempuri.IAG;
import org.tempuri.IAGservice;
import org.tempuri.IAGserviceLocator;

/**
 * Responsável pela carga, alterar dados de tituoss e enviar para o AG
 *
 */

public class GeradorTitulosAG {


	private static Logger log = Logger.getLogger("com.lanbemex.ws");

	private ContasReceber crBoletos;
	private ContasReceber crCartao;
	private ContasReceber crDepositos;

	private List<TAdiantamentoCliente> adiantamentos;

	/**
	 * Failed sends grouped by agency key, each with date, type, value and the returned message; it
	 * fills across calls to send and is never cleared here.
	 */
	private Map<String, List<EnvioPendente>> pendentes = new HashMap<String, List<EnvioPendente>>();
	/**
	 * Success counters and sums, replaced by a fresh instance at the start of each send.
	 */
	private EnviadosComSucesso enviados;

	private Connection con;
	private Calendar dataInicial;
	private Calendar dataFinal;
	private WSAGLog wsevents = WSAGLog.getInstance();
	/**
	 * Company used by the per-point execute; the company-list execute overwrites it for each
	 * listed company before using it.
	 */
	private Integer empresaId = 10;
	

	/**
	 * Widens the range to whole days: the start goes to 00:00:00 of its day and the end to
	 * 23:59:59 of its day, so a call with 10th 14:30 and 12th 08:00 covers 10th 00:00:00 to 12th
	 * 23:59:59.
	 */
	public GeradorTitulosAG(Connection con, Date fecInicio, Date fecFinal) {
		dataInicial = Calendar.getInstance();
		dataInicial.setTime(fecInicio);
		
		dataInicial.set(Calendar.HOUR_OF_DAY, 0);
		dataInicial.set(Calendar.MINUTE, 0);
		dataInicial.set(Calendar.SECOND, 0);
		
		dataFinal = Calendar.getInstance();
		dataFinal.setTime(fecFinal);
		
		dataFinal.set(Calendar.HOUR_OF_DAY, 23);
		dataFinal.set(Calendar.MINUTE, 59);
		dataFinal.set(Calendar.SECOND, 59);
		this.con = con;
	}

	/**
	 * Prints the success totals per kind and then every pending item per agency, all to the
	 * WSAGLog debug channel.
	 */
	public void mostraResultado() {
		wsevents.debug("--------------------------------------------------------------------------");
		wsevents.debug("Envios realizados com sucesso");
		wsevents.debug("");
		wsevents.debug("Adiantamentos\t " + enviados.getCountAdiantamentos() + "     \t" + enviados.getSomaAdiantamentos());
		wsevents.debug("Cartão       \t " + enviados.getCountCartoes() + "     \t" + enviados.getSomaCartoes());
		wsevents.debug("Depósitos    \t " + enviados.getCountDepositos() + "     \t" + enviados.getSomaDepositos());
		wsevents.debug("Boletos      \t " + enviados.getCountBoletos() + "     \t" + enviados.getSomaBoletos());
		wsevents.debug("");
		// The agency line shows the number of agencies in enviados and the sum of all four totals,
		// so advances 100, cards 50, deposits 0 and boletos 25 print 175.
		wsevents.debug("Agências     \t " + enviados.getQuantidadeAgencias() + "     \t" + 
				enviados.getSomaAdiantamentos().add(enviados.getSomaCartoes()).add(enviados.getSomaDepositos()).add(enviados.getSomaBoletos()));
		wsevents.debug("---------------------------------------------------------------------------");
		wsevents.debug("------------------------ Envios Pendentes -------------------------");
		wsevents.debug("");
		for (Map.Entry<String, List<EnvioPendente>> entry : pendentes.entrySet()) {
			String key = entry.getKey();
			List<EnvioPendente> value = entry.getValue();
			
			wsevents.debug("Agência: " + key);
			for (EnvioPendente ep : value) {
				wsevents.debug("Data: " + ep.getData());
				wsevents.debug("Tipo: " + ep.getTipo().toString());
				wsevents.debug("Valor: " + ep.getValor());
				wsevents.debug("Motivo: " + ep.getMotivo());
				wsevents.debug("");
			}
			wsevents.debug("---------------------------------------------------------------------------");
		}
	}
	
	/**
	 * Runs the load for every company named in the EMPRESAS_INTEGRACAO_AG constant and every point
	 * of sale DaoAG lists for it; the flags are unboxed, so none may be null.
	 */
	public void execute(Boolean gerarAdiantamentos, Boolean gerarBoleto, Boolean gerarCartao, Boolean gerarDeposito, Boolean gerarContasPagar) {
		
		DaoAG.getInstance().setDBConnection(this.con);
		String empresasIntegraAG = DaoAG.getInstance().obterConstante("EMPRESAS_INTEGRACAO_AG");
		
		// The constant is a comma-separated list; each entry is trimmed and parsed, so "10, 20"
		// yields companies 10 and 20, and a non-numeric entry throws NumberFormatException.
		for ( String empId : empresasIntegraAG.split(",") ) {
			
			// The field is set here because the per-point execute reads empresaId instead of
			// taking it as a parameter.
			empresaId = Integer.parseInt(empId.trim());
			
			for ( Integer puntoventaId : DaoAG.getInstance().obterListaPuntoVenta(empresaId)) {
					execute(puntoventaId, gerarAdiantamentos, gerarBoleto, gerarCartao, gerarDeposito, gerarContasPagar);
				}
			
		}
	}

	
	/**
	 * Loads titles for one point of sale and the current empresaId over the constructor's
	 * whole-day range; each enabled flag triggers one DaoAG load.
	 */
	public void execute(Integer puntoventaId, Boolean gerarAdiantamentos, Boolean gerarBoleto, Boolean gerarCartao, Boolean gerarDeposito, Boolean gerarContasPagar) {
		DaoAG.getInstance().setDBConnection(this.con);
		
		if (gerarAdiantamentos) {
			log.debug("Adiantamentos");
			wsevents.debug("Adiantamentos");
			// The two null arguments and the deposit-advance revenue constant are passed through
			// unchanged to DaoAG.
			DaoAG.getInstance().obterAdiantamentosReceberDinheiro(puntoventaId, dataInicial.getTime(), dataFinal.getTime(),empresaId,null,null,Constantes.RECEITA_ADIANTAMENTO_DEPOSITO);
			log.debug("saiu Adiantamentos");
			wsevents.debug("saiu Adiantamentos");
		}

		// Either flag starts this branch, and the point's payment type decides what is loaded: a
		// point that pays by deposit gets deposits even when only gerarBoleto is true, and any
		// other point gets boletos even when only gerarDeposito is true.
		if (gerarDeposito || gerarBoleto) {
			if (DaoAG.getInstance().tipoPagamentoPtovtaDeposito(puntoventaId, empresaId)) {
				log.debug("\n Depositos");
				wsevents.debug("\n Depositos");
				DaoAG.getInstance().obterTitulosReceberDepositos(dataInicial.getTime(), dataFinal.getTime(), puntoventaId, empresaId);
				log.debug("\n saiu Depositos");
				wsevents.debug("\n saiu Depositos");

			} else {
				log.debug("\n Boletos");
				wsevents.debug("\n Boletos");
				DaoAG.getInstance().obterTitulosReceberBoletos(dataInicial.getTime(), dataFinal.getTime(), puntoventaId, empresaId);
				log.debug("\n saiu Boletos");
				wsevents.debug("\n saiu Boletos");
			}
		}
		if (gerarCartao) {
			log.debug("\n Cartoes");
			wsevents.debug("\n Cartoes");
			DaoAG.getInstance().obterTitulosReceberCartaoDiario(puntoventaId, dataInicial.getTime(), dataFinal.getTime(), empresaId);
			log.debug("\n saiu Cartoes");
			wsevents.debug("\n saiu Cartoes");
		}
		if (gerarContasPagar) {
			log.debug("\n Contas a Pagar");
			wsevents.debug("\n Contas a Pagar");
			DaoAG.getInstance().obterTitulosPagar(puntoventaId, empresaId, dataInicial.getTime(), dataFinal.getTime());
		}
		
	}
	
	/**
	 * Sends everything loaded for the range to the web service, one kind at a time, in this order:
	 * advances, boletos, cards, deposits and payables. Each flag is unboxed, so none may be null.
	 */
	public void send(Boolean enviarAdiantamentos, Boolean enviarBoleto,	Boolean enviarCartao, Boolean enviarDeposito, Boolean enviarContasPagar) {
		enviados = new EnviadosComSucesso();
		
		DaoAG.getInstance().setDBConnection(this.con);
		
		// The endpoint URL is read from a database constant on every call, not fixed in code.
		IAGservice service = new IAGserviceLocator();
		IAG iag = null;
		String endpoint = DaoAG.getInstance().obterConstante(Constantes.URL_WS_AG);

		log.debug("Conectando ao WS em " + endpoint);
		wsevents.debug("Conectando ao WS em " + endpoint);

		// A failure to build the port is only logged; the sends below still run with iag as it
		// stands.
		try {
			iag = service.getIAGPort(new URL(endpoint));
		} catch (Exception e) {
			log.error("", e);
			wsevents.debug(e.toString());
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Records are read up to one day past dataFinal, so a range ending 10th 23:59:59 reads
		// records stamped up to 11th 23:59:59.
		Calendar dataFinalEnvio = Calendar.getInstance();
		dataFinalEnvio.setTime(dataFinal.getTime());
		dataFinalEnvio.add(Calendar.DAY_OF_MONTH, 1);
		log.debug("Iniciando envio para o período " + sdf.format(dataInicial.getTime()) + " a " +
				sdf.format(dataFinalEnvio.getTime()) + "... ");

		log.debug("\n\nEnviando adiantamentos...\n");
		wsevents.debug("Iniciando envio... ");
		wsevents.debug("Enviando adiantamentos...\n");

		if (enviarAdiantamentos) {
			List<TAdiantamentoCliente> adiantamentos = DaoAG.getInstance().leAdiantamentos(dataInicial.getTime(), dataFinalEnvio.getTime());
			enviaAdiantamentos(iag, adiantamentos);
		}

		log.debug("\n\nEnviando boletos...\n");
		wsevents.debug("Enviando boletos...\n");
		if (enviarBoleto) {
			// Boleto receivables are sent first; then, for each one, the advance refunds tied to
			// its IDWS go out in a single call.
			List<TContasaReceber> crBoletos = DaoAG.getInstance().leContasReceber(dataInicial.getTime(), dataFinalEnvio.getTime(), Constantes.CONTA_RECEBER_BOLETO);
			enviaBoletos(iag, crBoletos);
			for (TContasaReceber c : crBoletos) {
				// IDWS is parsed as an int here, so it must hold a number.
				List<TAdiantamentoCliente> devolucoes = DaoAG.getInstance().leDevolucoesAdiantamentos(dataInicial.getTime(), dataFinalEnvio.getTime(), Integer.parseInt(c.getIDWS()));
				enviaCancelamentoAdiantamentos(iag, c, devolucoes);
			}
		}
		log.debug("\n\nEnviando cartões...\n");
		wsevents.debug("Enviando cartões...\n");
		if (enviarCartao) {
			List<TContasaReceber> crCartoes = DaoAG.getInstance().leContasReceber(dataInicial.getTime(), dataFinalEnvio.getTime(), Constantes.CONTA_RECEBER_CARTAO);
			enviaCartoes(iag, crCartoes);
			for (TContasaReceber c : crCartoes) {
				// Card write-offs are read per card receivable by its IDWS and sent after all card
				// receivables have been sent.
				enviaBaixasCartoes(iag, DaoAG.getInstance().leBaixasCartao(dataInicial.getTime(), dataFinalEnvio.getTime(), c.getIDWS()));
			}
		}
		log.debug("\n\nEnviando depósitos...\n");
		wsevents.debug("Enviando depósitos...\n");
		
		if (enviarDeposito) {
			List<TContasaReceber> crDepositos = DaoAG.getInstance().leContasReceber(dataInicial.getTime(), dataFinalEnvio.getTime(), Constantes.CONTA_RECEBER_DEPOSITO);
			// Unlike boletos, refunds for deposit receivables go out before the receivables
			// themselves, and other deposits follow last.
			for (TContasaReceber c : crDepositos) {
				enviaCancelamentoAdiantamentos(iag, c, DaoAG.getInstance().leDevolucoesAdiantamentos(dataInicial.getTime(), dataFinalEnvio.getTime(), Integer.parseInt(c.getIDWS())));
			}
			enviaContasReceberDeposito(iag, crDepositos);
			List<TDepositoVencimentoDiversos> depositos = DaoAG.getInstance().leDepositos(dataInicial.getTime(), dataFinalEnvio.getTime());
			enviaDepositos(depositos,iag);
		}

		if (enviarContasPagar) {
			log.debug("\n\nEnviando contas a pagar...\n");
			wsevents.debug("Enviando contas a pagar...\n");
			List<TContasaPagar> crPagar = DaoAG.getInstance().leContasPagar(dataInicial.getTime(), dataFinalEnvio.getTime());
			enviaContasPagar(iag, crPagar);
			log.debug("Fim do envio. ");
			wsevents.debug("Fim do envio. ");
		}
	}



	/**
	 * Sends each payable on its own; a reply without "ERRO" marks it sent, any other reply or a
	 * RemoteException stores that text as the error. The due-date total is only logged, and
	 * payables are not counted in enviados or pendentes.
	 */
	private void enviaContasPagar(IAG iag, List<TContasaPagar> contas) {
		String retornoWS = "";
		for (TContasaPagar conta : contas) {
			try {
				double valor = 0;

				for (TVencimentosaPagar v : conta.getVencimentosaPagar()) {

					valor += v.getValor();
					log.debug("valor vencimento a pagar = "
							+ v.getValor());
					wsevents.debug("valor vencimento a pagar = "
							+ v.getValor());
				}
				log.debug("valor total dos vencimentos a pagar = "
						+ valor);
				wsevents.debug("valor total dos vencimentos a pagar = "	+ valor);
				
				retornoWS = iag.incluiContasaPagar(conta);
				
				log.debug(conta.getFornecedorIDWS());
				wsevents.debug(conta.getFornecedorIDWS());
				log.debug("incluiContasaPagar = " + retornoWS);
				wsevents.debug("incluiContasaPagar = " + retornoWS);

				// Success is judged only by the reply text: any reply that contains "ERRO" counts
				// as a failure.
				if (!retornoWS.contains("ERRO")) {
					
					DaoAG.getInstance().atualizarContaPagar(conta, "", true);
				
				} else {

					/* Grava o erro retornado */
					DaoAG.getInstance().atualizarContaPagar(conta, retornoWS, false);
				
				}
			
			} catch (RemoteException re) {

				/* Grava o erro retornado pelo prorpio java */
				DaoAG.getInstance().atualizarContaPagar(conta, re.getMessage(), false);
			
			}
		}
	}

	/**
	 * Sends each advance on its own. On success the record is marked sent, its value is added to
	 * the advance total and its client is added as an agency; on failure the reply or exception
	 * text is stored and the advance is queued in pendentes.
	 */
	private void enviaAdiantamentos(IAG iag, List<TAdiantamentoCliente> adiantamentos) {
		String retornoWS = "";
		for (TAdiantamentoCliente ad : adiantamentos) {
			try {

				retornoWS = iag.incluiAdiantamentoCliente(ad);

				String s = "incluiAdiantamentoCliente = " + retornoWS + "\t " +
						"valor = " + ad.getValor() + "\t " +
						"IDWS = " + ad.getIDWS() + "\t " + 
						"estabelecimento = " + ad.getEstabelecimento() + "\t " +
						"receita = " + ad.getReceitaAdiantamento();

				log.debug(s);
				wsevents.debug(s);

				if (!retornoWS.contains("ERRO")) {
					
					DaoAG.getInstance().atualizarAdiantamentoCliente(ad, "", true);
					enviados.incrementaAdiantamentos(ad.getValor());
					enviados.addAgencia(ad.getClienteIDWS());
				
				} else {

					DaoAG.getInstance().atualizarAdiantamentoCliente(ad, retornoWS, false);
					new AdicionaAdiantamentoPendente(pendentes, retornoWS).execute(ad);
				
				}
			
			} catch (RemoteException re) {

				DaoAG.getInstance().atualizarAdiantamentoCliente(ad, re.getMessage(), false);
				new AdicionaAdiantamentoPendente(pendentes, re.getMessage()).execute(ad);
				wsevents.debug(re.toString());
			}
		}
	}

	/**
	 * Sends all refunds of one receivable in a single call, so the one reply is recorded for the
	 * whole list: all are marked sent and tallied, or all are marked failed and queued as pending.
	 */
	private void enviaCancelamentoAdiantamentos(IAG iag, TContasaReceber contaReceber, List<TAdiantamentoCliente> devolucoes) {
		String retornoWS = "";
		
		// Each refund is logged before the call, so the log lists them even if the call throws.
		FunctionalConcepts.foreach(devolucoes, new LogAdiantamentos(log, wsevents));
		
		try {

			// With an empty list an empty array is still sent together with the receivable.
			retornoWS = iag.devolucaoAdiantamentoClienteComGeracaoCRE(contaReceber, devolucoes.toArray(new TAdiantamentoCliente[devolucoes.size()]));

			log.debug("devolucaoAdiantamentoClienteComGeracaoCRE = " + retornoWS);
			wsevents.debug("devolucaoAdiantamentoClienteComGeracaoCRE = " + retornoWS);

			if (!retornoWS.contains("ERRO")) {
				
				DaoAG.getInstance().atualizarDevolucaoAdiantamentosCliente(devolucoes, "", true);
				FunctionalConcepts.foreach(devolucoes, new IncrementaAdiantamentosEnviados(enviados));
			
			} else {
				
				DaoAG.getInstance().atualizarDevolucaoAdiantamentosCliente(devolucoes, retornoWS, false);
				FunctionalConcepts.foreach(devolucoes, new AdicionaAdiantamentoPendente(pendentes, retornoWS));
			}

		} catch (RemoteException re) {
			
			DaoAG.getInstance().atualizarDevolucaoAdiantamentosCliente(devolucoes, re.getMessage(), false);
			FunctionalConcepts.foreach(devolucoes, new AdicionaAdiantamentoPendente(pendentes, re.getMessage()));
		}
	}

	/**
	 * Sends each boleto receivable after summing its due-date values; that sum, not a value from
	 * the service, is what enviados adds on success.
	 */
	private void enviaBoletos(IAG iag, List<TContasaReceber> crBoletos) {
		String retornoWS = "";

		for (TContasaReceber conta : crBoletos) {
			try {
				double valor = 0;

				for (TVencimentosaReceber v : conta
						.getVencimentosaReceber()) {

					valor += v.getValor();
					log.debug("valor vencimento boleto = "
							+ v.getValor());
					wsevents.debug("valor vencimento boleto = "
							+ v.getValor());
				}
				log.debug("valor total dos vencimentos boleto = "
						+ valor);
				wsevents.debug("valor total dos vencimentos boleto = " + valor);

				retornoWS = iag.incluiContasaReceber(conta);

				log.debug("incluiContasaReceber boletos = " + retornoWS);
				wsevents.debug("incluiContasaReceber boletos = " + retornoWS);

				if (!retornoWS.contains("ERRO")) {
					DaoAG.getInstance().atualizarContaReceber(conta, "", true);
					enviados.incrementaBoletos(valor);
					enviados.addAgencia(conta.getClienteIDWS());
				} else {
					/* Grava o erro retornado */
					DaoAG.getInstance().atualizarContaReceber(conta, retornoWS, false);
					new AdicionaBoletoDepositoCartaoPendente(pendentes, retornoWS, EnvioPendente.Tipo.BOLETO).execute(conta);
				}
			
			} catch (RemoteException re) {

				/* Grava o erro retornado pelo prorpio java */
				DaoAG.getInstance().atualizarContaReceber(conta, re.getMessage(), false);
				new AdicionaBoletoDepositoCartaoPendente(pendentes, re.getMessage(), EnvioPendente.Tipo.BOLETO).execute(conta);
			}
		}
	}

	/**
	 * Sends each card receivable, summing its card due dates for the success tally and queuing
	 * failures under the CARTAO type.
	 */
	private void enviaCartoes(IAG iag, List<TContasaReceber> crCartoes) {
		String retornoWS = "";

		for (TContasaReceber cr : crCartoes) {
			try {
				double valor = 0;

				for (TVencimentosCartaoaReceber v : cr.getVencimentosCartaoaReceber()) {

					valor += v.getValor();
					log.debug("IDWS: " + cr.getIDWS() +
							"\tvalor vencimento cartão: " + v.getValor() +
							"\t sequencial: " + v.getSequencial());
					wsevents.debug("IDWS: " + cr.getIDWS() +
							"\tvalor vencimento cartão: " + v.getValor() +
							"\t sequencial: " + v.getSequencial());
				}

				// Reads the first service entry only to log it; a receivable with no services
				// would throw ArrayIndexOutOfBoundsException here, which the RemoteException
				// handler does not catch.
				log.debug("Total serviços: " + cr.getServicosaReceber()[0].getValor());
				wsevents.debug("Total serviços: " + cr.getServicosaReceber()[0].getValor());

				retornoWS = iag.incluiContasaReceber(cr);

				log.debug("incluiContasaReceber cartão =" + retornoWS);
				wsevents.debug("incluiContasaReceber cartão =" + retornoWS);

				if (!retornoWS.contains("ERRO")) {
					DaoAG.getInstance().atualizarContaReceber(cr, "", true);
					enviados.incrementaCartoes(valor);
					enviados.addAgencia(cr.getClienteIDWS());
					
				} else {
					/* Grava o erro retornado */
					DaoAG.getInstance().atualizarContaReceber(cr, retornoWS, false);
					new AdicionaBoletoDepositoCartaoPendente(pendentes, retornoWS, EnvioPendente.Tipo.CARTAO).execute(cr);
				}

			} catch (RemoteException re) {

				DaoAG.getInstance().atualizarContaReceber(cr, re.getMessage(), false);
				new AdicionaBoletoDepositoCartaoPendente(pendentes, re.getMessage(), EnvioPendente.Tipo.CARTAO).execute(cr);
			
			}
		}
	}

	/**
	 * Sends each card write-off on its own and records the result; write-offs are not counted in
	 * enviados or pendentes.
	 */
	private void enviaBaixasCartoes(IAG iag, List<TBaixaVencimentoCartaoaReceber> baixas) {
		String retornoWS = "";

		for (TBaixaVencimentoCartaoaReceber baixa : baixas) {
			try {
				String s = "Baixa: CREIDWS=" + baixa.getCREIDWS() + 
						"\tSequencial=" + baixa.getSequencial() +
						"\tSequencialVencimento=" + baixa.getSequencialVencimento() +
						"\tValor=" + baixa.getValor();
				log.debug(s);
				wsevents.debug(s);
				
				retornoWS = iag.incluiBaixaContasReceberCartao(baixa);
				
				log.debug("incluiBaixaContasReceberCartao = " + retornoWS);
				wsevents.debug("incluiBaixaContasReceberCartao = "+ retornoWS);

				if (!retornoWS.contains("ERRO")) {
					
					DaoAG.getInstance().atualizarBaixaCartaoReceber(baixa, "", true);

				} else {

					/* Grava o erro retornado */
					DaoAG.getInstance().atualizarBaixaCartaoReceber(baixa, retornoWS, false);
				}
			} catch (Exception re) {

				/* Grava o erro retornado pelo próprio java */
				DaoAG.getInstance().atualizarBaixaCartaoReceber(baixa, re.getMessage(), false);
			}
		}
	}

	/**
	 * Sends the advances held by a deposit receivable one by one and records each result, without
	 * touching the enviados tally or pendentes.
	 */
	private void enviaAdiantamentosDeposito(ContasReceberDeposito crd, IAG iag) {
		String retornoWS = "";

		for (TAdiantamentoCliente ad : crd.getAdiantamentosDeposito()) {
			try {

				retornoWS = iag.incluiAdiantamentoCliente(ad);

				String s = "incluiAdiantamentoCliente = " + retornoWS
						+ "\t valor = " + ad.getValor() + "\t " + "IDWS = "
						+ ad.getIDWS() + "\t " + "estabelecimento = "
						+ ad.getEstabelecimento() + "\t " + "receita = "
						+ ad.getReceitaAdiantamento();

				log.debug(s);
				wsevents.debug(s);

				if (!retornoWS.contains("ERRO")) {
					
					DaoAG.getInstance().atualizarAdiantamentoCliente(ad, "", true);
					
				} else {
					
					DaoAG.getInstance().atualizarAdiantamentoCliente(ad, retornoWS, false);

				}
			
			} catch (RemoteException re) {

				DaoAG.getInstance().atualizarAdiantamentoCliente(ad, re.getMessage(), false);
			
			}
		}
	}

	/**
	 * Marks every advance of the deposit receivable as sent before calling the refund service. The
	 * reply is only logged: the refunds are stored as sent unless a RemoteException is thrown.
	 */
	private void cancelaAdiantamentosDeposito(ContasReceberDeposito crd, IAG iag) {
		for (TAdiantamentoCliente ad : crd.getAdiantamentosDeposito()) {
			String s = "Valor adiantamento = " + ad.getValor() + "\t IDWS = "
					+ ad.getIDWS() + "\t estabelecimento = "
					+ ad.getEstabelecimento() + "\t receita = "
					+ ad.getReceitaAdiantamento();
			log.debug(s);
			wsevents.debug(s);
			
			DaoAG.getInstance().atualizarAdiantamentoCliente(ad, "", true);
		}
		try {
			String s = "devolucaoAdiantamentoClienteComGeracaoCRE = "
					+ iag.devolucaoAdiantamentoClienteComGeracaoCRE(crd.getContaReceber(), crd.getAdiantamentosDeposito().toArray(
									new TAdiantamentoCliente[crd.getAdiantamentosDeposito().size()]));

			log.debug(s);
			wsevents.debug(s);

			DaoAG.getInstance().atualizarDevolucaoAdiantamentosCliente(crd.getAdiantamentosDeposito(), "", true);

		} catch (RemoteException re) {
			DaoAG.getInstance().atualizarDevolucaoAdiantamentosCliente(crd.getAdiantamentosDeposito(), re.getMessage(), false);
		}
	}

	/**
	 * Sends each deposit receivable, summing its due dates for the deposit tally on success and
	 * queuing failures under the DEPOSITO type.
	 */
	private void enviaContasReceberDeposito(IAG iag, List<TContasaReceber> crDepositos) {
		String retornoWS = "";

		for (TContasaReceber cr : crDepositos) {
			try {
				double valor = 0.00;

				log.debug("CREIDWS: " + cr.getIDWS());
				wsevents.debug("CREIDWS: " + cr.getIDWS());

				for (TVencimentosaReceber v : cr
						.getVencimentosaReceber()) {
					valor += v.getValor();
					log.debug("valor vencimento deposito: "	+ v.getValor() + "\t sequencial: "+ v.getSequencial());
					wsevents.debug("valor vencimento deposito: " + v.getValor() + "\t sequencial: " + v.getSequencial());
				}
				
				log.debug("valor total dos vencimentos deposito = " + valor);
				wsevents.debug("valor total dos vencimentos deposito = " + valor);

				retornoWS = iag.incluiContasaReceber(cr);

				log.debug("incluiContasaReceber deposito =" + retornoWS);
				wsevents.debug("incluiContasaReceber deposito =" + retornoWS);

				if (!retornoWS.contains("ERRO")) {

					DaoAG.getInstance().atualizarContaReceber(cr, "", true);
					enviados.incrementaDepositos(valor);
					enviados.addAgencia(cr.getClienteIDWS());
					
				} else {

					DaoAG.getInstance().atualizarContaReceber(cr, retornoWS, false);
					new AdicionaBoletoDepositoCartaoPendente(pendentes, retornoWS,
							EnvioPendente.Tipo.DEPOSITO).execute(cr);
				
				}
			} catch (RemoteException re) {
				
				DaoAG.getInstance().atualizarContaReceber(cr, re.getMessage(), false);
				new AdicionaBoletoDepositoCartaoPendente(pendentes, re.getMessage(),
						EnvioPendente.Tipo.DEPOSITO).execute(cr);
			
			}
		}

	}

	/**
	 * Sends each miscellaneous deposit on its own and records the reply or exception text. These
	 * are not counted in enviados or pendentes.
	 */
	private void enviaDepositos(List<TDepositoVencimentoDiversos> depositos, IAG iag) {
		String retornoWS = "";

		for (TDepositoVencimentoDiversos dep : depositos) {

			log.debug("CREIDWS: " + dep.getCREIDWS() + "\t sequencial = "
					+ dep.getSequencial() + "\t sequencialVencimento = "
					+ dep.getSequencialVencimento());
			wsevents.debug("CREIDWS: " + dep.getCREIDWS()
					+ "\t sequencial = " + dep.getSequencial()
					+ "\t sequencialVencimento = "
					+ dep.getSequencialVencimento());

			try {

				retornoWS = iag.incluiDepositoVencimentoDiversos(dep);

				log.debug("incluiDepositoVencimentoDiversos =" + retornoWS);
				wsevents.debug("incluiDepositoVencimentoDiversos ="	+ retornoWS);

				if (!retornoWS.contains("ERRO")) {

					DaoAG.getInstance().atualizarDeposito(dep, "", true);
				
				} else {

					/* Grava o erro retornado */
					DaoAG.getInstance().atualizarDeposito(dep, retornoWS, false);
				
				}
			
			} catch (RemoteException re) {

				/* Grava o erro retornado pelo próprio java */
				DaoAG.getInstance().atualizarDeposito(dep, re.getMessage(), false);
			
			}
		}
	}

	/**
	 * Only affects later calls to the per-point execute; the company-list execute replaces the
	 * value for each listed company.
	 */
	public void setEmpresaId(Integer empresaId) {
		this.empresaId = empresaId;
	}
	
}
