/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

public class TVencimentosaReceber {
	private Calendar vencimento;
	private double valor;
	private String tipoDocumento;
	private String titulo;
	private String agenteCobrador;
	private double descontoPrevisto;
	private String nrBoleto;
	private Calendar dtCancelamento;
	private String dataVencimento;
	private String dataCancelamento;
	private String codigo;
	private int sequencial;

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

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getAgenteCobrador() {
		return agenteCobrador;
	}

	public void setAgenteCobrador(String agenteCobrador) {
		this.agenteCobrador = agenteCobrador;
	}

	public double getDescontoPrevisto() {
		return descontoPrevisto;
	}

	public void setDescontoPrevisto(double descontoPrevisto) {
		this.descontoPrevisto = descontoPrevisto;
	}

	public String getNrBoleto() {
		return nrBoleto;
	}

	public void setNrBoleto(String nrBoleto) {
		this.nrBoleto = nrBoleto;
	}

	public Calendar getDtCancelamento() {
		return dtCancelamento;
	}

	public void setDtCancelamento(Calendar dtCancelamento) {
		this.dtCancelamento = dtCancelamento;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}
}
