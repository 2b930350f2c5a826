/*
 * Manual run of GeradorTitulosAG over a dd/MM/yyyy date range on the Totalbus connection:
 * generate, send, report, print the log.
 */
package com.lanbemex.wsag.testes;

import com.lanbemex.wsag.GeradorTitulosAG;
import com.lanbemex.wsag.WSAGLog;

import java.sql.Connection;
import java.text.SimpleDateFormat;

public class TesteGeradorTitulosAG {

	/** args: dataInicial dataFinal (dd/MM/yyyy) */
	public static void main(String[] args) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Connection con = Totalbus.getInstance().getConnection();

		// Fewer than two arguments throws ArrayIndexOutOfBoundsException; a malformed date throws
		// ParseException.
		GeradorTitulosAG gerador = new GeradorTitulosAG(con, sdf.parse(args[0]), sdf.parse(args[1]));
		gerador.execute(true, true, true, true, true);
		gerador.send(true, true, true, true, true);
		gerador.mostraResultado();

		System.out.println(WSAGLog.getInstance());
		con.close();
	}
}
