/*
 * Moves financial data between the sales tables and AG_* staging tables, in both directions. The
 * obterTitulos* methods read commissions, boleto closings, card sales and cash current-account
 * entries, build AGIntf objects, insert them through the private save* methods, and then flag the
 * source rows with indintegradoag = 1. The le* methods read staging rows still at indintegrado = 0
 * back into AGIntf objects, and the atualizar* methods record the outcome (flag, reason, sysdate).
 * Every call uses the one Connection held by the singleton, so setDBConnection must run first.
 * Most methods catch and log failures instead of throwing, so callers see only empty lists, false,
 * null or unchanged rows.
 */
package com.lanbemex.wsag.dao;

import static com.lanbemex.wsag.Constantes.*;

import AGIntf.TAdiantamentoCliente;
import AGIntf.TBaixaVencimentoCartaoaReceber;
import AGIntf.TComissionadosServicosaReceber;
import AGIntf.TContasaPagar;
import AGIntf.TContasaReceber;
import AGIntf.TDepositoVencimentoDiversos;
import AGIntf.TItensaReceber;
import AGIntf.TRateiosaReceber;
import AGIntf.TServicosaReceber;
import AGIntf.TVencimentosCartaoaReceber;
import AGIntf.TVencimentosChequeaReceber;
import AGIntf.TVencimentosaPagar;
import AGIntf.TVencimentosaReceber;

