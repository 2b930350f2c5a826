/*
 * Manual test entry points. The main method sends titles for a fixed July period, with only the
 * fifth flag of send set. The other two methods read deposits and deposit receivables for a given
 * range from the fake deposit DAO.
 */
package com.lanbemex.wsag.testes;

import AGIntf.TDepositoVencimentoDiversos;

import com.lanbemex.wsag.Constantes;
import com.lanbemex.wsag.GeradorTitulosAG;
import com.lanbemex.wsag.dao.DepositosDAOFakeImpl;
import com.lanbemex.wsag.dao.IDepositosDAO;
import com.lanbemex.wsag.wrappers.TContasaReceberWrapper;

import java.util.Calendar;
import java.util.Date;

public class TesteDaoAG {

	public static void main(String[] args) {
		// Calendar.getInstance starts from the current moment, so the year and any field not set
		// keep their current values.
		Calendar calI = Calendar.getInstance();
		calI.set(Calendar.DAY_OF_MONTH,1);
		calI.set(Calendar.MONTH, Calendar.JULY);
		calI.set(Calendar.HOUR_OF_DAY,0);
		calI.set(Calendar.MINUTE,0);
		calI.set(Calendar.SECOND,0);


		Calendar calF = Calendar.getInstance();
		calF.set(Calendar.DAY_OF_MONTH,11);
		calF.set(Calendar.MONTH, Calendar.JULY);
		calF.set(Calendar.HOUR_OF_DAY,23);
		calF.set(Calendar.MINUTE,59);
		calF.set(Calendar.SECOND,59);
		
		// The period runs from 1 July 00:00:00 to 11 July 23:59:59.
		GeradorTitulosAG gerador = new GeradorTitulosAG(Totalbus.getInstance().getConnection(), calI.getTime(), calF.getTime());
		
		gerador.send(false, false, false, false, true);
	}
	
	public static void testDeposito(Date dataInicio, Date dataFim){
		IDepositosDAO depositoDAO = new DepositosDAOFakeImpl(Totalbus.getInstance().getConnection());
		String ids = "";
		
		for(TDepositoVencimentoDiversos deposito : depositoDAO.obterDepositosPorPeriodo(dataInicio, dataFim)) {
			// Every ID is followed by a comma, so IDs 7 and 9 give "7,9,".
			ids += deposito.getIDWS() + ",";
		}
		
		System.out.println(ids);
		
	}
	
	public static void testContasReceberDeposito(Date fecInicio, Date fecFim){
		IDepositosDAO depositoDAO = new DepositosDAOFakeImpl(Totalbus.getInstance().getConnection());
		String ids = ""; 
		
		for(TContasaReceberWrapper wrapper : depositoDAO.obterContasReceberDepositos(
				fecInicio,
				fecFim, 
				4663, 
				10)) {
			
			// Each account is saved as CONTA_RECEBER_DEPOSITO while its fechamento ID is
			// collected.
			ids += wrapper.getFechamentocntcorrenteId() + ",";
			depositoDAO.saveContaReceber(wrapper, Constantes.CONTA_RECEBER_DEPOSITO, fecInicio, fecFim);
		}
		
		// This runs once, after the loop, so every saved account is flagged in a single call. With
		// no accounts it gets an empty string.
		depositoDAO.setFlagContasReceberEnviados(ids); 
	}
}
