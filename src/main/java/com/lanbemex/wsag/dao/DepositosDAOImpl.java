/*
 * Moves deposit and receivable data from closing tables into AG_ tables over one JDBC connection
 * supplied by the caller. obterContasReceberDepositos builds one receivable per unflagged closing,
 * each with one due date and one service, and saveContaReceber writes it with its children under a
 * savepoint, together with the closing id. obterDepositosPorPeriodo reads closing deposits and
 * keeps only those whose closing already has a row in AG_CONTAS_RECEBER, so receivables must be
 * saved first; saveDepositoDiverso then writes each deposit. The two setFlag methods set
 * indintegradoag to 1 on source rows, which both reading queries exclude.
 */
package com.lanbemex.wsag.dao;

import AGIntf.TComissionadosServicosaReceber;
import AGIntf.TContasaReceber;
import AGIntf.TDepositoVencimentoDiversos;
import AGIntf.TItensaReceber;
import AGIntf.TRateiosaReceber;
import AGIntf.TServicosaReceber;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosChequeaReceber;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.Constantes;
import com.lanbemex.wsag.WSAGLog;
import com.lanbemex.wsag.wrappers.TContasaReceberWrapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class DepositosDAOImpl implements IDepositosDAO{
	/**
	 * Shared by every method and never closed in this class; saveContaReceber turns its
	 * auto-commit off for one save and then restores the previous mode.
	 */
	private Connection con;
	/**
	 * Each sequence query returns one row, and the generateNext helpers read its first column as
	 * the new id.
	 */
	private final String sqlSequenceDepositosDiversos = "select AG_DEPOSITOS_DIVERSOS_SEQ.nextval from dual";
	/**
	 * The inserts name no columns, so each placeholder binds by position to the table's column
	 * order: 16 values here, 17 for AG_CONTAS_RECEBER, 14 for due dates and 10 for services. Any
	 * change to a table's column count or order needs matching changes in the bind calls below.
	 */
	private final String sqlDepositosDiversos = "insert into AG_DEPOSITOS_DIVERSOS values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final String sqlContasReceber = "insert into AG_CONTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final String sqlSequenceVencDivReceber = "select AG_VENCDIVCTAS_RECEBER_SEQ.nextval from dual";
	private final String sqlSequenceCR = "select AG_CONTAS_RECEBER_SEQ.nextval from dual";
	private final String sqlVencimentoDiversoReceber = "insert into AG_VENCIMENTOSDIV_CTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final String sqlVencimentoServicoReceber = "insert into AG_SERVICOS_CTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?)";
	private static Logger log = Logger.getLogger("com.lanbemex.ws");
	/**
	 * Second log sink; each main catch block sends the exception text here as well as to log.
	 */
	private WSAGLog wsevents = WSAGLog.getInstance();

	public DepositosDAOImpl(Connection con) {
		super();
		this.con = con;
	}

	/**
	 * Binds 1 and 2 are the start and end of the creation-time range, passed as text that to_date
	 * parses; between includes both ends. obterDepositosPorPeriodo reads the select list by index
	 * (deposit id, date, number, amount paid, bank code, agency, account, closing id), so
	 * reordering it breaks that method.
	 */
	private String getSQLDetalheDepositos(){
		StringBuilder str = new StringBuilder();
		str.append("select  fcd.fechamentocctdeposito_id, fd.fecha_deposito, fd.numdeposito, fcd.valor_pago, i.codigo as banco, ec.numagencia, ec.numconta, fcd.fechamentocntcorrente_id ");
		str.append("from  ");
		str.append("	fechamento_cct_deposito fcd ");
		str.append("	left join fechamento_deposito fd on fcd.fechamentodeposito_id = fd.fechamentodeposito_id ");
		str.append("	left join insti_financeira i on i.instifinanceira_id = fd.instifinanceira_id ");
		str.append("	left join empresa_contabancaria ec on ec.empresacontabancaria_id = fd.empresacontabancaria_id ");
		str.append("where ");
		// Because this filter tests a column of fechamento_deposito, rows whose left join found no
		// deposit are dropped, since a null FECCREACION is never between two dates.
		str.append("	fd.FECCREACION between to_date(?, 'dd/MM/YYYY hh24:mi:ss') and to_date(?, 'dd/MM/YYYY hh24:mi:ss') and fcd.indintegradoag <> 1 ");

		return str.toString();
	}
	
	/**
	 * When puntoVentaId is null, the point-of-sale filter and its fourth placeholder are left out,
	 * so exactly three or four parameters must be bound. obterContasReceberDepositos makes that
	 * choice with the same null test and reads columns by index: document number, total, closing
	 * date, empty deposit number, point-of-sale id, point-of-sale number, AG equivalence, AG
	 * result center, closing id.
	 */
	private String getSQLDepositosReceber(Integer puntoVentaId){
		StringBuffer sb = new StringBuffer();
		sb.append("  select distinct ");
		sb.append("  	p.numdocpuntoventa,  ");
		sb.append("  	fc.total as valor,  ");
		sb.append("  	fc.fecfechamento,  ");
		sb.append("  	'' as numdeposito,  ");
		sb.append("  	p.puntoventa_id as puntoventaId, ");
		sb.append("  	p.NUMPUNTOVENTA, ");
		sb.append("  	ie.equivalenciaag,  ");
		sb.append("  	est.centroresultadosag,  ");
		sb.append("  	fc.fechamentocntcorrente_id  ");
		sb.append("  from ");
		sb.append("  	fechamento_cntcorrente fc ");
		sb.append("  	left join punto_venta p on p.puntoventa_id = fc.puntoventa_id  ");
		sb.append("  	left join empresa e on fc.empresa_id = e.empresa_id  ");
		sb.append("  	left join colonia col on col.colonia_id = p.colonia_id  ");
		sb.append("  	left join ciudad cid on cid.ciudad_id = col.ciudad_id  ");
		sb.append("  	left join estado est on cid.estado_id = est.estado_id  ");
		// This is an inner join, so a closing comes back only when its company has an active state
		// registration in the state reached through the point of sale's colonia and ciudad. A
		// missing link anywhere in that chain drops the row.
		sb.append("  	join inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
		sb.append("  where  ");
		// trunc removes the time of day from the closing date before it is compared with the two
		// bound dates.
		sb.append("  	trunc(fc.fecfechamento) between ? and ? ");
		sb.append("  	and e.empresa_id = ? ");
		if(puntoVentaId != null){
			sb.append("  and fc.puntoventa_id = ? ");
		}
		sb.append(" and fc.activo = 1 and fc.indintegradoag <> 1 ");
		return sb.toString();
	}
	
	/**
	 * Looks up AG_CONTAS_RECEBER by closing id. It returns null when no row exists or the query
	 * fails, and with several matching rows it takes the first.
	 */
	private Integer getContaReceberId(Integer fechamentocntcorrenteId){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Integer result = null;
		try{
			stmt = con.prepareStatement("Select AGCONTASRECEBER_ID from AG_CONTAS_RECEBER where FECHAMENTOCNTCORRENTE_ID = ?");
			// setInt unboxes its argument, so a null id throws here; the catch logs it and the
			// method returns null.
			stmt.setInt(1, fechamentocntcorrenteId);
			rs = stmt.executeQuery();
			if(rs.next()) result = rs.getInt(1);
		}catch(Exception e){
			log.error(e.toString(), e);
			wsevents.debug(e.toString());
		}finally{
			try{if(rs!=null) rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(stmt!=null) stmt.close();}catch(Exception ignore){log.error("", ignore);}
		}
		return result;
	}

	/**
	 * Runs one extra query per row through getContaReceberId on the same connection while this
	 * cursor stays open. Rows whose closing has no receivable yet are skipped. Any failure is
	 * logged, and the rows gathered so far are returned, so an empty list can mean either no data
	 * or an error.
	 */
	@Override
	public List<TDepositoVencimentoDiversos> obterDepositosPorPeriodo(Date dataInicio, Date dataFim) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<TDepositoVencimentoDiversos> result = new ArrayList<TDepositoVencimentoDiversos>();
		try{
			// The Java pattern yyyy and HH matches YYYY and hh24 in the query, so the bound text
			// keeps the full time of day.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			stmt = con.prepareStatement(getSQLDetalheDepositos());
			// getTime() passes the millisecond value, which DateFormat.format accepts as a Number.
			// A null date throws here and the method returns an empty list.
			stmt.setString(1, sdf.format(dataInicio.getTime()));
			stmt.setString(2,  sdf.format(dataFim.getTime()));
			rs = stmt.executeQuery();
			rs.setFetchSize(Constantes.RESULTSET_FETCH_SIZE);
			while(rs.next()){
				String fechamentocctdepositoId = rs.getString(1);
				Calendar cDataDeposito = Calendar.getInstance();
				// Calendar.setTime throws on a null deposit date, which ends the whole read with
				// only the rows collected so far.
				cDataDeposito.setTime(rs.getDate(2));
				String numdeposito = rs.getString(3);
				// getDouble returns 0 for SQL NULL, so a missing amount becomes 0.0 rather than
				// null.
				Double valor = rs.getDouble(4);
				String banco = rs.getString(5);
				String agencia = rs.getString(6);
				String conta = rs.getString(7);
				// getInt returns 0 for a null closing id, so the lookup then searches for closing
				// 0.
				Integer contaReceberId = getContaReceberId(rs.getInt(8));
				if(contaReceberId == null) continue;
				
				TDepositoVencimentoDiversos deposito = new TDepositoVencimentoDiversos();
				deposito.setCodigoContasReceber("");
				deposito.setDataDeposito(cDataDeposito);
				deposito.setCREIDWS(contaReceberId.toString());
				deposito.setIDWS(fechamentocctdepositoId);
				// Joins the deposit number and amount with a pipe: number 123 and amount 150.5
				// give "123|150.5", and a null number gives "null|150.5".
				deposito.setReferenciaBanco(numdeposito+"|"+valor);
				deposito.setSequencial(0);
				deposito.setSequencialVencimento(1);
				deposito.setAgencia(agencia);
				deposito.setCC(conta);
				deposito.setBancoNumero(banco);
				deposito.setValor(valor);
				deposito.setData("");
				result.add(deposito);
			}		
		}catch(Exception e){
			log.error(e.toString(), e);
			wsevents.debug(e.toString());
		}finally{
			try{if(rs!=null) rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(stmt!=null) stmt.close();}catch(Exception ignore){log.error("", ignore);}
		}
		return result;
	}
	
	/**
	 * Each id helper runs its sequence query on a new Statement and returns column 1 of the first
	 * row. Any failure becomes an IllegalStateException, so callers cannot go on without an id,
	 * and the finally block closes the result set and statement after the value has been read.
	 */
	private Integer generateNextId(){
		ResultSet rs = null;
		Statement sDepositosDiversosSeq = null;
		try{
			sDepositosDiversosSeq = con.createStatement();
			rs = sDepositosDiversosSeq.executeQuery(sqlSequenceDepositosDiversos);
			rs.next();
			return rs.getInt(1);
		}catch(Exception e){
			log.error("",e);
			wsevents.debug(e.toString());
			throw new IllegalStateException(e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(sDepositosDiversosSeq!=null) sDepositosDiversosSeq.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}
	
	private Integer generateNextContasReceberId(){
		ResultSet rs = null;
		Statement sContasReceberSeq = null;
		try{
			sContasReceberSeq= con.createStatement();
			rs = sContasReceberSeq.executeQuery(sqlSequenceCR);
			rs.next();
			return rs.getInt(1);
		}catch(Exception e){
			log.error("",e);
			wsevents.debug(e.toString());
			throw new IllegalStateException(e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(sContasReceberSeq!=null) sContasReceberSeq.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}
	
	private Integer generateNextVencimentoDiversoId(){
		ResultSet rs = null;
		Statement sVencDivReceberSeq = null;
		try{
			sVencDivReceberSeq= con.createStatement();
			rs = sVencDivReceberSeq.executeQuery(sqlSequenceVencDivReceber);
			rs.next();
			return rs.getInt(1);
		}catch(Exception e){
			log.error("",e);
			wsevents.debug(e.toString());
			throw new IllegalStateException(e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(sVencDivReceberSeq!=null) sVencDivReceberSeq.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}
	
	/**
	 * Reads the same sequence as generateNextVencimentoDiversoId, so due-date and service rows
	 * draw ids from one series.
	 */
	private Integer generateNextVencimentoServicoId(){
		ResultSet rs = null;
		Statement sVencServReceberSeq = null;
		try{
			sVencServReceberSeq= con.createStatement();
			rs = sVencServReceberSeq.executeQuery(sqlSequenceVencDivReceber);
			rs.next();
			return rs.getInt(1);
		}catch(Exception e){
			log.error("",e);
			wsevents.debug(e.toString());
			throw new IllegalStateException(e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(sVencServReceberSeq!=null) sVencServReceberSeq.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}

	/**
	 * Writes one deposit under a new sequence id and returns true, or logs the failure and returns
	 * false. Auto-commit is left unchanged, so whether the row is committed depends on the
	 * connection's current mode. Columns 9 to 11 get fixed values (0, a null date and empty text),
	 * and columns 12 and 13 record the period the deposit was read for.
	 */
	@Override
	public boolean saveDepositoDiverso(TDepositoVencimentoDiversos deposito, Date dataInicio, Date dataFim) {
		PreparedStatement psDepositosDiversos = null;
		try{
			Integer id = generateNextId();
			psDepositosDiversos = con.prepareStatement(sqlDepositosDiversos);
			psDepositosDiversos.setInt(1, id);
			// Unwraps Calendar to Date to milliseconds; a null deposit date throws here and the
			// method returns false.
			psDepositosDiversos.setDate(2, new java.sql.Date(deposito.getDataDeposito().getTime().getTime()));
			psDepositosDiversos.setString(3, deposito.getCREIDWS());
			psDepositosDiversos.setString(4, deposito.getIDWS());
			psDepositosDiversos.setString(5, deposito.getReferenciaBanco());
			psDepositosDiversos.setInt(6, deposito.getSequencial());
			psDepositosDiversos.setInt(7, deposito.getSequencialVencimento());
			psDepositosDiversos.setDouble(8, deposito.getValor());			
			psDepositosDiversos.setInt(9, 0);
			psDepositosDiversos.setNull(10, Types.DATE);
			psDepositosDiversos.setString(11, "");
			psDepositosDiversos.setDate(12, new java.sql.Date(dataInicio.getTime()));
			psDepositosDiversos.setDate(13, new java.sql.Date(dataFim.getTime()));
			psDepositosDiversos.setString(14, deposito.getBancoNumero());
			psDepositosDiversos.setString(15, deposito.getAgencia());
			psDepositosDiversos.setString(16, deposito.getCC());			
			psDepositosDiversos.execute();
			return true;
		}catch(Exception e){
			log.error("",e);
			wsevents.debug(e.toString());
			return false;
		}finally{
			try{if(psDepositosDiversos!=null)psDepositosDiversos.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}

	/**
	 * Expects a comma-separated list that ends with a comma, such as "12,15,". Text after the last
	 * comma is dropped, giving "12,15", two placeholders "?,?" and the bound strings 12 and 15.
	 * The final entry therefore needs a trailing comma to be kept, a list with no comma such as
	 * "12" updates nothing, and a null list throws inside the try and is only logged.
	 */
	@Override
	public void setFlagDepositosEnviados(String ids) {
		PreparedStatement upstmt = null;
		String updIndIntegrado = "update fechamento_cct_deposito set indintegradoag = 1 where fechamentocctdeposito_id in (@values)";
		try {
			if(ids.lastIndexOf(",") != -1) {
				ids = ids.substring(0,ids.lastIndexOf(","));
				// one bind parameter per id in the list
				String[] values = ids.split(",");
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < values.length; i++) {
					placeholders.append(i == 0 ? "?" : ",?");
				}
				updIndIntegrado = updIndIntegrado.replace("@values", placeholders.toString());
				upstmt = con.prepareStatement(updIndIntegrado);
				for (int i = 0; i < values.length; i++) {
					// trim strips spaces, so " 15" binds as "15"; an empty entry, as in "12,,15,",
					// binds as an empty string.
					upstmt.setString(i + 1, values[i].trim());
				}
				// Runs in the connection's current commit mode; nothing here commits.
				upstmt.executeUpdate();
			}
		}catch(Exception e) {
			log.error("", e);
			wsevents.debug(e.toString());
		}finally {
			try {
				if(upstmt != null) upstmt.close();
			}catch(Exception ignore) {
				log.error("", ignore);				
			}
		}
	}

	/**
	 * Wraps each receivable with its closing id so that saveContaReceber can store it. Every
	 * receivable gets one due date and one service, both for the full closing total, plus empty
	 * arrays for card, cheque, item and apportionment entries. On any failure the method logs and
	 * returns what it has gathered so far.
	 */
	@Override
	public List<TContasaReceberWrapper> obterContasReceberDepositos(Date fecInicio, Date fecFim, Integer puntoVentaId, Integer empresaId) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<TContasaReceberWrapper> result = new ArrayList<TContasaReceberWrapper>();
		try{			
			stmt = con.prepareStatement(getSQLDepositosReceber(puntoVentaId));
			stmt.setDate(1, new java.sql.Date(fecInicio.getTime()));
			stmt.setDate(2, new java.sql.Date(fecFim.getTime()));
			// setInt unboxes empresaId, so a null company id throws and an empty list is returned.
			stmt.setInt(3, empresaId);
			if(puntoVentaId != null) {
				stmt.setInt(4, puntoVentaId);
			}
			rs = stmt.executeQuery();
			rs.setFetchSize(Constantes.RESULTSET_FETCH_SIZE);
			while(rs.next()){
				Calendar cFechamento = Calendar.getInstance();
				cFechamento.setTime(rs.getDate(3));		
				Calendar cVencimento = Calendar.getInstance();
				// Both dates come from column 3 but use separate Calendar objects, so a later
				// change to the issue date does not move the due date. A null closing date throws
				// and ends the read.
				cVencimento.setTime(rs.getDate(3));
				Double valor = rs.getDouble(2);
				// getInt gives 0 for a null closing id, so the wrapper holds 0 rather than null,
				// and saveContaReceber then binds 0 instead of SQL NULL.
				Integer fechamentocntcorrenteId = rs.getInt(9);
				TContasaReceber cr = new TContasaReceber();						
				cr.setCentroResultados(rs.getString(8));
				cr.setCliente("");
				// The client id comes from column 6, the point-of-sale number, and the
				// establishment comes from column 7, the AG equivalence of the state registration.
				cr.setClienteIDWS(rs.getString(6));
				cr.setEmissao(cFechamento);
				cr.setObs(Constantes.OBSERVACAO_RECEITA_PASSAGEM_DEPOSITO);
				cr.setReceita(Constantes.RECEITA_PASSAGEM_DEPOSITO);
				cr.setEstabelecimento(rs.getString(7));
				cr.setDocumento("");
				cr.setTipoGeracao("M");
				cr.setMesAno("");
				// Sized one and filled at index 0 below, so saveContaReceber's loop sees exactly
				// one due date. An unfilled slot would reach saveVencimentoDiverso as null, throw
				// there, and roll the whole save back.
				cr.setVencimentosaReceber(new TVencimentosaReceber[1]);
				cr.setVencimentosCartaoaReceber(new TVencimentosCartaoaReceber[0]);
				cr.setVencimentosChequeaReceber(new TVencimentosChequeaReceber[0]);
				cr.setItensaReceber(new TItensaReceber[0]);
				cr.setRateiosaReceber(new TRateiosaReceber[0]);
				cr.setCampoExtra1("");
				cr.setCampoExtra2("");
				cr.setCampoExtra3("");
				cr.setCampoExtra4("");
				cr.setCampoExtra5("");
				cr.setCampoExtra6("");
				cr.setCampoExtra7("");
				cr.setCampoExtra8("");
				cr.setCampoExtra9("");
				cr.setCampoExtra10("");
				cr.setContaAplicacao("");	
				cr.setDataEmissao("");
				cr.setExportaAC(1);
				cr.setCodigo("");
				TContasaReceberWrapper wrapper = new TContasaReceberWrapper(cr);
				wrapper.setFechamentocntcorrenteId(fechamentocntcorrenteId);
				// OBTER VENCIMENTO DA CONTA A RECEBER
				TVencimentosaReceber item = new TVencimentosaReceber();
				item.setVencimento(cVencimento);
				item.setValor(valor);
				item.setTipoDocumento(Constantes.TIPO_DOCUMENTO_DEPOSITO);
				item.setTitulo("");
				item.setAgenteCobrador("");
				item.setDescontoPrevisto(0d);
				item.setNrBoleto("");
				item.setDtCancelamento(Calendar.getInstance());
				item.setDataVencimento("");
				item.setDataCancelamento("");
				item.setCodigo("");
				item.setDataVencimento("");				
				item.setSequencial(1);
				cr.getVencimentosaReceber()[0] = item;
				// OBTER SERVICO DA CONTA A RECEBER
				TServicosaReceber[] servs = new TServicosaReceber[1];
				TServicosaReceber serv = new TServicosaReceber();
				serv.setCodigo("");
				serv.setDescontoIncondicional(0d);
				serv.setModalidade(Constantes.CODIGO_MODALIDADE);
				serv.setSequencial(1);
				serv.setServico(Constantes.CODIGO_SERVICO);
				// The service repeats the due date's amount: a closing total of 250.0 gives a due
				// date of 250.0 and a service of 250.0.
				serv.setValor(valor);
				serv.setComissionadosservicosareceber(new TComissionadosServicosaReceber[0]);
				servs[0] = serv;
				cr.setServicosaReceber(servs);				
				result.add(wrapper);
			}			
		}catch(Exception e){
			log.error(e.toString(), e);
			wsevents.debug(e.toString());
		}finally{
			try{if(rs!=null) rs.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(stmt!=null) stmt.close();}catch(Exception ignore){log.error("", ignore);}
		}
		return result;
	}
	
	/**
	 * Uses the same list format and rules as setFlagDepositosEnviados, but on
	 * fechamento_cntcorrente, which removes the closing from later obterContasReceberDepositos
	 * results.
	 */
	@Override
	public void setFlagContasReceberEnviados(String ids) {
		PreparedStatement upstmt = null;
		String updIndIntegrado = "update fechamento_cntcorrente set indintegradoag = 1 where fechamentocntcorrente_id in (@values)";
		try {
			if(ids.lastIndexOf(",") != -1) {
				ids = ids.substring(0,ids.lastIndexOf(","));
				// one bind parameter per id in the list
				String[] values = ids.split(",");
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < values.length; i++) {
					placeholders.append(i == 0 ? "?" : ",?");
				}
				updIndIntegrado = updIndIntegrado.replace("@values", placeholders.toString());				
				upstmt = con.prepareStatement(updIndIntegrado);
				for (int i = 0; i < values.length; i++) {
					upstmt.setString(i + 1, values[i].trim());
				}
				upstmt.executeUpdate();
			}
		}catch(Exception e) {
			log.error("", e);
			wsevents.debug(e.toString());
		}finally {
			try {
				if(upstmt != null) upstmt.close();
			}catch(Exception ignore) {
				log.error("", ignore);				
			}
		}
	}

	/**
	 * Records the auto-commit mode, turns it off, sets a savepoint, then inserts the receivable,
	 * each due date and each service; any failure rolls back to the savepoint and returns false.
	 * The finally block restores the old mode. JDBC commits the current transaction when
	 * auto-commit is switched on, so a caller that had auto-commit on gets the receivable
	 * committed here, while a caller already in manual mode must commit it.
	 */
	@Override
	public boolean saveContaReceber(TContasaReceberWrapper wrapper, Integer tipoContaReceber, Date dataInicio, Date dataFim) {
		Integer contasReceberId = null;
		PreparedStatement psContasReceber = null;		
		Boolean autoCommit = null;
		Savepoint inicio = null;
		try{
			// a conta se grava com todos os seus vencimentos e servicos, ou nada dela
			autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			inicio = con.setSavepoint();
			contasReceberId = generateNextContasReceberId();
			// The new id is written back into the receivable, so the caller sees it after the
			// call; it stays there even when the save fails. It is reused for column 1, for column
			// 13 and as the parent id of every child row.
			wrapper.getContasaReceber().setIDWS(contasReceberId.toString());
			psContasReceber = con.prepareStatement(sqlContasReceber);
			psContasReceber.setInt(1, Integer.parseInt(wrapper.getContasaReceber().getIDWS()));
			psContasReceber.setString(2, wrapper.getContasaReceber().getEstabelecimento());
			psContasReceber.setString(3, wrapper.getContasaReceber().getCentroResultados());
			psContasReceber.setString(4, wrapper.getContasaReceber().getCliente());
			psContasReceber.setString(5, wrapper.getContasaReceber().getClienteIDWS());
			psContasReceber.setString(6, wrapper.getContasaReceber().getReceita());
			psContasReceber.setString(7, wrapper.getContasaReceber().getDocumento());
			psContasReceber.setDate(8, new java.sql.Date(wrapper.getContasaReceber().getEmissao().getTime().getTime()));
			psContasReceber.setString(9, wrapper.getContasaReceber().getObs());
			psContasReceber.setInt(10, 0);
			psContasReceber.setNull(11, Types.DATE);
			psContasReceber.setString(12, "");
			psContasReceber.setString(13, wrapper.getContasaReceber().getIDWS());
			// setInt unboxes, so a null tipoContaReceber throws here and the save rolls back.
			psContasReceber.setInt(14, tipoContaReceber);
			psContasReceber.setDate(15, new java.sql.Date(dataInicio.getTime()));			
			psContasReceber.setDate(16, new java.sql.Date(dataFim.getTime()));
			// A closing id of 0 from obterContasReceberDepositos is not null, so it is bound as 0.
			if(wrapper.getFechamentocntcorrenteId() != null){
				psContasReceber.setInt(17, wrapper.getFechamentocntcorrenteId());
			}else{
				psContasReceber.setNull(17, Types.INTEGER);
			}
			psContasReceber.execute();
			// INSERIR VENCIMENTOS DIVERSOS
			for (TVencimentosaReceber item : wrapper.getContasaReceber().getVencimentosaReceber()) {
				saveVencimentoDiverso(Integer.parseInt(wrapper.getContasaReceber().getIDWS()), item, dataInicio, dataFim);
			}
			// INSERIR SERVICOS			
			for (TServicosaReceber serv : wrapper.getContasaReceber().getServicosaReceber()) {
				saveServicoContaReceber(Integer.parseInt(wrapper.getContasaReceber().getIDWS()), serv, dataInicio, dataFim);
			}
			// The label is used only for the two debug lines; any type other than the boleto and
			// card constants is logged as Deposito.
			String tipo = (tipoContaReceber == Constantes.CONTA_RECEBER_BOLETO?"Boleto":(tipoContaReceber == Constantes.CONTA_RECEBER_CARTAO?"Cart\u00e3o":"Deposito"));
			log.debug("saveContaReceber "+tipo);
			wsevents.debug("saveContaReceber "+tipo);
			return true;
		}catch(Exception e){
			log.error("", e);	
			wsevents.debug(e.toString());
			try{if(inicio!=null)con.rollback(inicio);}catch(Exception ignore){log.error("", ignore);}
			return false;
		}finally{
			try{if(psContasReceber!=null)psContasReceber.close();}catch(Exception ignore){log.error("", ignore);}
			try{if(autoCommit!=null)con.setAutoCommit(autoCommit);}catch(Exception ignore){log.error("", ignore);}
		}		
	}
		
	/**
	 * Takes an id from the due-date sequence, writes it into venc's codigo and inserts the row
	 * under contaReceberId. Errors are logged and rethrown so that saveContaReceber rolls back the
	 * whole receivable.
	 */
	private void saveVencimentoDiverso(Integer contaReceberId, TVencimentosaReceber venc, Date dataInicio, Date dataFim) throws SQLException {
		PreparedStatement psVencDivReceber = null;
		try{
			Integer id = generateNextVencimentoDiversoId();
			venc.setCodigo(id.toString());
			psVencDivReceber = con.prepareStatement(sqlVencimentoDiversoReceber);
			psVencDivReceber.setInt(1, id);
			psVencDivReceber.setInt(2, contaReceberId);
			// A null due date throws here, and the rethrow then triggers the caller's rollback.
			psVencDivReceber.setDate(3, new java.sql.Date(venc.getVencimento().getTime().getTime()));
			psVencDivReceber.setDouble(4, venc.getValor());
			psVencDivReceber.setString(5, venc.getTipoDocumento());
			psVencDivReceber.setString(6, venc.getTitulo());
			psVencDivReceber.setString(7, venc.getAgenteCobrador());
			psVencDivReceber.setDouble(8, venc.getDescontoPrevisto());
			psVencDivReceber.setString(9, venc.getNrBoleto());
			psVencDivReceber.setInt(10, 0);
			psVencDivReceber.setNull(11, Types.DATE);
			psVencDivReceber.setString(12, "");
			psVencDivReceber.setDate(13, new java.sql.Date(dataInicio.getTime()));
			psVencDivReceber.setDate(14, new java.sql.Date(dataFim.getTime()));
			psVencDivReceber.execute();
			log.debug("saveVencimentoDiverso valor vencimento = "+venc.getValor());
			wsevents.debug("saveVencimentoDiverso valor vencimento = "+venc.getValor());
		}catch(Exception e){
			log.error("", e);
			wsevents.debug(e.toString());
			throw e;
		}finally{
			try{if(psVencDivReceber!=null)psVencDivReceber.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}

	/**
	 * Follows the same pattern as saveVencimentoDiverso for one service row: the new id is written
	 * into servico's codigo, and failures are logged and rethrown so the caller rolls back.
	 */
	private void saveServicoContaReceber(Integer contaReceberId, TServicosaReceber servico, Date dataInicio, Date dataFim) throws SQLException {		
		PreparedStatement psVencServReceber = null;
		try{

			Integer id = generateNextVencimentoServicoId();
			servico.setCodigo(id.toString());
			psVencServReceber = con.prepareStatement(sqlVencimentoServicoReceber);
			psVencServReceber.setInt(1, id);
			psVencServReceber.setInt(2, contaReceberId);
			psVencServReceber.setString(3, servico.getServico());
			psVencServReceber.setString(4, servico.getModalidade());
			psVencServReceber.setDouble(5, servico.getValor());
			psVencServReceber.setInt(6, 0);
			psVencServReceber.setNull(7, Types.DATE);
			psVencServReceber.setString(8, "");
			psVencServReceber.setDate(9, new java.sql.Date(dataInicio.getTime()));
			psVencServReceber.setDate(10, new java.sql.Date(dataFim.getTime()));
			psVencServReceber.execute();
		}catch(Exception e){
			log.error("", e);
			wsevents.debug(e.toString());
			throw e;
		}finally{
			try{if(psVencServReceber!=null)psVencServReceber.close();}catch(Exception ignore){log.error("", ignore);}
		}
	}	
}
