/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TDepositoVencimentoDiversos {
	private String codigoContasReceber;
	private Calendar dataDeposito;
	private String CREIDWS;
	private String IDWS;
	private String referenciaBanco;
	private int sequencial;
	private int sequencialVencimento;
	private double valor;
	private String bancoNumero;
	private String agencia;
	private String CC;
	private String data;

	public String getCodigoContasReceber() {
		return codigoContasReceber;
	}

	public void setCodigoContasReceber(String codigoContasReceber) {
		this.codigoContasReceber = codigoContasReceber;
	}

	public Calendar getDataDeposito() {
		return dataDeposito;
	}

	public void setDataDeposito(Calendar dataDeposito) {
		this.dataDeposito = dataDeposito;
	}

	public String getCREIDWS() {
		return CREIDWS;
	}

	public void setCREIDWS(String CREIDWS) {
		this.CREIDWS = CREIDWS;
	}

	public String getIDWS() {
		return IDWS;
	}

	public void setIDWS(String IDWS) {
		this.IDWS = IDWS;
	}

	public String getReferenciaBanco() {
		return referenciaBanco;
	}

	public void setReferenciaBanco(String referenciaBanco) {
		this.referenciaBanco = referenciaBanco;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}

	public int getSequencialVencimento() {
		return sequencialVencimento;
	}

	public void setSequencialVencimento(int sequencialVencimento) {
		this.sequencialVencimento = sequencialVencimento;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public String getBancoNumero() {
		return bancoNumero;
	}

	public void setBancoNumero(String bancoNumero) {
		this.bancoNumero = bancoNumero;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getCC() {
		return CC;
	}

	public void setCC(String CC) {
		this.CC = CC;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
