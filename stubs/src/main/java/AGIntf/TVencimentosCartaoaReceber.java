/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

public class TVencimentosCartaoaReceber {
	private String rede;
	private String bandeira;
	private Calendar vencimento;
	private double valor;
	private String administradora;
	private String referenciaADM;
	private int sequencial;
	private String dataVencimento;
	private int quitado;
	private String codigo;
	private String NSU;
	private String NRAutorizazao;

	public String getRede() {
		return rede;
	}

	public void setRede(String rede) {
		this.rede = rede;
	}

	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	public Calendar getVencimento() {
		return vencimento;
	}

	public void setVencimento(Calendar vencimento) {
		this.vencimento = vencimento;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public String getAdministradora() {
		return administradora;
	}

	public void setAdministradora(String administradora) {
		this.administradora = administradora;
	}

	public String getReferenciaADM() {
		return referenciaADM;
	}

	public void setReferenciaADM(String referenciaADM) {
		this.referenciaADM = referenciaADM;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public int getQuitado() {
		return quitado;
	}

	public void setQuitado(int quitado) {
		this.quitado = quitado;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNSU() {
		return NSU;
	}

	public void setNSU(String NSU) {
		this.NSU = NSU;
	}

	public String getNRAutorizazao() {
		return NRAutorizazao;
	}

	public void setNRAutorizazao(String NRAutorizazao) {
		this.NRAutorizazao = NRAutorizazao;
	}
}
