/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

public class TContasaPagar {
	private String centroResultados;
	private String codigo;
	private String codigoFornecedor;
	private String contaAplicacao;
	private String contaFinanceira;
	private String despesa;
	private String documento;
	private String dtEntrada;
	private String emissao;
	private String estabelecimento;
	private int exportaAC;
	private String fornecedor;
	private String fornecedorIDWS;
	private String IDWS;
	private double INSSBase;
	private double INSSValorCNPJ;
	private double INSSValorCPF;
	private double IRRFBase;
	private double IRRFValorCNPJ;
	private double IRRFValorCPF;
	private double ISSBase;
	private double ISSValor;
	private String mesAnoComp;
	private String OBS;
	private String origem;
	private double PISCOFINSCSLLBase;
	private double PISCOFINSCSLLValor;
	private String tipoDocumento;
	private double valor;
	private TVencimentosaPagar[] vencimentosaPagar;

	public String getCentroResultados() {
		return centroResultados;
	}

	public void setCentroResultados(String centroResultados) {
		this.centroResultados = centroResultados;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public void setContaAplicacao(String contaAplicacao) {
		this.contaAplicacao = contaAplicacao;
	}

	public String getContaFinanceira() {
		return contaFinanceira;
	}

	public void setContaFinanceira(String contaFinanceira) {
		this.contaFinanceira = contaFinanceira;
	}

	public String getDespesa() {
		return despesa;
	}

	public void setDespesa(String despesa) {
		this.despesa = despesa;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(String dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public String getEmissao() {
		return emissao;
	}

	public void setEmissao(String emissao) {
		this.emissao = emissao;
	}

	public String getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(String estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public void setExportaAC(int exportaAC) {
		this.exportaAC = exportaAC;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getFornecedorIDWS() {
		return fornecedorIDWS;
	}

	public void setFornecedorIDWS(String fornecedorIDWS) {
		this.fornecedorIDWS = fornecedorIDWS;
	}

	public String getIDWS() {
		return IDWS;
	}

	public void setIDWS(String IDWS) {
		this.IDWS = IDWS;
	}

	public void setINSSBase(double INSSBase) {
		this.INSSBase = INSSBase;
	}

	public void setINSSValorCNPJ(double INSSValorCNPJ) {
		this.INSSValorCNPJ = INSSValorCNPJ;
	}

	public void setINSSValorCPF(double INSSValorCPF) {
		this.INSSValorCPF = INSSValorCPF;
	}

	public void setIRRFBase(double IRRFBase) {
		this.IRRFBase = IRRFBase;
	}

	public void setIRRFValorCNPJ(double IRRFValorCNPJ) {
		this.IRRFValorCNPJ = IRRFValorCNPJ;
	}

	public void setIRRFValorCPF(double IRRFValorCPF) {
		this.IRRFValorCPF = IRRFValorCPF;
	}

	public double getISSBase() {
		return ISSBase;
	}

	public void setISSBase(double ISSBase) {
		this.ISSBase = ISSBase;
	}

	public double getISSValor() {
		return ISSValor;
	}

	public void setISSValor(double ISSValor) {
		this.ISSValor = ISSValor;
	}

	public String getMesAnoComp() {
		return mesAnoComp;
	}

	public void setMesAnoComp(String mesAnoComp) {
		this.mesAnoComp = mesAnoComp;
	}

	public void setOBS(String OBS) {
		this.OBS = OBS;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public void setPISCOFINSCSLLBase(double PISCOFINSCSLLBase) {
		this.PISCOFINSCSLLBase = PISCOFINSCSLLBase;
	}

	public void setPISCOFINSCSLLValor(double PISCOFINSCSLLValor) {
		this.PISCOFINSCSLLValor = PISCOFINSCSLLValor;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public TVencimentosaPagar[] getVencimentosaPagar() {
		return vencimentosaPagar;
	}

	public void setVencimentosaPagar(TVencimentosaPagar[] vencimentosaPagar) {
		this.vencimentosaPagar = vencimentosaPagar;
	}
}