import com.lanbemex.wsag.WSAGLog;
import com.lanbemex.wsag.wrappers.TContasaReceberWrapper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DaoAG {

    /**
     * Messages go both to this log4j logger and to the WSAGLog instance below, and most catch
     * blocks write to both.
     */
    private static Logger log = Logger.getLogger("com.lanbemex.ws");

    /**
     * Per-run event log. Catch blocks send it e.toString() as a debug message, so failures appear
     * there as well as in log4j.
     */
    private WSAGLog wsevents = WSAGLog.getInstance();

    /**
     * Created on the first getInstance call and shared afterwards, together with the Connection it
     * holds.
     */
    private static DaoAG INSTANCE;
    /**
     * Set by setDBConnection. Every query, insert, update and commit in this class goes through
     * it, so it must be set before any other method is used.
     */
    private Connection con;

    //Sequences de cada entidade
    private final String sqlSequenceCR = "select AG_CONTAS_RECEBER_SEQ.nextval from dual";
    private final String sqlSequenceCP = "select AG_CONTAS_PAGAR_SEQ.nextval from dual";
    private final String sqlSequenceVencCartao = "select AG_VNCTCARTAOCTAS_RECEBER_SEQ.nextval from dual";
    private final String sqlSequenceVencDivReceber = "select AG_VENCDIVCTAS_RECEBER_SEQ.nextval from dual";
    private final String sqlSequenceVencServReceber = "select AG_SERVICOS_CTAS_RECEBER_SEQ.nextval from dual";
    private final String sqlSequenceBaixaCartao = "select AG_BAIXA_VENCTOCARTAO_SEQ.nextval from dual";
    private final String sqlSequenceAdiantamentoCliente = "select AG_ADIANTAMENTO_CLIENTE_SEQ.nextval from dual";
    private final String sqlSequenceDevolucaoAdiantamentoCliente = "select AG_DEVADIANTAMENTO_CLIENTE_SEQ.nextval from dual";
    private final String sqlSequenceVencimentoaPagar = "select AG_VENCIMENTOS_CTAS_PAGAR_SEQ.nextval from dual";

    //Sql de insert de cada entidade
    private final String sqlContasReceber = "insert into AG_CONTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlContasPagar = "insert into AG_CONTAS_PAGAR values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlVencimentoPagar = "insert into AG_VENCIMENTOS_CTAS_PAGAR values(?,?,?,?,?,?,?,?)";
    private final String sqlVencimentoCartaoReceber = "insert into AG_VNCTO_CARTAO_CTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlVencimentoDiversoReceber = "insert into AG_VENCIMENTOSDIV_CTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlVencimentoServicoReceber = "insert into AG_SERVICOS_CTAS_RECEBER values(?,?,?,?,?,?,?,?,?,?)";
    private final String sqlBaixaCartao = "insert into AG_BAIXA_VENCTOCARTAO values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlAdiantamentoCliente = "insert into AG_ADIANTAMENTO_CLIENTE(AGADIANTAMENTOCLIENTE_ID, CLIENTE, ESTABELECIMENTO, CENTRORESULTADOS, CONTADESPREC, CONTAFINANCEIRA, DATA, VALOR, IDWS, INDINTEGRADO,  FECINTEGRACION, MOTIVONAOINTEGRADO, CLIENTECNPJCPF, CLIENTEIDWS,  OBSERVACAO, DATAINICIO, DATAFIM) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final String sqlDevolucaoAdiantamentoCliente = "insert into AG_DEV_ADIANTAMENTO_CLIENTE(AGDEVADIANTAMENTOCLIENTE_ID, CLIENTE, ESTABELECIMENTO, CENTRORESULTADOS, CONTADESPREC, CONTAFINANCEIRA, DATA, VALOR, IDWS, INDINTEGRADO,  FECINTEGRACION, MOTIVONAOINTEGRADO, CLIENTECNPJCPF, CLIENTEIDWS,  OBSERVACAO, AGCONTASRECEBER_ID, DATAINICIO, DATAFIM) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    //Sql update de cada entidade
    private final String sqlUpdateContasReceber = "update AG_CONTAS_RECEBER set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where AGCONTASRECEBER_ID = :contaReceberId";
    private final String sqlUpdateContasPagar = "update AG_CONTAS_PAGAR set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where AGCONTASPAGAR_ID = :contaPagarId";
    private final String sqlUpdateBaixaCartao = "update AG_BAIXA_VENCTOCARTAO set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where AGBAIXAVENCTOCARTAO_ID = :Id";
    private final String sqlUpdateAdiantamentoCliente = "update AG_ADIANTAMENTO_CLIENTE set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where IDWS = :Id";
    private final String sqlUpdateDevolucaoAdiantamentoCliente = "update AG_DEV_ADIANTAMENTO_CLIENTE set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where IDWS = :Id";
    private final String sqlUpdateDepositosDiversos = "update AG_DEPOSITOS_DIVERSOS set INDINTEGRADO = :indintegrado, MOTIVONAOINTEGRADO = :motivonaointegrado, FECINTEGRACION = sysdate where IDWS = :Id";

    /**
     * Each statement field is prepared, executed and closed within a single method call, so no
     * call relies on a statement left open by another.
     */
    PreparedStatement psContasReceber;
    PreparedStatement psVencCartao;
    PreparedStatement psVencDivReceber;
    PreparedStatement psVencServReceber;
    PreparedStatement psBaixaCartao;
    PreparedStatement psAdiantamentoCliente;
    PreparedStatement psDevolucaoAdiantamentoCliente;
    PreparedStatement psDepositosDiversos;
    PreparedStatement psContasPagar;
    PreparedStatement psVencimentoaPagar;

    /**
     * Used only to read the next sequence value. Like the prepared statements above, each one is
     * opened and closed inside the method that uses it.
     */
    Statement sVencCartaoSeq;
    Statement sVencDivReceberSeq;
    Statement sVencServReceberSeq;
    Statement sContasReceberSeq;
    Statement sBaixaCartaoSeq;
    Statement sAdiantamentoClienteSeq;
    Statement sDevolucaoAdiantamentoClienteSeq;
    Statement sDepositosDiversosSeq;
    Statement sContasPagarSeq;
    Statement sVencimentoaPagarSeq;

    /**
     * Private, so instances come only from getInstance.
     */
    private DaoAG() {
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards. A
     * newly created instance has no Connection until setDBConnection is called.
     */
    public static DaoAG getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DaoAG();
        }
        return INSTANCE;
    }

    /**
     * Replaces the connection used by all later calls. Nothing prepared earlier is kept, because
     * each method prepares its own statements.
     */
    public void setDBConnection(Connection con) {
        this.con = con;
    }

    /**
     * Looks up valorconstante for an active Constante row whose nombconstante equals the argument.
     * It returns an empty string when no row matches or the query fails, so a missing constant and
     * an error look the same to the caller.
     */
    public String obterConstante(String constante) {
        String endpoint = "";

        String SQL = "select valorconstante from Constante where activo = 1 and nombconstante = ? ";
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = con.prepareStatement(SQL);

            stmt.setString(1, constante);
            rs = stmt.executeQuery();

            // If several active rows match, only the first one returned is used.
            if (rs.next()) {
                endpoint = rs.getString(1);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
            endpoint = "";
        } finally {
            try {
                // Closing in finally runs on both success and failure. Each close has its own try,
                // so a failed result-set close still lets the statement close.
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
        return endpoint;
    }

    /**
     * Applies the same flag and reason to each devolution in turn; an empty list does nothing. A
     * failure on one item is logged inside the single-item call and does not stop the rest.
     */
    public void atualizarDevolucaoAdiantamentosCliente(List<TAdiantamentoCliente> adiantamentos, String motivoNaoIntegracao, Boolean integrado)
    {
        for (TAdiantamentoCliente adiantamento : adiantamentos)
        {
            atualizarDevolucaoAdiantamentoCliente(adiantamento, motivoNaoIntegracao, integrado);
        }
    }

    /**
     * Updates every AG_DEV_ADIANTAMENTO_CLIENTE row whose IDWS equals the item's IDWS, which is
     * the IDWS of the original advance. Errors are only logged, so a missing row and a failed
     * update look the same to the caller.
     */
    public void atualizarDevolucaoAdiantamentoCliente(TAdiantamentoCliente adiantamento, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psDevolucaoAdiantamentoCliente = con.prepareStatement(sqlUpdateDevolucaoAdiantamentoCliente);
			// setBoolean unboxes the Boolean, so a null integrado throws here and lands in the
			// catch below without updating anything.
			psDevolucaoAdiantamentoCliente.setBoolean(1, integrado);
			psDevolucaoAdiantamentoCliente.setString(2, motivoNaoIntegracao);
			psDevolucaoAdiantamentoCliente.setString(3, adiantamento.getIDWS());
			psDevolucaoAdiantamentoCliente.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psDevolucaoAdiantamentoCliente.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Same loop as the devolution version, applied to AG_ADIANTAMENTO_CLIENTE.
     */
    public void atualizarAdiantamentosCliente(List<TAdiantamentoCliente> adiantamentos, String motivoNaoIntegracao, Boolean integrado)
    {
        for (TAdiantamentoCliente adiantamento : adiantamentos)
        {
            atualizarAdiantamentoCliente(adiantamento, motivoNaoIntegracao, integrado);
        }
    }

    /**
     * Matches AG_ADIANTAMENTO_CLIENTE by IDWS. For advances saved by this class, that column holds
     * the sequence id as text, because saveAdiantamentoCliente binds id.toString() into it.
     */
    public void atualizarAdiantamentoCliente(TAdiantamentoCliente adiantamento, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psAdiantamentoCliente = con.prepareStatement(sqlUpdateAdiantamentoCliente);
			psAdiantamentoCliente.setBoolean(1, integrado);
			psAdiantamentoCliente.setString(2, motivoNaoIntegracao);
			psAdiantamentoCliente.setString(3, adiantamento.getIDWS());
			psAdiantamentoCliente.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psAdiantamentoCliente.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Matches AGBAIXAVENCTOCARTAO_ID by the baixa's IDWS parsed as an int; saveBaixaCartao and
     * leBaixasCartao both set IDWS to that key. A non-numeric IDWS makes parseInt throw, which is
     * logged and leaves the row unchanged.
     */
    public void atualizarBaixaCartaoReceber(TBaixaVencimentoCartaoaReceber baixa, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psBaixaCartao = con.prepareStatement(sqlUpdateBaixaCartao);
			psBaixaCartao.setBoolean(1, integrado);
			psBaixaCartao.setString(2, motivoNaoIntegracao);
			psBaixaCartao.setInt(3, Integer.parseInt(baixa.getIDWS()));
			psBaixaCartao.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psBaixaCartao.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Updates AG_DEPOSITOS_DIVERSOS by IDWS. The IDWS is parsed to an int before binding, so a
     * non-numeric value fails before the update runs.
     */
    public void atualizarDeposito(TDepositoVencimentoDiversos deposito, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psDepositosDiversos = con.prepareStatement(sqlUpdateDepositosDiversos);
			psDepositosDiversos.setBoolean(1, integrado);
			psDepositosDiversos.setString(2, motivoNaoIntegracao);
			psDepositosDiversos.setInt(3, Integer.parseInt(deposito.getIDWS()));
			psDepositosDiversos.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psDepositosDiversos.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Here the conta's IDWS is its AGCONTASRECEBER_ID: saveContaReceber stores the sequence value
     * in both columns, and leContasReceber reads IDWS back from column 13.
     */
    public void atualizarContaReceber(TContasaReceber conta, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psContasReceber = con.prepareStatement(sqlUpdateContasReceber);
			psContasReceber.setBoolean(1, integrado);
			psContasReceber.setString(2, motivoNaoIntegracao);
			psContasReceber.setInt(3, Integer.parseInt(conta.getIDWS()));
			psContasReceber.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psContasReceber.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Same pattern for AG_CONTAS_PAGAR. saveContaPagar writes the sequence id into both the key
     * and the IDWS column, so parsing IDWS yields the key.
     */
    public void atualizarContaPagar(TContasaPagar conta, String motivoNaoIntegracao, Boolean integrado)
    {
    	try
    	{
			psContasPagar = con.prepareStatement(sqlUpdateContasPagar);
			psContasPagar.setBoolean(1, integrado);
			psContasPagar.setString(2, motivoNaoIntegracao);
			psContasPagar.setInt(3, Integer.parseInt(conta.getIDWS()));
			psContasPagar.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		log.error("",e);
			wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			psContasPagar.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    }

    /**
     * Inserts one service line under the given conta receber with a fresh sequence id, which also
     * becomes the service's codigo. The row starts unintegrated and carries the run's period in
     * its last two columns.
     */
    private void saveServicoContaReceber(Integer contaReceberId, TServicosaReceber servico, Date dataInicio, Date dataFim) {
    	ResultSet rs=null;
    	try {
            sVencServReceberSeq = con.createStatement();

            rs = sVencServReceberSeq.executeQuery(sqlSequenceVencServReceber);
            // The sequence query always returns exactly one row, so the result of next() is not
            // checked.
            rs.next();
            Integer id = rs.getInt(1);
            // The id is written into the service before the insert, so the object carries it even
            // if the insert then fails.
            servico.setCodigo(id.toString());

            psVencServReceber = con.prepareStatement(sqlVencimentoServicoReceber);
            psVencServReceber.setInt(1, id);
            psVencServReceber.setInt(2, contaReceberId);
            psVencServReceber.setString(3, servico.getServico());
            psVencServReceber.setString(4, servico.getModalidade());
            psVencServReceber.setDouble(5, servico.getValor());
            // Positions 6 to 8 are the integration flag, date and reason. The inserts here start
            // them as 0, null and empty, which is the state the le* readers select with
            // indintegrado = 0.
            psVencServReceber.setInt(6, 0);
            psVencServReceber.setNull(7, Types.DATE);
            psVencServReceber.setString(8, "");
            psVencServReceber.setDate(9, new java.sql.Date(dataInicio.getTime()));
            psVencServReceber.setDate(10, new java.sql.Date(dataFim.getTime()));

            psVencServReceber.execute();

        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psVencServReceber.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sVencServReceberSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts one diverse due item for a conta receber. leVencimentosDiversos reads the same
     * columns back by position: 3 due date, 4 value, 5 document type, 6 title, 7 collector, 8
     * discount, 9 boleto number.
     */
    private void saveVencimentoDiverso(Integer contaReceberId, TVencimentosaReceber venc, Date dataInicio, Date dataFim) {
        ResultSet rs = null;

        try {
            sVencDivReceberSeq = con.createStatement();

            rs = sVencDivReceberSeq.executeQuery(sqlSequenceVencDivReceber);
            rs.next();
            Integer id = rs.getInt(1);
            venc.setCodigo(id.toString());

            psVencDivReceber = con.prepareStatement(sqlVencimentoDiversoReceber);
            psVencDivReceber.setInt(1, id);
            psVencDivReceber.setInt(2, contaReceberId);
            // getVencimento() returns a Calendar; getTime().getTime() gives its epoch millis,
            // which become the java.sql.Date that is bound.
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

            log.debug("saveVencimentoDiverso valor vencimento = " + venc.getValor());
            wsevents.debug("saveVencimentoDiverso valor vencimento = " + venc.getValor());
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sVencDivReceberSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psVencDivReceber.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts a card due item. Position 10 holds the sequencial that
     * obterTitulosReceberCartaoDiario also gave the matching baixa, which is what pairs a baixa
     * with its due item.
     */
    private void saveVencimentoCartaoReceber(Integer contaReceberId, TVencimentosCartaoaReceber venc, Date dataInicio, Date dataFim) {
        ResultSet rs = null;

        try {
            sVencCartaoSeq = con.createStatement();

            rs = sVencCartaoSeq.executeQuery(sqlSequenceVencCartao);
            rs.next();
            Integer id = rs.getInt(1);
            venc.setCodigo(id.toString());

            psVencCartao = con.prepareStatement(sqlVencimentoCartaoReceber);
            psVencCartao.setInt(1, id);
            psVencCartao.setInt(2, contaReceberId);
            psVencCartao.setString(3, venc.getRede());
            psVencCartao.setString(4, venc.getBandeira());
            psVencCartao.setDate(5, new java.sql.Date(venc.getVencimento().getTime().getTime()));
            psVencCartao.setDouble(6, venc.getValor());
            psVencCartao.setInt(7, 0);
            psVencCartao.setNull(8, Types.DATE);
            psVencCartao.setString(9, "");
            psVencCartao.setInt(10, venc.getSequencial());
            psVencCartao.setDate(11, new java.sql.Date(dataInicio.getTime()));
            psVencCartao.setDate(12, new java.sql.Date(dataFim.getTime()));

            psVencCartao.execute();

            log.debug("saveVencimentoCartaoReceber valor vencimento = " + venc.getValor());
            wsevents.debug("saveVencimentoCartaoReceber valor vencimento = " + venc.getValor());
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sVencCartaoSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psVencCartao.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts an AG_CONTAS_PAGAR row for one commission and returns true only when the insert ran;
     * on false the caller skips the installment. The new sequence id becomes the conta's IDWS
     * before the insert, so after a failure the object may carry an id that has no row.
     */
    private boolean saveContaPagar(TContasaPagar conta, Date dataInicio, Date dataFim, Integer comissaoId) {
        Integer contasPagarId = null;
        ResultSet rs = null;
        // Emission and entry dates arrive as dd/MM/yyyy strings. A string in another format makes
        // parse throw, and the method returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            sContasPagarSeq = con.createStatement();

            rs = sContasPagarSeq.executeQuery(sqlSequenceCP);
            rs.next();

            contasPagarId = rs.getInt(1);
            conta.setIDWS(contasPagarId.toString());

            psContasPagar = con.prepareStatement(sqlContasPagar);
            psContasPagar.setInt(1, contasPagarId);
            psContasPagar.setString(2, conta.getEstabelecimento());
            psContasPagar.setString(3, conta.getCentroResultados());
            psContasPagar.setString(4, conta.getFornecedorIDWS());
            psContasPagar.setString(5, conta.getDespesa());
            psContasPagar.setString(6, conta.getDocumento());
            psContasPagar.setDate(7, new java.sql.Date(sdf.parse(conta.getEmissao()).getTime()));
            psContasPagar.setDate(8, new java.sql.Date(sdf.parse(conta.getDtEntrada()).getTime()));
            psContasPagar.setInt(9, 0);
            psContasPagar.setNull(10, Types.DATE);
            psContasPagar.setString(11, "");
            // Position 12 is the IDWS and gets the same value as the key. atualizarContaPagar
            // relies on this when it parses IDWS back into the key.
            psContasPagar.setString(12, contasPagarId.toString());
            psContasPagar.setDate(13, new java.sql.Date(dataInicio.getTime()));
            psContasPagar.setDate(14, new java.sql.Date(dataFim.getTime()));
            // The ISS base holds the commission's net value, set from the Valor column by
            // obterTitulosPagar. leContasPagar later returns this as the conta's value.
            psContasPagar.setDouble(15, conta.getISSBase());
            psContasPagar.setDouble(16, conta.getISSValor());
            psContasPagar.setString(17, conta.getMesAnoComp());
            // Position 18 takes the comissao id passed in. setInt unboxes it, so a null id throws
            // and the method returns false.
            psContasPagar.setInt(18, comissaoId);


            psContasPagar.execute();
            return true;
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
            return false;
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sContasPagarSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psContasPagar.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts an AG_CONTAS_RECEBER row of the given type and returns whether it succeeded; on
     * false, callers skip the due items, baixas and devolutions that would depend on it. The
     * sequence id is written to the conta as IDWS first and then read back for the key, so the key
     * and IDWS columns always hold the same value.
     */
    private boolean saveContaReceber(TContasaReceber conta, Integer tipoContaReceber, Date dataInicio, Date dataFim, Integer fechamentocntcorrenteId) {
        Integer contasReceberId = null;
        ResultSet rs = null;

        try {

            sContasReceberSeq = con.createStatement();

            rs = sContasReceberSeq.executeQuery(sqlSequenceCR);
            rs.next();

            contasReceberId = rs.getInt(1);
            conta.setIDWS(contasReceberId.toString());

            psContasReceber = con.prepareStatement(sqlContasReceber);
            psContasReceber.setInt(1, Integer.parseInt(conta.getIDWS()));
            psContasReceber.setString(2, conta.getEstabelecimento());
            psContasReceber.setString(3, conta.getCentroResultados());
            psContasReceber.setString(4, conta.getCliente());
            psContasReceber.setString(5, conta.getClienteIDWS());
            psContasReceber.setString(6, conta.getReceita());
            psContasReceber.setString(7, conta.getDocumento());
            psContasReceber.setDate(8, new java.sql.Date(conta.getEmissao().getTime().getTime()));
            psContasReceber.setString(9, conta.getObs());
            psContasReceber.setInt(10, 0);
            psContasReceber.setNull(11, Types.DATE);
            psContasReceber.setString(12, "");
            psContasReceber.setString(13, conta.getIDWS());
            psContasReceber.setInt(14, tipoContaReceber);
            psContasReceber.setDate(15, new java.sql.Date(dataInicio.getTime()));
            psContasReceber.setDate(16, new java.sql.Date(dataFim.getTime()));
            // Card accounts pass null, because one account covers a whole agency rather than one
            // closing. Boleto accounts pass their fechamentocntcorrente id, which
            // getContaReceberId can look up.
            if (fechamentocntcorrenteId != null) {
                psContasReceber.setInt(17, fechamentocntcorrenteId);
            } else {
                psContasReceber.setNull(17, Types.INTEGER);
            }

            // The method logs and returns true only after this insert succeeds. A constraint
            // violation or any earlier failure returns false instead.
            psContasReceber.execute();

            // Picks a label only for the log line: CONTA_RECEBER_BOLETO gives Boleto,
            // CONTA_RECEBER_CARTAO gives Cartão, and any other type gives Deposito.
            String tipo = (tipoContaReceber == CONTA_RECEBER_BOLETO ? "Boleto" : (tipoContaReceber == CONTA_RECEBER_CARTAO ? "Cartão" : "Deposito"));
            log.debug("saveContaReceber " + tipo);
            wsevents.debug("saveContaReceber " + tipo);
            return true;
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
            return false;
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sContasReceberSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psContasReceber.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts a new customer advance with a fresh sequence id and stores that id as the row's
     * IDWS. Unlike the other save* methods, it does not write the id back into the AGIntf object,
     * so ad keeps whatever IDWS it already had.
     */
    private void saveAdiantamentoCliente(TAdiantamentoCliente ad, Date dataInicio, Date dataFim) {
        ResultSet rs = null;
        try {
            sAdiantamentoClienteSeq = con.createStatement();

            rs = sAdiantamentoClienteSeq.executeQuery(sqlSequenceAdiantamentoCliente);
            rs.next();
            Integer id = rs.getInt(1);

            psAdiantamentoCliente = con.prepareStatement(sqlAdiantamentoCliente);
            psAdiantamentoCliente.setInt(1, id);
            psAdiantamentoCliente.setString(2, ad.getCliente());
            psAdiantamentoCliente.setString(3, ad.getEstabelecimento());
            psAdiantamentoCliente.setString(4, ad.getCentroResultados());
            psAdiantamentoCliente.setString(5, ad.getReceitaAdiantamento());
            psAdiantamentoCliente.setString(6, ad.getContaFinanceira());
            // The advance date comes from the Calendar's epoch millis.
            // getIDWSAdiantamentoClienteParaDevolucao later compares trunc of this date, so the
            // time part does not affect that lookup.
            psAdiantamentoCliente.setDate(7, new java.sql.Date(ad.getData().getTime().getTime()));
            psAdiantamentoCliente.setDouble(8, ad.getValor());
            psAdiantamentoCliente.setString(9, id.toString());
            psAdiantamentoCliente.setInt(10, 0);
            psAdiantamentoCliente.setNull(11, Types.DATE);
            psAdiantamentoCliente.setString(12, "");
            psAdiantamentoCliente.setString(13, ad.getClienteCNPJCPF());
            psAdiantamentoCliente.setString(14, ad.getClienteIDWS());
            psAdiantamentoCliente.setString(15, ad.getObservacao());
            psAdiantamentoCliente.setDate(16, new java.sql.Date(dataInicio.getTime()));
            psAdiantamentoCliente.setDate(17, new java.sql.Date(dataFim.getTime()));

            psAdiantamentoCliente.execute();

            String message = "saveAdiantamentoCliente valor = " + ad.getValor() + "\t IDWS = "
            						+ id + "\t estabelecimento = "
            						+ ad.getEstabelecimento() + "\t receita = " + ad.getReceitaAdiantamento();
            log.debug(message);
            wsevents.debug(message);
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sAdiantamentoClienteSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psAdiantamentoCliente.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }
    /**
     * Finds the IDWS of an earlier advance with the same client IDWS, the same calendar day and
     * exactly the same value, so a devolution can point back to it. Example: a devolution of
     * 150.00 for client X on some day links to the 150.00 advance saved for X that day, while an
     * advance of 149.99 would not match. The first row is taken, in no defined order. An empty
     * string comes back when nothing matches or the query fails.
     */
    private String getIDWSAdiantamentoClienteParaDevolucao(String clienteIdws, Calendar data, BigDecimal valor) {
        String result = "";
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            pstmt = con.prepareStatement("SELECT IDWS from ag_adiantamento_cliente WHERE CLIENTEIDWS = :clienteIdws and trunc(data) = trunc(:data) and valor = :valor");
            pstmt.setString(1, clienteIdws);
            // The day is bound as a java.sql.Date, and the SQL truncates both sides, so any time
            // part from the Calendar is ignored.
            pstmt.setDate(2, new java.sql.Date(data.getTime().getTime()));
            pstmt.setBigDecimal(3, valor);

            rs = pstmt.executeQuery();
            // The fetch size is set after the query has run, so it applies only to the rows
            // fetched from then on.
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            if (rs.next()) {
                result = rs.getString(1);
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
        return result;
    }

    /**
     * Inserts a devolution row keyed by its own sequence id, but stores ad.getIDWS() (the original
     * advance's IDWS, found by getIDWSAdiantamentoClienteParaDevolucao) as the row's IDWS, and
     * ties it to contareceberId at position 16. leDevolucoesAdiantamentos selects rows by that
     * conta id, and atualizarDevolucaoAdiantamentoCliente updates them by that IDWS.
     */
    private void saveDevolucaoAdiantamentoCliente(TAdiantamentoCliente ad, Integer contareceberId, Date dataInicio, Date dataFim) {
        ResultSet rs = null;

        try {
            sDevolucaoAdiantamentoClienteSeq = con.createStatement();

            rs = sDevolucaoAdiantamentoClienteSeq.executeQuery(sqlSequenceDevolucaoAdiantamentoCliente);
            rs.next();
            Integer id = rs.getInt(1);

            psDevolucaoAdiantamentoCliente = con.prepareStatement(sqlDevolucaoAdiantamentoCliente);
            psDevolucaoAdiantamentoCliente.setInt(1, id);
            psDevolucaoAdiantamentoCliente.setString(2, ad.getCliente());
            psDevolucaoAdiantamentoCliente.setString(3, ad.getEstabelecimento());
            psDevolucaoAdiantamentoCliente.setString(4, ad.getCentroResultados());
            psDevolucaoAdiantamentoCliente.setString(5, ad.getReceitaAdiantamento());
            psDevolucaoAdiantamentoCliente.setString(6, ad.getContaFinanceira());
            psDevolucaoAdiantamentoCliente.setDate(7, new java.sql.Date(ad.getData().getTime().getTime()));
            psDevolucaoAdiantamentoCliente.setDouble(8, ad.getValor());
            psDevolucaoAdiantamentoCliente.setString(9, ad.getIDWS());
            psDevolucaoAdiantamentoCliente.setInt(10, 0);
            psDevolucaoAdiantamentoCliente.setNull(11, Types.DATE);
            psDevolucaoAdiantamentoCliente.setString(12, "");
            psDevolucaoAdiantamentoCliente.setString(13, ad.getClienteCNPJCPF());
            psDevolucaoAdiantamentoCliente.setString(14, ad.getClienteIDWS());
            psDevolucaoAdiantamentoCliente.setString(15, ad.getObservacao());
            psDevolucaoAdiantamentoCliente.setInt(16, contareceberId);
            psDevolucaoAdiantamentoCliente.setDate(17, new java.sql.Date(dataInicio.getTime()));
            psDevolucaoAdiantamentoCliente.setDate(18, new java.sql.Date(dataFim.getTime()));

            psDevolucaoAdiantamentoCliente.execute();

            String message = "saveDevolucaoAdiantamentoCliente: "
                    + "Valor adiantamento = " + ad.getValor() + "\t IDWS = "
                    + ad.getIDWS() + "\t estabelecimento = "
                    + ad.getEstabelecimento() + "\t receita = " + ad.getReceitaAdiantamento();
            log.debug(message);
            wsevents.debug(message);
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sDevolucaoAdiantamentoClienteSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psDevolucaoAdiantamentoCliente.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
    }

    /**
     * Saves each advance in list order. A failure on one is logged inside saveAdiantamentoCliente,
     * and the loop continues with the next.
     */
    public void saveAdiantamentosCliente(List<TAdiantamentoCliente> adiantamentos, Date dataInicio, Date dataFim) {
        for (TAdiantamentoCliente ad : adiantamentos) {
            saveAdiantamentoCliente(ad, dataInicio, dataFim);
        }
    }

    /**
     * Inserts a card baixa with a fresh sequence id, which is written back as the baixa's IDWS and
     * also stored at position 11. Position 2 is the CREIDWS of the owning conta receber, which
     * leBaixasCartao filters on.
     */
    public void saveBaixaCartao(TBaixaVencimentoCartaoaReceber baixa, Date dataInicio, Date dataFim) {
        ResultSet rs = null;
        try {
            sBaixaCartaoSeq = con.createStatement();

            rs = sBaixaCartaoSeq.executeQuery(sqlSequenceBaixaCartao);
            rs.next();
            Integer baixaCartaoId = rs.getInt(1);
            baixa.setIDWS(baixaCartaoId.toString());

            psBaixaCartao = con.prepareStatement(sqlBaixaCartao);
            psBaixaCartao.setInt(1, baixaCartaoId);
            psBaixaCartao.setString(2, baixa.getCREIDWS());
            psBaixaCartao.setInt(3, baixa.getSequencial());
            psBaixaCartao.setDate(4, new java.sql.Date(baixa.getData().getTime().getTime()));
            psBaixaCartao.setDouble(5, baixa.getValor());
            psBaixaCartao.setDouble(6, 0);
            psBaixaCartao.setString(7, baixa.getLAN_ContaFinanceira());
            psBaixaCartao.setString(8, baixa.getLAN_Historico());
            psBaixaCartao.setString(9, baixa.getLAN_CRD_Taxa());
            psBaixaCartao.setInt(10, 1);
            psBaixaCartao.setString(11, baixa.getIDWS());
            psBaixaCartao.setInt(12, 0);
            psBaixaCartao.setNull(13, Types.DATE);
            psBaixaCartao.setString(14, "");
            psBaixaCartao.setDate(15, new java.sql.Date(dataInicio.getTime()));
            psBaixaCartao.setDate(16, new java.sql.Date(dataFim.getTime()));

            psBaixaCartao.execute();

            String message = "saveBaixaCartao CREIDWS=" + baixa.getCREIDWS()
                    + "\tSequencial=" + baixa.getSequencial() + "\tSequencialVencimento="
                    + baixa.getSequencialVencimento() + "\tValor=" + baixa.getValor();
            log.debug(message);
            wsevents.debug(message);
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sBaixaCartaoSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psBaixaCartao.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Commits everything done on the shared connection since the last commit. If the commit itself
     * fails, the connection is rolled back, discarding the pending inserts and updates; neither
     * failure is rethrown.
     */
    public void commit() {
        try {
            con.commit();
        } catch (Exception e) {
            log.error("", e);
            wsevents.error(e.toString());
            try {
                con.rollback();
            } catch (Exception ex) {
                log.error("", ex);
            }
        }
    }

    /**
     * Returns the AGCONTASRECEBER_ID of the first conta saved for the given closing. It returns
     * null when no conta exists or the query fails.
     */
    private Integer getContaReceberId(Integer fechamentocntcorrenteId) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Integer result = null;

        try {
            stmt = con.prepareStatement("Select AGCONTASRECEBER_ID from AG_CONTAS_RECEBER where FECHAMENTOCNTCORRENTE_ID = ?");
            // setInt unboxes the argument, so a null closing id throws and the method returns
            // null.
            stmt.setInt(1, fechamentocntcorrenteId);

            rs = stmt.executeQuery();
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            if (rs.next()) {
                result = rs.getInt(1);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
        return result;
    }

    /**
     * Passes the period's deposits to DepositosDAOImpl one at a time and collects the IDWS of each
     * one it reports as saved into a comma list with a trailing comma, e.g. "12,15,". That list
     * goes to setFlagDepositosEnviados even when empty. There is no catch here, so an exception
     * from the deposit DAO reaches the caller.
     */
    public void obterDepositos(Date dataInicio, Date dataFim) {
        IDepositosDAO depositoDAO = new DepositosDAOImpl(con);
        String ids = "";

        for (TDepositoVencimentoDiversos deposito : depositoDAO.obterDepositosPorPeriodo(dataInicio, dataFim)) {
            if (depositoDAO.saveDepositoDiverso(deposito, dataInicio, dataFim)) {
                ids += deposito.getIDWS() + ",";
            }
        }
        depositoDAO.setFlagDepositosEnviados(ids);

    }

    /**
     * Turns each unintegrated commission of the company (optionally limited to one agency) into an
     * AG_CONTAS_PAGAR row with one installment, then flags the saved commissions with
     * indintegradoag = 1. Commissions whose save fails, and rows without an establishment mapping,
     * stay unflagged and are read again on the next run. fecInicio and fecFim only stamp the
     * staging rows; the query has no date filter.
     */
    public void obterTitulosPagar(Integer puntoVentaId, Integer empresaId, Date fecInicio, Date fecFim) {
        PreparedStatement stmt = null;
        PreparedStatement upstmt = null;
        ResultSet rs = null;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // @values is a text placeholder replaced by the collected ids before the statement is
        // prepared; it is not a JDBC parameter.
        String updIndIntegrado = "update comissao set indintegradoag = 1 where comissao_id in (@values)";
        String ids = "";

        try
        {

            // The SQL has a second placeholder only when puntoVentaId is given, so this bind must
            // follow the same condition as getSQLTitulosPagar.
            stmt = con.prepareStatement(getSQLTitulosPagar(puntoVentaId));
            stmt.setInt(1, empresaId);
            if (puntoVentaId != null) {
                stmt.setInt(2, puntoVentaId);
            }

            rs = stmt.executeQuery();
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            while (rs.next()) {
                // Column 1 is the establishment equivalence. A null or blank value means the
                // agency cannot be mapped, so the row is only logged.
                if (rs.getString(1) != null && !rs.getString(1).trim().isEmpty()) {
                    // Emission and entry dates of the conta are both today, formatted as
                    // dd/MM/yyyy, which saveContaPagar parses back.
                    Calendar cDataAtual = Calendar.getInstance();
                    Double valor = rs.getDouble(5);
                    String competencia = rs.getString(8);
                    Calendar cVencimento = Calendar.getInstance();
                    // The due date is today, moved one month ahead when today is before the 10th.
                    // On the 5th of March it becomes the 5th of April; on the 15th of March it
                    // stays the 15th of March.
                    if (cVencimento.get(Calendar.DAY_OF_MONTH) < 10) {
                        cVencimento.add(Calendar.MONTH, 1);
                    }

                    TContasaPagar cr = new TContasaPagar();
                    cr.setCentroResultados(rs.getString(2));
                    cr.setCodigo("");
                    cr.setCodigoFornecedor("");
                    cr.setContaAplicacao("");
                    cr.setContaFinanceira(CONTA_FINANCEIRA_CONTAS_PAGAR);
                    cr.setDespesa(CONTA_DESPESA);
                    cr.setDocumento("");
                    cr.setDtEntrada(sdf.format(cDataAtual.getTime()));
                    cr.setEmissao(sdf.format(cDataAtual.getTime()));
                    cr.setEstabelecimento(rs.getString(1));
                    cr.setExportaAC(0);
                    cr.setFornecedor("");
                    cr.setFornecedorIDWS(rs.getString(3));
                    cr.setINSSBase(0.0);
                    cr.setINSSValorCNPJ(0.0);
                    cr.setINSSValorCPF(0.0);
                    cr.setIRRFBase(0.0);
                    cr.setIRRFValorCNPJ(0.0);
                    cr.setIRRFValorCPF(0.0);
                    // The ISS base and the conta value both take the net commission from column 5;
                    // the ISS value comes from column 6.
                    cr.setISSBase(valor);
                    cr.setISSValor(rs.getDouble(6));
                    cr.setMesAnoComp(competencia);
                    cr.setOBS("Comissão de Passagens " + competencia);
                    cr.setOrigem("O");
                    cr.setPISCOFINSCSLLBase(0.0);
                    cr.setPISCOFINSCSLLValor(0.0);
                    cr.setTipoDocumento("048");
                    cr.setValor(valor);
                    cr.setVencimentosaPagar(new TVencimentosaPagar[1]);

                    // When the insert fails, the commission gets no installment and its id is not
                    // added to the flag list.
                    if (!saveContaPagar(cr, fecInicio, fecFim, rs.getInt(7))) {
                        continue;
                    }

                    TVencimentosaPagar item = new TVencimentosaPagar();
                    item.setCodigo("");
                    item.setDtCancel("");
                    item.setSequencial(1);
                    item.setTitulo("");
                    item.setValor(valor);
                    item.setVencimento(sdf.format(cVencimento.getTime()));

                    //Gravar na base de dados
                    saveVencimentoaPagar(Integer.parseInt(cr.getIDWS()), item, fecInicio, fecFim);

                    cr.getVencimentosaPagar()[0] = item;

                    // Column 7 is comissao_id. Only commissions that reach this point are flagged
                    // at the end.
                    ids += rs.getInt(7) + ",";
                } else {
                    log.info("Fornecedor/Numero Agencia: " + rs.getString(3) + " Nao foi integrado, sem informacao de estabelecimento/equivalencia");
                    wsevents.info("Fornecedor/Numero Agencia: " + rs.getString(3) + " Nao foi integrado, sem informacao de estabelecimento/equivalencia");
                }
            }

            // Drops the trailing comma and splices the ids into the IN list, so "7,9,12," becomes
            // in (7,9,12). When no commission was saved, the list is empty and no update runs.
            if (ids.lastIndexOf(",") != -1) {
                ids = ids.substring(0, ids.lastIndexOf(","));
                updIndIntegrado = updIndIntegrado.replace("@values", ids);
                log.debug(updIndIntegrado);
                wsevents.debug(updIndIntegrado);
                upstmt = con.prepareStatement(updIndIntegrado);
                upstmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                if (upstmt != null) {
                    upstmt.close();
                }
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Inserts one installment for a conta pagar. The vencimento string must be dd/MM/yyyy, or
     * parse throws and nothing is inserted. The insert sets no integration flag, and
     * leVencimentosPagar reads these rows without one.
     */
    private void saveVencimentoaPagar(int contaPagarId, TVencimentosaPagar venc, Date fecInicio, Date fecFim) {
        ResultSet rs = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            sVencimentoaPagarSeq = con.createStatement();

            rs = sVencimentoaPagarSeq.executeQuery(sqlSequenceVencimentoaPagar);
            rs.next();
            Integer id = rs.getInt(1);
            venc.setCodigo(id.toString());

            psVencimentoaPagar = con.prepareStatement(sqlVencimentoPagar);
            psVencimentoaPagar.setInt(1, id);
            psVencimentoaPagar.setInt(2, contaPagarId);
            psVencimentoaPagar.setDate(3, new java.sql.Date(sdf.parse(venc.getVencimento()).getTime()));
            psVencimentoaPagar.setDouble(4, venc.getValor());
            psVencimentoaPagar.setInt(5, venc.getSequencial());
            psVencimentoaPagar.setString(6, venc.getTitulo());
            psVencimentoaPagar.setDate(7, new java.sql.Date(fecInicio.getTime()));
            psVencimentoaPagar.setDate(8, new java.sql.Date(fecFim.getTime()));

            psVencimentoaPagar.execute();

            log.debug("saveVencimentoaPagar valor vencimento = " + venc.getValor());
            wsevents.debug("saveVencimentoaPagar valor vencimento = " + venc.getValor());
        } catch (Exception e) {
            log.error("", e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                sVencimentoaPagarSeq.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                psVencimentoaPagar.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
    }

    /**
     * For each deposit-type account supplied by DepositosDAOImpl, saves it as
     * CONTA_RECEBER_DEPOSITO and, if that works, records devolutions of the cash advances of the
     * same closing against the new conta. It then processes the period's deposits and finally
     * passes the collected closing ids to setFlagContasReceberEnviados. Accounts whose save fails
     * get no devolutions and are left out of that list.
     */
    public void obterTitulosReceberDepositos(Date fecInicio, Date fecFim, Integer puntoVentaId, Integer empresaId) {
        IDepositosDAO depositoDAO = new DepositosDAOImpl(con);
        String ids = "";

        for (TContasaReceberWrapper wrapper : depositoDAO.obterContasReceberDepositos(fecInicio, fecFim, puntoVentaId, empresaId)) {
            if (!depositoDAO.saveContaReceber(wrapper, CONTA_RECEBER_DEPOSITO, fecInicio, fecFim)) {
                continue;
            }
            // The advance lookup runs only after the conta exists, because the conta's new IDWS
            // becomes the AGCONTASRECEBER_ID of each devolution.
            obterAdiantamentosReceberDinheiro(puntoVentaId, fecInicio, fecFim, empresaId, wrapper.getFechamentocntcorrenteId(),
                    Integer.parseInt(wrapper.getContasaReceber().getIDWS()), RECEITA_ADIANTAMENTO_DEPOSITO);
            // The list holds closing ids with a trailing comma, e.g. "31,32,", passed on as is.
            ids += wrapper.getFechamentocntcorrenteId() + ",";
        }

        // Runs once, after all accounts of the period have gone through the loop.
        obterDepositos(fecInicio, fecFim);

        depositoDAO.setFlagContasReceberEnviados(ids);

    }

    /**
     * Creates one AG conta receber for each active, not-yet-integrated boleto whose document date
     * falls in the period. Each conta gets one diverse due item with the boleto's value, due date
     * and number, followed by advance devolutions for the boleto's closing. At the end, the
     * closing ids of the saved boletos are flagged on fechamento_cntcorrente; a failed conta
     * leaves its closing unflagged.
     */
    public void obterTitulosReceberBoletos(Date fecInicio, Date fecFim, Integer puntoVentaId, Integer empresaId) {
        Map<String, TContasaReceber> boletos = new HashMap<>();

        PreparedStatement stmt = null;
        PreparedStatement upstmt = null;
        ResultSet rs = null;

        try
        {
            // Contas A Receber por Boleto
            stmt = con.prepareStatement(getSQLBoletosReceber(puntoVentaId));
            // Bind order follows getSQLBoletosReceber: period start, period end, company, then the
            // agency only when it was given.
            stmt.setDate(1, new java.sql.Date(fecInicio.getTime()));
            stmt.setDate(2, new java.sql.Date(fecFim.getTime()));
            stmt.setInt(3, empresaId);

            if (puntoVentaId != null) {
                stmt.setInt(4, puntoVentaId);
            }

            rs = stmt.executeQuery();
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            // Flags closings rather than boletos: every saved boleto adds its
            // fechamentocntcorrente id to this list.
            String updIndIntegrado = "update fechamento_cntcorrente set indintegradoag = 1 where fechamentocntcorrente_id in (@values)";
            String ids = "";

            while (rs.next()) {
                Integer puntoventaId = rs.getInt(6);
                // The emission date is the closing date from column 9, not the boleto's document
                // date.
                Calendar cFechamento = Calendar.getInstance();
                cFechamento.setTime(rs.getDate(9));

                Calendar cVencimento = Calendar.getInstance();

                String numeroBoleto = rs.getString(1).replace("!([^0-9])+", "");
                Double valor = rs.getDouble(2);

                cVencimento.setTime(rs.getDate(3));
                // Column 12, the closing id, is read as text and parsed with Integer.parseInt
                // wherever an int is needed.
                String fechamentocntcorrenteId = rs.getString(12);

                TContasaReceber cr = new TContasaReceber();
                cr.setCentroResultados(rs.getString(11));
                cr.setCliente("");
                cr.setClienteIDWS(rs.getString(7));
                cr.setEmissao(cFechamento);
                cr.setObs(OBSERVACAO_RECEITA_PASSAGEM_BOLETO);
                cr.setReceita(RECEITA_PASSAGEM_BOLETO);
                cr.setEstabelecimento(rs.getString(8));
                cr.setDocumento("");
                cr.setTipoGeracao("M");
                cr.setMesAno("");

                cr.setVencimentosaReceber(new TVencimentosaReceber[0]);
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

                // The map is keyed by agency id, so a later boleto of the same agency replaces the
                // entry. Each boleto still gets its own conta, because saveContaReceber runs for
                // every row.
                boletos.put(puntoventaId.toString(), cr);

                // A failed insert skips the due item, the devolutions and the closing flag for
                // this boleto only; the loop moves on to the next row.
                if (!saveContaReceber(cr, CONTA_RECEBER_BOLETO, fecInicio, fecFim, Integer.parseInt(fechamentocntcorrenteId))) {
                    continue;
                }

                // The boleto number sent on is the nossonumero from column 5.
                numeroBoleto = rs.getString(5);

                TVencimentosaReceber item = new TVencimentosaReceber();
                item.setVencimento(cVencimento);
                item.setValor(valor);
                item.setTipoDocumento(TIPO_DOCUMENTO_BOLETO);
                item.setTitulo("");
                // The bank code is zero-padded to four digits, e.g. 33 becomes "0033".
                item.setAgenteCobrador(String.format("%04d", rs.getInt(10)));
                item.setDescontoPrevisto(0.);
                // Keeps only the text before the first hyphen: "123456-7" gives "123456", and a
                // number without a hyphen is kept whole.
                item.setNrBoleto(numeroBoleto.contains("-") ? numeroBoleto.substring(0, numeroBoleto.indexOf("-")) : numeroBoleto);
                item.setDtCancelamento(Calendar.getInstance());
                item.setDataVencimento("");
                item.setDataCancelamento("");
                item.setCodigo("");
                item.setDataVencimento("");

                saveVencimentoDiverso(Integer.parseInt(cr.getIDWS()), item, fecInicio, fecFim);
                // Passing the closing id switches obterAdiantamentosReceberDinheiro to devolution
                // mode, linked to the conta just saved.
                obterAdiantamentosReceberDinheiro(puntoVentaId, fecInicio, fecFim, empresaId, Integer.parseInt(fechamentocntcorrenteId),
                        Integer.parseInt(cr.getIDWS()), RECEITA_ADIANTAMENTO_BOLETO);
                ids += fechamentocntcorrenteId + ",";
            }

            if (ids.lastIndexOf(",") != -1) {
                ids = ids.substring(0, ids.lastIndexOf(","));
                updIndIntegrado = updIndIntegrado.replace("@values", ids);

                upstmt = con.prepareStatement(updIndIntegrado);
                upstmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                if (upstmt != null) {
                    upstmt.close();
                }
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }
    }

    /**
     * Creates one card conta receber per agency in the period. Under it, each row of the grouped
     * card-sales query (one per card type and day) gets one baixa and one card due item. A second,
     * ungrouped query over the same filters then lists the caja ids behind those sales, and they
     * are flagged with indintegradoag = 1.
     */
    public void obterTitulosReceberCartaoDiario(Integer puntoVentaId, Date fecInicio, Date fecFinal, Integer empresaId) {

        Map<String, TContasaReceber> cartoes = new HashMap<>();

        PreparedStatement stmt = null;
        PreparedStatement upstmt = null, upstmt2 = null;
        ResultSet rs = null;

        try {
            stmt = con.prepareStatement(getSQLTitulosReceberCartao(puntoVentaId));

            stmt.setDate(1, new java.sql.Date(fecInicio.getTime()));
            // The period end is bound as a Timestamp, so its time of day counts in the between
            // comparison; the start is bound as a Date.
            stmt.setTimestamp(2, new Timestamp(fecFinal.getTime()));
            stmt.setInt(3, empresaId);

            if (puntoVentaId != null) {
                stmt.setInt(4, puntoVentaId);
            }

            rs = stmt.executeQuery();

            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            TContasaReceber cr;
            // sequencial runs across all rows of the call, not per agency, and each row's baixa
            // and due item share its value. For example, rows 1 and 2 of agency A get 1 and 2, and
            // the first row of agency B gets 3.
            int sequencial = 0;
            Integer contareceberId = null;

            while (rs.next()) {
                // Column 5 is the agency id, which is used as the map key for its conta.
                Integer puntoventaId = rs.getInt(5);

                Calendar c = Calendar.getInstance();
                c.setTime(rs.getDate(3));

                Double valor = rs.getDouble(4);

                // The query orders by agency and then day, so the first row of each agency creates
                // its conta, and the conta's emission date is that agency's earliest sale day.
                if (!cartoes.containsKey(puntoventaId.toString())) {
                    cr = new TContasaReceber();
                    cr.setCentroResultados(rs.getString(8));
                    cr.setCliente("");
                    cr.setClienteIDWS(rs.getString(9));
                    cr.setEmissao(c);
                    cr.setObs(OBSERVACAO_RECEITA_PASSAGEM_CARTAO);
                    cr.setReceita(RECEITA_PASSAGEM_CARTAO);
                    cr.setEstabelecimento(rs.getString(7));
                    cr.setDocumento("");
                    cr.setTipoGeracao("M");
                    cr.setMesAno("");

                    cr.setVencimentosaReceber(new TVencimentosaReceber[0]);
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

                    // The conta is stored before the save so that later rows of the same agency
                    // reuse it.
                    cartoes.put(puntoventaId.toString(), cr);

                    // uma conta por agência: sem ela, nada da agência se grava nem se marca
                    if (!saveContaReceber(cr, CONTA_RECEBER_CARTAO, fecInicio, fecFinal, null)) {
                        // Returning ends the whole call, so later rows, later agencies and the
                        // caja flag update are all skipped as well.
                        return;
                    }
                } else {
                    cr = cartoes.get(puntoventaId.toString());
                }

                TBaixaVencimentoCartaoaReceber item = new TBaixaVencimentoCartaoaReceber();
                sequencial++;
                item.setSequencial(sequencial);
                item.setSequencialVencimento(sequencial);
                item.setData(c);
                item.setDtCancel(Calendar.getInstance());
                item.setValor(valor);
                item.setLAN_ContaFinanceira(CONTA_FINANCEIRA_CONTAS_RECEBER);
                item.setLAN_Historico(OBSERVACAO_RECEITA_PASSAGEM_CARTAO);
                item.setLAN_CRD_Taxa("0");
                item.setMotivoCancel(MOTIVO_CANCELAMENTO);
                item.setDataCancelamento("");
                item.setDataDaBaixa("");
                // CREIDWS links the baixa to its agency's conta through the IDWS that
                // saveContaReceber wrote.
                item.setCREIDWS(cr.getIDWS());

                saveBaixaCartao(item, fecInicio, fecFinal);

                Calendar vencimento = Calendar.getInstance();
                vencimento.setTime(c.getTime());
                // The card due date is the sale day plus one; sales on the 31st of January fall
                // due on the 1st of February.
                vencimento.add(Calendar.DAY_OF_MONTH, 1);

                TVencimentosCartaoaReceber venc = new TVencimentosCartaoaReceber();
                // Column 1, the card type, fills the network, the brand and the ADM reference
                // alike.
                venc.setRede(rs.getString(1));
                venc.setBandeira(rs.getString(1));
                venc.setVencimento(vencimento);
                venc.setValor(valor);
                venc.setAdministradora("");
                venc.setReferenciaADM(rs.getString(1));
                venc.setSequencial(sequencial);
                venc.setDataVencimento("");
                venc.setQuitado(1);

                saveVencimentoCartaoReceber(Integer.parseInt(cr.getIDWS()), venc, fecInicio, fecFinal);
            }

            // The flag query repeats the filters of getSQLTitulosReceberCartao, so the same four
            // binds follow the same rule for the agency placeholder.
            upstmt = con.prepareStatement(getSQLUpdateIndIntegradoAGTitulosReceberCartao(puntoVentaId));
            upstmt.setDate(1, new java.sql.Date(fecInicio.getTime()));
            upstmt.setTimestamp(2, new Timestamp(fecFinal.getTime()));
            upstmt.setInt(3, empresaId);
            if (puntoVentaId != null) {
                upstmt.setInt(4, puntoVentaId);
            }

            rs = upstmt.executeQuery();

            // caja rows are flagged only after every grouped row has been processed.
            String updIndIntegrado = "update caja set indintegradoag = 1 where caja_id in (@values)";
            String ids = "";
            // Column 1 is caja_id. A caja with several joined card payment rows appends its id
            // once per row.
            while (rs.next()) {
                ids += rs.getLong(1) + ",";
            }

            if (ids.lastIndexOf(",") != -1) {
                ids = ids.substring(0, ids.lastIndexOf(","));
                // o Oracle aceita até 1000 valores numa lista IN: uma lista a cada 1000 caixas
                updIndIntegrado = updIndIntegrado.replace("@values", ids.replaceAll("((?:\\d+,){999}\\d+),", "$1) or caja_id in ("));
                upstmt2 = con.prepareStatement(updIndIntegrado);
                upstmt2.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                if (upstmt != null) {
                    upstmt.close();
                }
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                if (upstmt2 != null) {
                    upstmt2.close();
                }
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

    }

    /**
     * Reads cash current-account entries summed per agency and day, and for each non-zero sum
     * either saves a new customer advance (fechamentoCntcorrenteId null) or saves a devolution of
     * the earlier advance, linked to conta contacorrenteId (closing given). The entries behind
     * every processed sum are flagged on conta_corrente_ptovta. The built items are returned in
     * query order.
     */
    public List<TAdiantamentoCliente> obterAdiantamentosReceberDinheiro(Integer puntoVentaId, Date fecInicio, Date fecFinal,
            Integer empresaId, Integer fechamentoCntcorrenteId, Integer contacorrenteId, String receitaAdiantamento) {
        List<TAdiantamentoCliente> list = new ArrayList<>();

        PreparedStatement stmt = null;
        PreparedStatement upstmt = null;
        ResultSet rs = null;

        // Flags the individual entries behind each summed row, not the summed rows themselves.
        String updIndIntegrado = "update conta_corrente_ptovta set indintegradoag = 1 where CONTACORRENTEPTOVTA_ID in (@values)";
        String ids = "";
        try {
            // In devolution mode the SQL filters on the closing and ignores the integration flag,
            // so entries that were already flagged when their advance was saved are read again
            // here.
            stmt = con.prepareStatement(getSQLAdiantamentosDinheiroContaCorrente(puntoVentaId, fechamentoCntcorrenteId));

            stmt.setDate(1, new java.sql.Date(fecInicio.getTime()));
            stmt.setTimestamp(2, new Timestamp(fecFinal.getTime()));
            stmt.setInt(3, empresaId);

            if (puntoVentaId != null) {
                stmt.setInt(4, puntoVentaId);
            }

            // The closing placeholder comes after the optional agency one. With both given, the
            // binds are 1 start, 2 end, 3 company, 4 agency, 5 closing; with only the closing, it
            // takes position 4.
            if (puntoVentaId != null && fechamentoCntcorrenteId != null) {
                stmt.setInt(5, fechamentoCntcorrenteId);
            } else if (fechamentoCntcorrenteId != null) {
                stmt.setInt(4, fechamentoCntcorrenteId);
            }

            rs = stmt.executeQuery();
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            TAdiantamentoCliente item;

            while (rs.next()) {
                // Column 6 is the establishment equivalence, zero-padded to four digits, so 12
                // becomes "0012".
                String estabelecimento = String.format("%04d", rs.getInt(6));
                Double valor = rs.getDouble(1);
                // Zero sums are skipped before anything is saved, so their entry ids are not
                // flagged either.
                if (valor == 0.) {
                    continue;
                }

                Calendar c = Calendar.getInstance();
                c.setTime(rs.getDate(2));

                item = new TAdiantamentoCliente();
                item.setCliente("");
                item.setClienteCNPJCPF("");
                item.setClienteIDWS(rs.getString(5));
                item.setEstabelecimento(estabelecimento);
                item.setCentroResultados(rs.getString(7));
                // The observation ends with the agency number from column 5; devolution mode
                // replaces it with the devolution text.
                item.setObservacao(OBSERVACAO_ADIANTAMENTO_TOTALBUS + " - " + rs.getString(5));
                item.setData(c);
                item.setValor(valor);
                item.setCodigo("");
                item.setContaFinanceira(CONTA_FINANCEIRA_ADIANTAMENTOS);

                // Com fechamento informado, registra a devolucao do adiantamento
                if (fechamentoCntcorrenteId != null) {
                    // The devolution's IDWS is looked up from the matching advance by client, day
                    // and value. If none matches, it is the empty string.
                    item.setIDWS(getIDWSAdiantamentoClienteParaDevolucao(item.getClienteIDWS(), item.getData(), BigDecimal.valueOf(item.getValor())));
                    item.setReceitaAdiantamento(CONTA_RECEITA_ADIANTAMENTO_SAIDA);
                    item.setObservacao(OBSERVACAO_DEVOLUCAO_ADIANTAMENTO_TOTALBUS + " - " + rs.getString(5));
                    saveDevolucaoAdiantamentoCliente(item, contacorrenteId, fecInicio, fecFinal);
                } else {
                    item.setReceitaAdiantamento(CONTA_RECEITA_ADIANTAMENTO_ENTRADA);
                    // New advances use the entry revenue account, and their row IDWS comes from
                    // the sequence inside saveAdiantamentoCliente.
                    saveAdiantamentoCliente(item, fecInicio, fecFinal);
                }

                // Items are added whether or not their own insert succeeded, since the save
                // methods return nothing.
                list.add(item);

                // Column 8 is already a comma list of the group's entry ids from listagg, so
                // appending it with another comma yields one flat list: "4,5" and "9" give
                // "4,5,9,".
                ids += rs.getString(8) + ",";
            }

            if (ids.lastIndexOf(",") != -1) {
                ids = ids.substring(0, ids.lastIndexOf(","));
                updIndIntegrado = updIndIntegrado.replace("@values", ids);
                upstmt = con.prepareStatement(updIndIntegrado);
                upstmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.toString(), e);
            wsevents.debug(e.toString());
        } finally {
        	try {
                rs.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
                log.error("", ignore);
            }
            try {
                if (upstmt != null) {
                    upstmt.close();
                }
            } catch (Exception ignore) {
                log.error("", ignore);
            }
        }

        return list;
    }

    /**
     * Builds the commission query read by obterTitulosPagar. Column 5 is the net value: the six
     * revenue columns added together minus the two discount columns, e.g. 1000 + 50 - 120 = 930.
     * The inner join on an active inscricao_estadual drops commissions whose agency's state has
     * none for the company. Placeholders are the company, then the agency when given.
     */
    private String getSQLTitulosPagar(Integer puntoVentaId) {
        StringBuilder sb = new StringBuilder();
        sb.append("select  ");
        sb.append("        ie.equivalenciaag as Estabelecimento, ");
        sb.append("        est.centroresultadosag as CentroResultado, ");
        sb.append("        p.NUMPUNTOVENTA as Fornecedor, ");
        sb.append("        c.datapagamento as DataVencimento, ");
        sb.append("        ( c.COMISSAO_BPR + c.RECEITA_EXCESSOBAGAGEM + c.RECEITA_SEGUROOPCIONAL +  ");
        sb.append("  c.BONIFICACAO_METAS + c.ENTREGAS_PASSAGEM + c.RECEITA_OUTROS) - ( c.DESCONTOS_FIXOS +  ");
        sb.append("  c.DESCONTOS_EVENTUAIS) as Valor, ");
        sb.append("        c.ISS_RETIDO, ");
        sb.append("        c.comissao_id as Idws, ");
        sb.append("        c.competencia ");
        sb.append("from comissao c  ");
        sb.append("        left join punto_venta p on p.puntoventa_id = c.puntoventa_id ");
        sb.append("        left join empresa e on c.empresa_id = e.empresa_id   ");
        sb.append("        left join colonia col on col.colonia_id = p.colonia_id ");
        sb.append("        left join ciudad cid on cid.ciudad_id = col.ciudad_id   ");
        sb.append("        left join estado est on cid.estado_id = est.estado_id   ");
        sb.append("        join inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1  ");
        sb.append("where  ");
        sb.append("        c.indintegradoag <> 1 ");
        sb.append("        and c.empresa_id = ? ");

        if (puntoVentaId != null) {
            sb.append("        and c.puntoventa_id = ? ");
        }
        return sb.toString();
    }

    /**
     * Builds a query of deposit details for a period given as two strings in dd/MM/YYYY hh24:mi:ss
     * form, limited to rows with indintegradoag <> 1. It returns eight columns, the last being the
     * closing id.
     */
    private String getSQLDetalheDepositos() {
        StringBuilder sb = new StringBuilder();

        sb.append("select  fcd.fechamentocctdeposito_id, fd.fecha_deposito, fd.numdeposito, fcd.valor_pago, i.codigo as banco, ec.numagencia, ec.numconta, fcd.fechamentocntcorrente_id ");
        sb.append("from  ");
        sb.append("\tfechamento_cct_deposito fcd ");
        sb.append("\tleft join fechamento_deposito fd on fcd.fechamentodeposito_id = fd.fechamentodeposito_id ");
        sb.append("\tleft join insti_financeira i on i.instifinanceira_id = fd.instifinanceira_id ");
        sb.append("\tleft join empresa_contabancaria ec on ec.empresacontabancaria_id = fd.empresacontabancaria_id ");
        sb.append("where ");
        sb.append("\tfd.fecha_deposito between to_date(?, 'dd/MM/YYYY hh24:mi:ss') and to_date(?, 'dd/MM/YYYY hh24:mi:ss') and fcd.indintegradoag <> 1 ");

        return sb.toString();
    }

    /**
     * Builds the query of active, unintegrated current-account closings of a company in a period:
     * one row per closing, with its total, agency data and establishment mapping. numdeposito is
     * returned as an empty literal. Placeholders are start, end, company, then the agency when
     * given.
     */
    private String getSQLDepositosReceber(Integer puntoVentaId) {

        StringBuffer sb = new StringBuffer();
        sb.append("  select distinct ");
        sb.append("  \tp.numdocpuntoventa,  ");
        sb.append("  \tfc.total as valor,  ");
        sb.append("  \tfc.fecfechamento,  ");
        sb.append("  \t'' as numdeposito,  ");
        sb.append("  \tp.puntoventa_id as puntoventaId, ");
        sb.append("  \tp.NUMPUNTOVENTA, ");
        sb.append("  \tie.equivalenciaag,  ");
        sb.append("  \test.centroresultadosag,  ");
        sb.append("  \tfc.fechamentocntcorrente_id  ");
        sb.append("  from ");
        sb.append("  \tfechamento_cntcorrente fc ");
        sb.append("  \tleft join punto_venta p on p.puntoventa_id = fc.puntoventa_id  ");
        sb.append("  \tleft join empresa e on fc.empresa_id = e.empresa_id  ");
        sb.append("  \tleft join colonia col on col.colonia_id = p.colonia_id  ");
        sb.append("  \tleft join ciudad cid on cid.ciudad_id = col.ciudad_id  ");
        sb.append("  \tleft join estado est on cid.estado_id = est.estado_id  ");
        sb.append("  \tjoin inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
        sb.append("  where  ");
        sb.append("  \tfc.fecfechamento between ? and ? ");
        sb.append("  \tand e.empresa_id = ? ");
        if (puntoVentaId != null) {
            sb.append("  and fc.puntoventa_id = ? ");
        }
        sb.append(" and fc.activo = 1 and fc.indintegradoag <> 1 ");

        return sb.toString();
    }

    /**
     * Builds the boleto query for obterTitulosReceberBoletos, which reads columns 1 to 12 by
     * position, so the select order must stay as is. Only active boletos with no integration date,
     * from closings not yet flagged, whose document date is in the period, qualify.
     */
    private String getSQLBoletosReceber(Integer puntoVentaId) {

        StringBuffer sb = new StringBuffer();
        sb.append("  select distinct ");
        sb.append("  \tp.numdocpuntoventa, ");
        sb.append("  \tfb.valor_cobrado as valorcobrado, ");
        sb.append("  \tfb.fecvencimento, ");
        sb.append("  \tfb.fechamentoboleto_id as fechamentoboletoId, ");
        sb.append("  \tfb.nossonumero, ");
        sb.append("  \tp.puntoventa_id as puntoventaId, ");
        sb.append("     p.NUMPUNTOVENTA,         ");
        sb.append("  \tie.equivalenciaag, ");
        sb.append("     fc.fecfechamento, ");
        sb.append("     fpg.boleto_banco_cod, ");
        sb.append("     est.centroresultadosag, ");
        sb.append("     fc.fechamentocntcorrente_id ");
        sb.append("  from ");
        sb.append("  \tfechamento_boleto fb ");
        sb.append("  \tleft join    fechamento_cntcorrente fc on fb.fechamentocntcorrente_id = fc.fechamentocntcorrente_id ");
        sb.append("  \tleft join    punto_venta p on p.puntoventa_id = fc.puntoventa_id ");
        sb.append("  \tleft join    empresa e on fc.empresa_id = e.empresa_id ");
        sb.append("     left join fechamento_paramgeral fpg on fpg.empresa_id = e.empresa_id  and fpg.activo = 1 ");
        sb.append("\t\tleft join colonia col on col.colonia_id = p.colonia_id ");
        sb.append("\t\tleft join ciudad cid on cid.ciudad_id = col.ciudad_id ");
        sb.append("\t    left join estado est on cid.estado_id = est.estado_id ");
        sb.append("     join inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
        sb.append("  where  ");
        sb.append("  \tfb.fecdocumento between ? and ? ");
        sb.append("  \tand e.empresa_id = ? ");
        if (puntoVentaId != null) {
            sb.append("  and fc.puntoventa_id = ? ");
        }
        sb.append("  and fb.fecintegracion is null and fb.activo = 1 and fc.indintegradoag <> 1 ");

        return sb.toString();
    }

    /**
     * Same joins and filters as getSQLTitulosReceberCartao, but without grouping and with caja_id
     * first, so each card payment row yields the caja to flag. The caller reads only column 1.
     */
    private String getSQLUpdateIndIntegradoAGTitulosReceberCartao(Integer puntoVentaId) {

        StringBuffer sb = new StringBuffer();
        sb.append("select ");
        sb.append("     c.caja_id, ");
        sb.append("     ct.tipotarjeta AS rede, ");
        sb.append("     ct.tipotarjeta AS bandeira, ");
        sb.append("     trunc(c.fechorventa) AS fechorventa, ");
        sb.append("  \tcfp.importe as valor, ");
        sb.append("  \tpu.puntoventa_id, ");
        sb.append("  \tpu.numdocpuntoventa, ");
        sb.append("  \tie.equivalenciaag, ");
        sb.append("     est.centroresultadosag, ");
        sb.append("     pu.numpuntoventa ");
        sb.append("from caja c ");
        sb.append("  \tjoin caja_formapago cfp  on c.caja_id = cfp.caja_id ");
        sb.append("  \tjoin caja_det_pago cdp on cfp.cajaformapago_id = cdp.cajaformapago_id ");
        sb.append("  \tjoin caja_tarjeta ct on ct.cajadetpago_id = cdp.cajadetpago_id ");
        sb.append("  \tjoin marca m on c.marca_id = m.marca_id ");
        sb.append("  \tleft join punto_venta pu on pu.puntoventa_id = c.puntoventa_id ");
        sb.append("  \tleft join empresa e on e.empresa_id = m.empresa_id ");
        sb.append("  \tleft join ptovta_integra pi on e.empresa_id = pi.empresa_id and pi.puntoventa_id = pu.puntoventa_id ");
        sb.append("\t\tleft join colonia col on col.colonia_id = pu.colonia_id ");
        sb.append("\t\tleft join ciudad cid on cid.ciudad_id = col.ciudad_id ");
        sb.append("\t    left join estado est on cid.estado_id = est.estado_id ");
        sb.append("     join inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
        sb.append("where ");
        sb.append("  \tc.fechorventa between ? and ? ");
        sb.append("  \tand cfp.formapago_id in (2,3) ");
        sb.append("  \tand e.empresa_id = ? ");
        if (puntoVentaId != null) {
            sb.append("  \tand c.puntoventa_id = ?   ");
        }
        sb.append("  \tand c.tipoventa_id <> 6 ");
        sb.append("  \tand c.motivocancelacion_id is null ");
        sb.append("  \tand c.indreimpresion <> 1 ");

        sb.append("order by ");
        sb.append("        pu.puntoventa_id, ");
        sb.append("        trunc(c.fechorventa), ");
        sb.append("        ct.tipotarjeta ");

        return sb.toString();
    }

    /**
     * Sums card payments per card type, sale day and agency. obterTitulosReceberCartaoDiario reads
     * columns 1 to 9 by position. Ordering by agency and day keeps each agency's rows together and
     * puts its earliest day first.
     */
    private String getSQLTitulosReceberCartao(Integer puntoVentaId) {

        StringBuffer sb = new StringBuffer();
        sb.append("select ");
        sb.append("     ct.tipotarjeta AS rede, ");
        sb.append("     ct.tipotarjeta AS bandeira, ");
        sb.append("     trunc(c.fechorventa) AS fechorventa, ");
        sb.append("  \tsum(cfp.importe) as valor, ");
        sb.append("  \tpu.puntoventa_id, ");
        sb.append("  \tpu.numdocpuntoventa, ");
        sb.append("  \tie.equivalenciaag, ");
        sb.append("     est.centroresultadosag, ");
        sb.append("     pu.numpuntoventa ");
        sb.append("from caja c ");
        sb.append("  \tjoin caja_formapago cfp  on c.caja_id = cfp.caja_id ");
        sb.append("  \tjoin caja_det_pago cdp on cfp.cajaformapago_id = cdp.cajaformapago_id ");
        sb.append("  \tjoin caja_tarjeta ct on ct.cajadetpago_id = cdp.cajadetpago_id ");
        sb.append("  \tjoin marca m on c.marca_id = m.marca_id ");
        sb.append("  \tleft join punto_venta pu on pu.puntoventa_id = c.puntoventa_id ");
        sb.append("  \tleft join empresa e on e.empresa_id = m.empresa_id ");
        sb.append("  \tleft join ptovta_integra pi on e.empresa_id = pi.empresa_id and pi.puntoventa_id = pu.puntoventa_id ");
        sb.append("\t\tleft join colonia col on col.colonia_id = pu.colonia_id ");
        sb.append("\t\tleft join ciudad cid on cid.ciudad_id = col.ciudad_id ");
        sb.append("\t    left join estado est on cid.estado_id = est.estado_id ");
        sb.append("     join inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
        sb.append("where ");
        sb.append("  \tc.fechorventa between ? and ? ");
        sb.append("  \tand cfp.formapago_id in (2,3) ");
        sb.append("  \tand e.empresa_id = ? ");
        if (puntoVentaId != null) {
            sb.append("  \tand c.puntoventa_id = ?   ");
        }
        sb.append("  \tand c.tipoventa_id <> 6 ");
        sb.append("  \tand c.motivocancelacion_id is null ");
        sb.append("  \tand c.indreimpresion <> 1 ");

        sb.append("group by ");
        sb.append("        ct.tipotarjeta, ");
        sb.append("        trunc(c.fechorventa), ");
        sb.append("        pu.puntoventa_id, ");
        sb.append("        pu.numdocpuntoventa, ");
        sb.append("        ie.equivalenciaag, ");
        sb.append("        est.centroresultadosag, ");
        sb.append("        pu.numpuntoventa ");

        sb.append("order by ");
        sb.append("        pu.puntoventa_id, ");
        sb.append("        trunc(c.fechorventa), ");
        sb.append("        ct.tipotarjeta ");

        return sb.toString();
    }

    /**
     * Sums cash amounts per operation day and agency, and collects the contributing entry ids with
     * listagg in column 8. With a closing id, all active entries of that closing are selected
     * whatever their flag; without one, only active entries not yet flagged. Placeholders are
     * start, end, company, optional agency and optional closing. The period filter is on feccorte,
     * while the grouping day comes from fechoroperacion.
     */
    private String getSQLAdiantamentosDinheiroContaCorrente(Integer puntoVentaId, Integer fechamentoCntcorrenteId) {
        StringBuffer sb = new StringBuffer();

        sb.append("select distinct ");
        sb.append("\t\tsum(cc.importetotalefectivo), ");
        sb.append("\t\ttrunc(cc.fechoroperacion), ");
        sb.append("\t\te.cnpj, ");
        sb.append("\t\tpu.puntoventa_id AS puntoventaId, ");
        sb.append("\t\tpu.NUMPUNTOVENTA, ");
        sb.append("\t\tie.equivalenciaag as equivalenciaag, ");
        sb.append("\t\test.centroresultadosag as centroresultadoag, ");
        sb.append("\t\tlistagg(cc.contacorrenteptovta_id, ',') within group (order by cc.contacorrenteptovta_id) ");
        sb.append("from  ");
        sb.append("\t\tconta_corrente_ptovta cc  ");
        sb.append("\t\tLEFT JOIN punto_venta pu ON pu.puntoventa_id = cc.puntoventa_id  ");
        sb.append("\t\tLEFT JOIN empresa e on e.empresa_id = cc.empresa_id  ");
        sb.append("\t\tleft join colonia col on col.colonia_id = pu.colonia_id  ");
        sb.append("\t\tleft join ciudad cid on cid.ciudad_id = col.ciudad_id  ");
        sb.append("\t\tleft join estado est on cid.estado_id = est.estado_id ");
        sb.append("\t\tjoin inscricao_estadual ie on ie.empresa_id = e.empresa_id and ie.estado_id = cid.estado_id and ie.activo = 1 ");
        sb.append("where  ");
        sb.append("\t\tcc.feccorte between ?  and ? ");
        sb.append("\t\tand e.empresa_id = ?  ");
        if (puntoVentaId != null) {
            sb.append("         and cc.puntoventa_id = ?  ");
        }
        if (fechamentoCntcorrenteId != null) {
            sb.append("         and cc.FECHAMENTOCNTCORRENTE_ID = ?  ");
            sb.append("\t\tand cc.activo = 1  ");
        } else {
            sb.append("\t\tand cc.activo = 1 and cc.indintegradoag <> 1 ");
        }
        sb.append("group by ");
        sb.append("\t\ttrunc(cc.fechoroperacion),");
        sb.append("\t\te.cnpj, ");
        sb.append("\t\tpu.puntoventa_id ,");
        sb.append("\t\tpu.NUMPUNTOVENTA,");
        sb.append("\t\tie.equivalenciaag, ");
        sb.append("\t\test.centroresultadosag");

        return sb.toString();
    }

    /**
     * Reads unintegrated advances whose stamped period lies inside the given one, ordered by date,
     * and rebuilds TAdiantamentoCliente objects by column position. Nulls become empty strings,
     * and a null revenue account falls back to CONTA_RECEITA_ADIANTAMENTO_ENTRADA. If an error
     * occurs mid-read, the items read so far are returned.
     */
    public List<TAdiantamentoCliente> leAdiantamentos(Date dataInicio, Date dataFim)
    {
        List<TAdiantamentoCliente> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		// Selects rows whose stamped period lies inside the requested one. A row saved for
    		// 1–31 March is returned for a query of 1–31 March, but not for one of 1–15 March.
    		stmt = con.prepareStatement("SELECT * from ag_adiantamento_cliente where dataInicio >= ? and dataFim <= ? and indintegrado = 0 order by data");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			String cliente = rs.getString(2);
    			String estabelecimento = rs.getString(3);
    			String centroResultados = rs.getString(4);
                String contaDespRec = rs.getString(5);
                String contaFinanceira = rs.getString(6);

                Calendar data = Calendar.getInstance();
                data.setTime(rs.getDate(7));

                Double valor = rs.getDouble(8);

                String idws = rs.getString(9);
                String clienteIdws = rs.getString(14);

                String observacao = rs.getString(15);

                TAdiantamentoCliente item = new TAdiantamentoCliente();
                item.setCliente(cliente == null ? "" : cliente);
                item.setClienteCNPJCPF("");
                item.setClienteIDWS(clienteIdws == null ? "" : clienteIdws);
                item.setEstabelecimento(estabelecimento == null ? "" : estabelecimento);
                item.setCentroResultados(centroResultados == null ? "" : centroResultados);
                item.setReceitaAdiantamento(contaDespRec == null ? CONTA_RECEITA_ADIANTAMENTO_ENTRADA : contaDespRec);
                item.setObservacao(observacao == null ? "" : observacao);
                item.setData(data);
                item.setValor(valor);
                item.setIDWS(idws == null ? "" : idws);
                item.setCodigo("");
                item.setContaFinanceira(contaFinanceira == null ? "" : contaFinanceira);

                list.add(item);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Same mapping as leAdiantamentos, for devolutions tied to one conta receber; a null revenue
     * account falls back to CONTA_RECEITA_ADIANTAMENTO_SAIDA. Column 9 is the original advance's
     * IDWS, which atualizarDevolucaoAdiantamentoCliente later matches on.
     */
    public List<TAdiantamentoCliente> leDevolucoesAdiantamentos(Date dataInicio, Date dataFim, Integer contaReceberId)
    {
        List<TAdiantamentoCliente> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from ag_dev_adiantamento_cliente where dataInicio >= ? and dataFim <= ? and indintegrado = 0 and AGCONTASRECEBER_ID = ? order by data");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		// setInt unboxes contaReceberId, so a null id throws and an empty list is returned.
    		stmt.setInt(3, contaReceberId);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			String cliente = rs.getString(2);
    			String estabelecimento = rs.getString(3);
    			String centroResultados = rs.getString(4);
                String contaDespRec = rs.getString(5);
                String contaFinanceira = rs.getString(6);

                Calendar data = Calendar.getInstance();
                data.setTime(rs.getDate(7));

                Double valor = rs.getDouble(8);

                String idws = rs.getString(9);
                String clienteIdws = rs.getString(14);

                String observacao = rs.getString(15);

                TAdiantamentoCliente item = new TAdiantamentoCliente();
                item.setCliente(cliente == null ? "" : cliente);
                item.setClienteCNPJCPF("");
                item.setClienteIDWS(clienteIdws == null ? "" : clienteIdws);
                item.setEstabelecimento(estabelecimento == null ? "" : estabelecimento);
                item.setCentroResultados(centroResultados == null ? "" : centroResultados);
                item.setReceitaAdiantamento(contaDespRec == null ? CONTA_RECEITA_ADIANTAMENTO_SAIDA : contaDespRec);
                item.setObservacao(observacao == null ? "" : observacao);
                item.setData(data);
                item.setValor(valor);
                item.setIDWS(idws == null ? "" : idws);
                item.setCodigo("");
                item.setContaFinanceira(contaFinanceira == null ? "" : contaFinanceira);

                list.add(item);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads unintegrated contas of one type in the period. For each one, it loads the diverse and
     * card due items and adds one service line whose value is their total. Each due-item read runs
     * its own query while this result set is still open.
     */
    public List<TContasaReceber> leContasReceber(Date dataInicio, Date dataFim, Integer tipoContaReceber)
    {
        List<TContasaReceber> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_CONTAS_RECEBER where dataInicio >= ? and dataFim <= ? and indintegrado = 0 and tipocontareceber = ? order by emissao");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		stmt.setInt(3, tipoContaReceber);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			Integer contasreceberId = rs.getInt(1);
    			String estabelecimento = rs.getString(2);
    			String centroresultados = rs.getString(3);
                String clienteIdws = rs.getString(5);
                String receita = rs.getString(6);
                String documento = rs.getString(7);

                Calendar data = Calendar.getInstance();
                data.setTime(rs.getDate(8));

                String observacao = rs.getString(9);
                String idws = rs.getString(13);

                // Due items are filtered by the same period as the conta, so an item stamped with
                // a different period is not attached.
                List<TVencimentosaReceber> vencimentosDiv = leVencimentosDiversos(dataInicio, dataFim, contasreceberId);
                List<TVencimentosCartaoaReceber> vencimentosCartao = leVencimentosCartao(dataInicio, dataFim, contasreceberId);

                TContasaReceber cr = new TContasaReceber();
                cr.setCentroResultados(centroresultados);
                cr.setCliente("");
                cr.setClienteIDWS(clienteIdws);
                cr.setEmissao(data);
                cr.setObs(observacao);
                cr.setReceita(receita);
                cr.setEstabelecimento(estabelecimento);
                cr.setDocumento(documento != null ? documento : "");
                cr.setTipoGeracao("M");
                cr.setMesAno("");

                cr.setVencimentosaReceber(vencimentosDiv.toArray(new TVencimentosaReceber[vencimentosDiv.size()]));
                cr.setVencimentosCartaoaReceber(vencimentosCartao.toArray(new TVencimentosCartaoaReceber[vencimentosCartao.size()]));
                cr.setVencimentosChequeaReceber(new TVencimentosChequeaReceber[0]);
                cr.setItensaReceber(new TItensaReceber[0]);
                cr.setRateiosaReceber(new TRateiosaReceber[0]);
                cr.setIDWS(idws);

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

                // Totals with BigDecimal.valueOf, which takes each double's shortest decimal form,
                // so due items of 100.10 and 50.20 add to exactly 150.30 before the total is
                // converted back to double.
                BigDecimal total = BigDecimal.ZERO;
                for (TVencimentosaReceber v : cr.getVencimentosaReceber()) {
                    total = total.add(BigDecimal.valueOf(v.getValor()));
                }

                for (TVencimentosCartaoaReceber v : cr.getVencimentosCartaoaReceber()) {
                    total = total.add(BigDecimal.valueOf(v.getValor()));
                }

                log.debug("\nTotal dos vencimentos: " + total.doubleValue());

                wsevents.debug("\nTotal dos vencimentos: " + total.doubleValue());

                // The single service carries the whole total, with sequencial 1 and the
                // CODIGO_SERVICO and CODIGO_MODALIDADE constants.
                TServicosaReceber serv = new TServicosaReceber();
                serv.setCodigo("");
                serv.setDescontoIncondicional(0.);
                serv.setModalidade(CODIGO_MODALIDADE);
                serv.setSequencial(1);
                serv.setServico(CODIGO_SERVICO);
                serv.setValor(total.doubleValue());
                serv.setComissionadosservicosareceber(new TComissionadosServicosaReceber[0]);
                serv.setObs("");

                TServicosaReceber servs[] = new TServicosaReceber[1];
                servs[0] = serv;

                cr.setServicosaReceber(servs);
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
                cr.setCodigo("");

                list.add(cr);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Rebuilds the unintegrated contas pagar of the period together with their installments. The
     * conta value is read from the ISS base column, which obterTitulosPagar filled with the net
     * commission.
     */
    public List<TContasaPagar> leContasPagar(Date dataInicio, Date dataFim)
    {
        List<TContasaPagar> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_CONTAS_PAGAR where dataInicio >= ? and dataFim <= ? and indintegrado = 0 order by emissao");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			// Column positions follow the saveContaPagar insert: 4 supplier IDWS, 7 emission,
    			// 8 entry, 12 IDWS, 15 ISS base, 16 ISS value, 17 competence.
    			Integer contaspagarId = rs.getInt(1);
    			String estabelecimento = rs.getString(2);
    			String centroresultados = rs.getString(3);
                String fornecedor = rs.getString(4);

                Calendar emissao = Calendar.getInstance();
                emissao.setTime(rs.getDate(7));

                Calendar entrada = Calendar.getInstance();
                entrada.setTime(rs.getDate(8));

                String idws = rs.getString(12);
                Double baseIss = rs.getDouble(15);
                Double valorIss = rs.getDouble(16);
                String competencia = rs.getString(17);

                // Installments are filtered by the same period as the conta, so only those stamped
                // with a matching period are attached.
                List<TVencimentosaPagar> vencimentos = leVencimentosPagar(dataInicio, dataFim, contaspagarId);

                TContasaPagar cr = new TContasaPagar();
                cr.setCentroResultados(centroresultados);
                cr.setCodigo("");
                cr.setCodigoFornecedor("");
                cr.setContaAplicacao("");
                cr.setContaFinanceira(CONTA_FINANCEIRA_CONTAS_PAGAR);
                cr.setDespesa(CONTA_DESPESA);
                cr.setDocumento("");
                cr.setDtEntrada(sdf.format(entrada.getTime()));
                cr.setEmissao(sdf.format(emissao.getTime()));
                cr.setEstabelecimento(estabelecimento);
                cr.setExportaAC(0);
                cr.setFornecedor("");
                cr.setFornecedorIDWS(fornecedor);
                cr.setIDWS(idws);
                cr.setINSSBase(0.0);
                cr.setINSSValorCNPJ(0.0);
                cr.setINSSValorCPF(0.0);
                cr.setIRRFBase(0.0);
                cr.setIRRFValorCNPJ(0.0);
                cr.setIRRFValorCPF(0.0);
                cr.setISSBase(baseIss);
                cr.setISSValor(valorIss);
                cr.setMesAnoComp(competencia);
                cr.setOBS("Comissão de Passagens " + competencia);
                cr.setOrigem("O");
                cr.setPISCOFINSCSLLBase(0.0);
                cr.setPISCOFINSCSLLValor(0.0);
                cr.setTipoDocumento("001");
                cr.setValor(baseIss);
                cr.setVencimentosaPagar(vencimentos.toArray(new TVencimentosaPagar[vencimentos.size()]));

                list.add(cr);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads a conta pagar's installments in due-date order and formats each due date back to
     * dd/MM/yyyy. No integration flag filter is applied to this table.
     */
    public List<TVencimentosaPagar> leVencimentosPagar(Date dataInicio, Date dataFim, Integer contaPagar)
    {
        List<TVencimentosaPagar> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_VENCIMENTOS_CTAS_PAGAR where dataInicio >= ? and dataFim <= ? and AGCONTASPAGAR_ID = ? order by vencimento");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		stmt.setInt(3, contaPagar);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
                Calendar datavencimento = Calendar.getInstance();
                datavencimento.setTime(rs.getDate(3));

                Double valor = rs.getDouble(4);
                Integer sequencial = rs.getInt(5);

                TVencimentosaPagar item = new TVencimentosaPagar();
                item.setCodigo("");
                item.setDtCancel("");
                item.setSequencial(sequencial);
                item.setTitulo("");
                item.setValor(valor);
                item.setVencimento(sdf.format(datavencimento.getTime()));

                list.add(item);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads a conta's unintegrated diverse due items in due-date order. Null title, collector and
     * boleto number become empty strings.
     */
    public List<TVencimentosaReceber> leVencimentosDiversos(Date dataInicio, Date dataFim, Integer contaReceber)
    {
        List<TVencimentosaReceber> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_VENCIMENTOSDIV_CTAS_RECEBER where dataInicio >= ? and dataFim <= ? and indintegrado = 0 and AGCONTASRECEBER_ID = ? order by datavencimento");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		stmt.setInt(3, contaReceber);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
                Calendar datavencimento = Calendar.getInstance();
                datavencimento.setTime(rs.getDate(3));

                Double valor = rs.getDouble(4);
                String tipodocumento = rs.getString(5);
                String titulo = rs.getString(6);
                String agentecobrador = rs.getString(7);
                Double descontoprevisto = rs.getDouble(8);
                String numboleto = rs.getString(9);

                TVencimentosaReceber item = new TVencimentosaReceber();
                item.setVencimento(datavencimento);
                item.setValor(valor);
                item.setTipoDocumento(tipodocumento);
                item.setTitulo(titulo != null ? titulo : "");
                item.setAgenteCobrador(agentecobrador == null ? "" : agentecobrador);
                item.setDescontoPrevisto(descontoprevisto);
                item.setNrBoleto(numboleto != null ? numboleto : "");
                item.setDtCancelamento(Calendar.getInstance());
                item.setDataVencimento("");
                item.setDataCancelamento("");
                item.setCodigo("");
                item.setDataVencimento("");

                list.add(item);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads a conta's unintegrated card due items in due-date order. Column 10 is the sequencial
     * shared with the baixa saved alongside, and the network also serves as the ADM reference.
     */
    public List<TVencimentosCartaoaReceber> leVencimentosCartao(Date dataInicio, Date dataFim, Integer contaReceber)
    {
        List<TVencimentosCartaoaReceber> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_VNCTO_CARTAO_CTAS_RECEBER where dataInicio >= ? and dataFim <= ? and indintegrado = 0 and AGCONTASRECEBER_ID = ? order by vencimento");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		stmt.setInt(3, contaReceber);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			String rede = rs.getString(3);
    			String bandeira = rs.getString(4);

                Calendar vencimento = Calendar.getInstance();
                vencimento.setTime(rs.getDate(5));

                Double valor = rs.getDouble(6);

                Integer sequencial = rs.getInt(10);

                TVencimentosCartaoaReceber venc = new TVencimentosCartaoaReceber();
                venc.setRede(rede != null ? rede : "");
                venc.setBandeira(bandeira != null ? bandeira : "");
                venc.setVencimento(vencimento);
                venc.setValor(valor);
                venc.setAdministradora("");
                venc.setReferenciaADM(rede != null ? rede : "");
                venc.setSequencial(sequencial);
                venc.setDataVencimento("");
                venc.setQuitado(1);
                venc.setCodigo("");
                venc.setNSU("");
                venc.setNRAutorizazao("");

                list.add(venc);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads unintegrated baixas whose CONTARECEBER_ID matches the given string, ordered by date
     * and then sequencial. Each is returned with its key as IDWS, so atualizarBaixaCartaoReceber
     * can match it.
     */
    public List<TBaixaVencimentoCartaoaReceber> leBaixasCartao(Date dataInicio, Date dataFim, String contaReceber)
    {
        List<TBaixaVencimentoCartaoaReceber> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_BAIXA_VENCTOCARTAO where dataInicio >= ? and dataFim <= ? and indintegrado = 0 and CONTARECEBER_ID = ? order by data, sequencial");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));
    		stmt.setString(3, contaReceber);

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			Integer agbaixavenctocartaoId = rs.getInt(1);
    			String contasreceberId = rs.getString(2);
    			Integer sequencial = rs.getInt(3);

                Calendar data = Calendar.getInstance();
                data.setTime(rs.getDate(4));

                Double valor = rs.getDouble(5);

                String contafinanceira = rs.getString(7);
                String historico = rs.getString(8);

                TBaixaVencimentoCartaoaReceber item = new TBaixaVencimentoCartaoaReceber();
                item.setSequencial(sequencial);
                item.setSequencialVencimento(sequencial);
                item.setData(data);
                item.setDtCancel(Calendar.getInstance());
                item.setValor(valor);
                item.setLAN_ContaFinanceira(contafinanceira);
                item.setLAN_Historico(historico);
                item.setLAN_CRD_Taxa("0");
                item.setMotivoCancel(MOTIVO_CANCELAMENTO);
                item.setDataCancelamento("");
                item.setDataDaBaixa("");
                // CREIDWS is rebuilt from column 2, the conta receber IDWS stored by
                // saveBaixaCartao.
                item.setCREIDWS(contasreceberId);
                item.setCRE_Codigo("");
                item.setIDWS(agbaixavenctocartaoId.toString());

                list.add(item);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Reads unintegrated deposits of the period by column position: 2 deposit date, 3 CREIDWS, 4
     * IDWS, 5 bank reference, 6 and 7 sequences, 8 value, and 14 to 16 bank, branch and account.
     */
    public List<TDepositoVencimentoDiversos> leDepositos(Date dataInicio, Date dataFim)
    {
    	List<TDepositoVencimentoDiversos> list = new ArrayList<>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement("SELECT * from AG_DEPOSITOS_DIVERSOS where dataInicio >= ? and dataFim <= ? and indintegrado = 0 order by datadeposito");
    		stmt.setDate(1, new java.sql.Date(dataInicio.getTime()));
    		stmt.setDate(2, new java.sql.Date(dataFim.getTime()));

    		rs = stmt.executeQuery();
    		rs.setFetchSize(RESULTSET_FETCH_SIZE);

    		while (rs.next())
    		{
    			Calendar datadeposito = Calendar.getInstance();
    			datadeposito.setTime(rs.getDate(2));

    			String creidws = rs.getString(3);
    			String idws = rs.getString(4);
    			String referenciabanco = rs.getString(5);
    			Integer sequencia = rs.getInt(6);
    			Integer sequenciaVencimento = rs.getInt(7);
    			Double valor = rs.getDouble(8);

    			String banco = rs.getString(14);
    			String agencia = rs.getString(15);
    			String contacorrente = rs.getString(16);

    			TDepositoVencimentoDiversos deposito = new TDepositoVencimentoDiversos();
    			deposito.setCodigoContasReceber("");
    			deposito.setDataDeposito(datadeposito);
    			deposito.setCREIDWS(creidws);
    			deposito.setIDWS(idws);
    			deposito.setReferenciaBanco(referenciabanco);
    			deposito.setSequencial(sequencia);
    			deposito.setSequencialVencimento(sequenciaVencimento);
    			deposito.setValor(valor);
    			deposito.setBancoNumero(banco);
    			deposito.setAgencia(agencia);
    			deposito.setCC(contacorrente);
    			deposito.setData("");

    			list.add(deposito);
    		}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return list;
    }

    /**
     * Lists the active agencies of a company. These are agencies with an active ptovta_empresa row
     * whose company is this one or whose own company is this one, plus agencies owned by the
     * company that have no ptovta_empresa row at all. The contains check keeps the returned list
     * free of repeats. If an error occurs, what was read so far is returned.
     */
    public List<Integer> obterListaPuntoVenta(Integer empresaId)
    {
    	StringBuilder sb = new StringBuilder();

    	sb.append("select distinct puntoventa_id from  ");
    	sb.append("(select  ");
    	sb.append("    pv.puntoventa_id  ");
    	sb.append("from  ");
    	sb.append("    punto_venta pv ");
    	sb.append("    inner join ptovta_empresa pte on pte.puntoventa_id = pv.puntoventa_id  ");
    	sb.append("where (pte.empresa_id = ? or pv.empresa_id = ?) and pte.activo = 1 and pv.activo = 1 ");
    	sb.append("union ");
    	sb.append("select  ");
    	sb.append("    pv.puntoventa_id ");
    	sb.append("from  ");
    	sb.append("    punto_venta pv  ");
    	sb.append("    left join ptovta_empresa pte on pte.puntoventa_id = pv.puntoventa_id ");
    	sb.append("where pv.empresa_id = ? and pte.puntoventa_id is null  and pv.activo = 1) ");

    	List<Integer> lista = new ArrayList<>();
    	PreparedStatement stmt = null;
    	ResultSet rs = null;

    	try
    	{
    		stmt = con.prepareStatement(sb.toString());
            // The same company id fills all three placeholders.
            stmt.setInt(1, empresaId);
            stmt.setInt(2, empresaId);
            stmt.setInt(3, empresaId);

            rs = stmt.executeQuery();
            rs.setFetchSize(RESULTSET_FETCH_SIZE);

            while (rs.next()) {
                if (!lista.contains(rs.getInt(1)))
                {
                    lista.add(rs.getInt(1));
                }
            }
    	}
        catch (Exception e) {
            log.error(e.toString(), e);
        }
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}
        return lista;
    }


    /**
     * Returns true when the agency's active FECHAMENTO_PARAMPTOVTA row has a payment type other
     * than "B". It returns false when the type is "B", when no row exists, or when the query
     * fails. A null type throws on equals and also ends as false.
     */
    public boolean tipoPagamentoPtovtaDeposito(Integer puntoventaId, Integer empresaId)
    {
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	boolean result = false;

    	try
    	{
    		stmt = con.prepareStatement("SELECT TIPOPAGAMENTO from FECHAMENTO_PARAMPTOVTA where puntoventa_id = ? and empresa_id = ? and activo = 1");
			stmt.setInt(1, puntoventaId);
			stmt.setInt(2, empresaId);

			rs = stmt.executeQuery();
			if (rs.next())
			{
				result = !rs.getString(1).equals("B");
			}
    	}
    	catch(Exception e)
    	{
    		log.error(e.toString(), e);
            wsevents.debug(e.toString());
    	}
    	finally
    	{
    		try
    		{
    			rs.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    		try
    		{
    			stmt.close();
    		}
    		catch(Exception ignore)
    		{
    			log.error("",ignore);
    		}
    	}

    	return result;
    }

}
