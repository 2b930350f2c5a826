/* Stand-in: port type of the AG web service client (generated from its WSDL in production), with the calls WSAG makes. */
package org.tempuri;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TBaixaVencimentoCartaoaReceber;
import AGIntf.TContasaPagar;
import AGIntf.TContasaReceber;
import AGIntf.TDepositoVencimentoDiversos;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IAG extends Remote {

	String incluiAdiantamentoCliente(TAdiantamentoCliente adiantamento) throws RemoteException;

	String incluiContasaReceber(TContasaReceber conta) throws RemoteException;

	String incluiContasaPagar(TContasaPagar conta) throws RemoteException;

	String incluiBaixaContasReceberCartao(TBaixaVencimentoCartaoaReceber baixa) throws RemoteException;

	String incluiDepositoVencimentoDiversos(TDepositoVencimentoDiversos deposito) throws RemoteException;

	String devolucaoAdiantamentoClienteComGeracaoCRE(TContasaReceber conta, TAdiantamentoCliente[] adiantamentos) throws RemoteException;
}
