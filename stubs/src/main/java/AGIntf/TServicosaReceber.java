/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

public class TServicosaReceber {
	private String codigo;
	private double descontoIncondicional;
	private String modalidade;
	private int sequencial;
	private String servico;
	private double valor;
	private TComissionadosServicosaReceber[] comissionadosservicosareceber;
	private String obs;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public double getDescontoIncondicional() {
		return descontoIncondicional;
	}

	public void setDescontoIncondicional(double descontoIncondicional) {
		this.descontoIncondicional = descontoIncondicional;
	}

	public String getModalidade() {
		return modalidade;
	}

	public void setModalidade(String modalidade) {
		this.modalidade = modalidade;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String servico) {
		this.servico = servico;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public TComissionadosServicosaReceber[] getComissionadosservicosareceber() {
		return comissionadosservicosareceber;
	}

	public void setComissionadosservicosareceber(TComissionadosServicosaReceber[] comissionadosservicosareceber) {
		this.comissionadosservicosareceber = comissionadosservicosareceber;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}
}
