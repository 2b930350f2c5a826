/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

public class TBaixaVencimentoCartaoaReceber {
	private int sequencial;
	private int sequencialVencimento;
	private Calendar data;
	private Calendar dtCancel;
	private double valor;
	private String LAN_ContaFinanceira;
	private String LAN_Historico;
	private String LAN_CRD_Taxa;
	private String motivoCancel;
	private String dataCancelamento;
	private String dataDaBaixa;
	private String CREIDWS;
	private String CRE_Codigo;
	private String IDWS;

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

	public Calendar getData() {
		return data;
	}

	public void setData(Calendar data) {
		this.data = data;
	}

	public void setDtCancel(Calendar dtCancel) {
		this.dtCancel = dtCancel;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public String getLAN_ContaFinanceira() {
		return LAN_ContaFinanceira;
	}

	public void setLAN_ContaFinanceira(String LAN_ContaFinanceira) {
		this.LAN_ContaFinanceira = LAN_ContaFinanceira;
	}

	public String getLAN_Historico() {
		return LAN_Historico;
	}

	public void setLAN_Historico(String LAN_Historico) {
		this.LAN_Historico = LAN_Historico;
	}

	public String getLAN_CRD_Taxa() {
		return LAN_CRD_Taxa;
	}

	public void setLAN_CRD_Taxa(String LAN_CRD_Taxa) {
		this.LAN_CRD_Taxa = LAN_CRD_Taxa;
	}

	public void setMotivoCancel(String motivoCancel) {
		this.motivoCancel = motivoCancel;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public void setDataDaBaixa(String dataDaBaixa) {
		this.dataDaBaixa = dataDaBaixa;
	}

	public String getCREIDWS() {
		return CREIDWS;
	}

	public void setCREIDWS(String CREIDWS) {
		this.CREIDWS = CREIDWS;
	}

	public void setCRE_Codigo(String CRE_Codigo) {
		this.CRE_Codigo = CRE_Codigo;
	}

	public String getIDWS() {
		return IDWS;
	}

	public void setIDWS(String IDWS) {
		this.IDWS = IDWS;
	}
}
