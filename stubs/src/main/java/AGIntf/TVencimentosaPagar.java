/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

public class TVencimentosaPagar {
	private String codigo;
	private String dtCancel;
	private int sequencial;
	private String titulo;
	private double valor;
	private String vencimento;

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDtCancel(String dtCancel) {
		this.dtCancel = dtCancel;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public String getVencimento() {
		return vencimento;
	}

	public void setVencimento(String vencimento) {
		this.vencimento = vencimento;
	}
}
