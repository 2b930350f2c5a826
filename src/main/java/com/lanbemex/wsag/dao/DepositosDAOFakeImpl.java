/*
 * Implements IDepositosDAO for dry runs: the two read methods delegate to a DepositosDAOImpl on
 * the given connection, while the save and flag methods write nothing and at most print to
 * standard output. Deposits and receivables are printed as indented XML through the
 * marshalDeposito overloads.
 */
package com.lanbemex.wsag.dao;

import AGIntf.TDepositoVencimentoDiversos;

import com.lanbemex.wsag.wrappers.TContasaReceberWrapper;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class DepositosDAOFakeImpl implements IDepositosDAO {

	/**
	 * Real DAO, used only for the two queries.
	 */
	private DepositosDAOImpl dao;
	
	public DepositosDAOFakeImpl(Connection con) {
		this.dao = new DepositosDAOImpl(con);
	}

	@Override
	public List<TContasaReceberWrapper> obterContasReceberDepositos(
			Date fecInicio, Date fecFim, Integer puntoVentaId, Integer empresaId) {

		return this.dao.obterContasReceberDepositos(fecInicio, fecFim, puntoVentaId, empresaId); 
	}

	@Override
	public List<TDepositoVencimentoDiversos> obterDepositosPorPeriodo(
			Date  dataInicio, Date dataFim) {
		
		return this.dao.obterDepositosPorPeriodo(dataInicio, dataFim);
	}
	
	/**
	 * Builds a new JAXBContext on every call; JAXB_FORMATTED_OUTPUT makes the XML indented and
	 * multi-line.
	 */
	public static String marshalDeposito(TDepositoVencimentoDiversos obj) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(TDepositoVencimentoDiversos.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter w = new StringWriter();
		m.marshal(obj, w);
		return w.toString();
	}
	
	public static String marshalDeposito(TContasaReceberWrapper obj) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(TContasaReceberWrapper.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter w = new StringWriter();
		m.marshal(obj, w);
		return w.toString();
	}

	@Override
	public boolean saveDepositoDiverso(TDepositoVencimentoDiversos deposito,
			Date dataInicio, Date dataFim) {

		// The dates are ignored; returns true once the XML is printed, or false after printing the
		// stack trace if marshalling fails.
		try {
			System.out.println(marshalDeposito(deposito));
			return true;
		} catch (JAXBException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void setFlagDepositosEnviados(String ids) {
		System.out.println("setFlagDepositosEnviados: " + ids);
		
	}

	@Override
	public void setFlagContasReceberEnviados(String ids) {
		String updIndIntegrado = "update fechamento_cntcorrente set indintegradoag = 1 where fechamentocntcorrente_id in (@values)";
		
		// Everything from the last comma on is dropped, so "3,7," becomes "3,7" inside the IN
		// clause; input without a comma prints nothing, and the statement is only printed, never
		// executed.
		if(ids.lastIndexOf(",") != -1) { 
			ids = ids.substring(0,ids.lastIndexOf(","));
			updIndIntegrado = updIndIntegrado.replace("@values", ids);
			
			System.out.println(updIndIntegrado);
		}
	}

	@Override
	public boolean saveContaReceber(TContasaReceberWrapper wrapper,
			Integer tipoContaReceber, Date dataInicio, Date dataFim) {

		// tipoContaReceber and the dates are unused; the result only reports whether marshalling
		// succeeded.
		try {
			System.out.println(marshalDeposito(wrapper));
			return true;
		} catch (JAXBException e) {
			e.printStackTrace();
			return false;
		}
		
	}

}
