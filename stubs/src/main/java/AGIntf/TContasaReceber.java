/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

import java.util.Calendar;

public class TContasaReceber {
	private String centroResultados;
	private String cliente;
	private String clienteIDWS;
	private Calendar emissao;
	private String obs;
	private String receita;
	private String estabelecimento;
	private String documento;
	private String tipoGeracao;
	private String mesAno;
	private TVencimentosaReceber[] vencimentosaReceber;
	private TVencimentosCartaoaReceber[] vencimentosCartaoaReceber;
	private TVencimentosChequeaReceber[] vencimentosChequeaReceber;
	private TItensaReceber[] itensaReceber;
	private TRateiosaReceber[] rateiosaReceber;
	private TServicosaReceber[] servicosaReceber;
	private String campoExtra1;
	private String campoExtra2;
	private String campoExtra3;
	private String campoExtra4;
	private String campoExtra5;
	private String campoExtra6;
	private String campoExtra7;
	private String campoExtra8;
	private String campoExtra9;
	private String campoExtra10;
	private String contaAplicacao;
	private String dataEmissao;
	private int exportaAC;
	private String codigo;
	private String IDWS;

	public String getCentroResultados() {
		return centroResultados;
	}

	public void setCentroResultados(String centroResultados) {
		this.centroResultados = centroResultados;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getClienteIDWS() {
		return clienteIDWS;
	}

	public void setClienteIDWS(String clienteIDWS) {
		this.clienteIDWS = clienteIDWS;
	}

	public Calendar getEmissao() {
		return emissao;
	}

	public void setEmissao(Calendar emissao) {
		this.emissao = emissao;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}

	public String getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(String estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getTipoGeracao() {
		return tipoGeracao;
	}

	public void setTipoGeracao(String tipoGeracao) {
		this.tipoGeracao = tipoGeracao;
	}

	public String getMesAno() {
		return mesAno;
	}

	public void setMesAno(String mesAno) {
		this.mesAno = mesAno;
	}

	public TVencimentosaReceber[] getVencimentosaReceber() {
		return vencimentosaReceber;
	}

	public void setVencimentosaReceber(TVencimentosaReceber[] vencimentosaReceber) {
		this.vencimentosaReceber = vencimentosaReceber;
	}

	public TVencimentosCartaoaReceber[] getVencimentosCartaoaReceber() {
		return vencimentosCartaoaReceber;
	}

	public void setVencimentosCartaoaReceber(TVencimentosCartaoaReceber[] vencimentosCartaoaReceber) {
		this.vencimentosCartaoaReceber = vencimentosCartaoaReceber;
	}

	public TVencimentosChequeaReceber[] getVencimentosChequeaReceber() {
		return vencimentosChequeaReceber;
	}

	public void setVencimentosChequeaReceber(TVencimentosChequeaReceber[] vencimentosChequeaReceber) {
		this.vencimentosChequeaReceber = vencimentosChequeaReceber;
	}

	public TItensaReceber[] getItensaReceber() {
		return itensaReceber;
	}

	public void setItensaReceber(TItensaReceber[] itensaReceber) {
		this.itensaReceber = itensaReceber;
	}

	public TRateiosaReceber[] getRateiosaReceber() {
		return rateiosaReceber;
	}

	public void setRateiosaReceber(TRateiosaReceber[] rateiosaReceber) {
		this.rateiosaReceber = rateiosaReceber;
	}

	public TServicosaReceber[] getServicosaReceber() {
		return servicosaReceber;
	}

	public void setServicosaReceber(TServicosaReceber[] servicosaReceber) {
		this.servicosaReceber = servicosaReceber;
	}

	public String getCampoExtra1() {
		return campoExtra1;
	}

	public void setCampoExtra1(String campoExtra1) {
		this.campoExtra1 = campoExtra1;
	}

	public String getCampoExtra2() {
		return campoExtra2;
	}

	public void setCampoExtra2(String campoExtra2) {
		this.campoExtra2 = campoExtra2;
	}

	public String getCampoExtra3() {
		return campoExtra3;
	}

	public void setCampoExtra3(String campoExtra3) {
		this.campoExtra3 = campoExtra3;
	}

	public String getCampoExtra4() {
		return campoExtra4;
	}

	public void setCampoExtra4(String campoExtra4) {
		this.campoExtra4 = campoExtra4;
	}

	public String getCampoExtra5() {
		return campoExtra5;
	}

	public void setCampoExtra5(String campoExtra5) {
		this.campoExtra5 = campoExtra5;
	}

	public String getCampoExtra6() {
		return campoExtra6;
	}

	public void setCampoExtra6(String campoExtra6) {
		this.campoExtra6 = campoExtra6;
	}

	public String getCampoExtra7() {
		return campoExtra7;
	}

	public void setCampoExtra7(String campoExtra7) {
		this.campoExtra7 = campoExtra7;
	}

	public String getCampoExtra8() {
		return campoExtra8;
	}

	public void setCampoExtra8(String campoExtra8) {
		this.campoExtra8 = campoExtra8;
	}

	public String getCampoExtra9() {
		return campoExtra9;
	}

	public void setCampoExtra9(String campoExtra9) {
		this.campoExtra9 = campoExtra9;
	}

	public String getCampoExtra10() {
		return campoExtra10;
	}

	public void setCampoExtra10(String campoExtra10) {
		this.campoExtra10 = campoExtra10;
	}

	public String getContaAplicacao() {
		return contaAplicacao;
	}

	public void setContaAplicacao(String contaAplicacao) {
		this.contaAplicacao = contaAplicacao;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public int getExportaAC() {
		return exportaAC;
	}

	public void setExportaAC(int exportaAC) {
		this.exportaAC = exportaAC;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getIDWS() {
		return IDWS;
	}

	public void setIDWS(String IDWS) {
		this.IDWS = IDWS;
	}
}
