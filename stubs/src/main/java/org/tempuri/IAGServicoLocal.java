/* Stand-in: a plain in-process replacement of the AG web service. Each call checks the fields AG needs to
 * book the title and answers "ERRO: " with what is missing; else it books the title and answers its number. */
package org.tempuri;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TBaixaVencimentoCartaoaReceber;
import AGIntf.TContasaPagar;
import AGIntf.TContasaReceber;
import AGIntf.TDepositoVencimentoDiversos;
import AGIntf.TServicosaReceber;

/**
 * Runs in process, so unlike a remote IAG port none of its calls ever throws RemoteException;
 * numbers come from a per-instance counter, so each new port from IAGserviceLocator books its
 * first title as 1.
 */
public class IAGServicoLocal implements IAG {

	private int ultimoNumero = 0;

	@Override
	public String incluiAdiantamentoCliente(TAdiantamentoCliente ad) {
		return lanca(falta("IDWS", ad.getIDWS()) + falta("Estabelecimento", ad.getEstabelecimento())
				+ falta("ClienteIDWS", ad.getClienteIDWS()) + faltaValor(ad.getValor()));
	}

	@Override
	public String incluiContasaReceber(TContasaReceber conta) {
		return lanca(faltasConta(conta));
	}

	@Override
	public String incluiContasaPagar(TContasaPagar conta) {
		return lanca(falta("IDWS", conta.getIDWS()) + falta("Estabelecimento", conta.getEstabelecimento())
				+ falta("FornecedorIDWS", conta.getFornecedorIDWS()) + faltaValor(conta.getValor()));
	}

	@Override
	public String incluiBaixaContasReceberCartao(TBaixaVencimentoCartaoaReceber baixa) {
		return lanca(falta("IDWS", baixa.getIDWS()) + falta("CREIDWS", baixa.getCREIDWS()) + faltaValor(baixa.getValor()));
	}

	@Override
	public String incluiDepositoVencimentoDiversos(TDepositoVencimentoDiversos deposito) {
		return lanca(falta("IDWS", deposito.getIDWS()) + falta("CREIDWS", deposito.getCREIDWS()) + faltaValor(deposito.getValor()));
	}

	@Override
	public String devolucaoAdiantamentoClienteComGeracaoCRE(TContasaReceber conta, TAdiantamentoCliente[] adiantamentos) {
		String faltas = faltasConta(conta);
		for (TAdiantamentoCliente ad : adiantamentos) {
			faltas += falta("IDWS do adiantamento", ad.getIDWS()) + faltaValor(ad.getValor());
		}
		if (!faltas.isEmpty()) {
			return lanca(faltas);
		}
		String numeros = "";
		for (int i = 0; i < adiantamentos.length; i++) {
			numeros += (i == 0 ? "" : ",") + lanca("");
		}
		return numeros;
	}

	private String faltasConta(TContasaReceber conta) {
		double valor = 0;
		for (TServicosaReceber serv : conta.getServicosaReceber()) {
			valor += serv.getValor();
		}
		return falta("IDWS", conta.getIDWS()) + falta("Estabelecimento", conta.getEstabelecimento())
				+ falta("ClienteIDWS", conta.getClienteIDWS()) + faltaValor(valor);
	}

	private static String falta(String campo, String valor) {
		return valor == null || valor.trim().isEmpty() ? " " + campo : "";
	}

	private static String faltaValor(double valor) {
		return valor > 0 ? "" : " Valor";
	}

	private String lanca(String faltas) {
		return faltas.isEmpty() ? String.valueOf(++ultimoNumero) : "ERRO: faltam" + faltas;
	}
}
