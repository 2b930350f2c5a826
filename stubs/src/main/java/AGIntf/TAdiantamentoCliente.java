/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

public class TAdiantamentoCliente {
	private String cliente;
	private String clienteCNPJCPF;
	private String clienteIDWS;
	private String estabelecimento;
	private String centroResultados;
	private String observacao;
	private Calendar data;
	private double valor;
	private String codigo;
	private String contaFinanceira;
	private String IDWS;
	private String receitaAdiantamento;

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getClienteCNPJCPF() {
		return clienteCNPJCPF;
	}

	public void setClienteCNPJCPF(String clienteCNPJCPF) {
		this.clienteCNPJCPF = clienteCNPJCPF;
	}

	public String getClienteIDWS() {
		return clienteIDWS;
	}

	public void setClienteIDWS(String clienteIDWS) {
		this.clienteIDWS = clienteIDWS;
	}

	public String getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(String estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getCentroResultados() {
		return centroResultados;
	}

	public void setCentroResultados(String centroResultados) {
		this.centroResultados = centroResultados;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Calendar getData() {
		return data;
	}

	public void setData(Calendar data) {
		this.data = data;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getContaFinanceira() {
		return contaFinanceira;
	}

	public void setContaFinanceira(String contaFinanceira) {
		this.contaFinanceira = contaFinanceira;
	}

	public String getIDWS() {
		return IDWS;
	}

	public void setIDWS(String IDWS) {
		this.IDWS = IDWS;
	}

	public String getReceitaAdiantamento() {
		return receitaAdiantamento;
	}

	public void setReceitaAdiantamento(String receitaAdiantamento) {
		this.receitaAdiantamento = receitaAdiantamento;
	}
}
