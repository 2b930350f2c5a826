package com.lanbemex.wsag;

import com.lanbemex.wsag.dao.DaoAG;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;

/**
 * Banco Totalbus de teste: HSQLDB em memória no modo Oracle, com o esquema do Totalbus (stubs/totalbus.sql),
 * o do AG (src/main/sql/ag.sql) e os dados de exemplo do README, trazidos para julho do ano corrente.
 */
public abstract class BaseTotalbus {

	/**
	 * Read once when the class loads. The scripts' "/2026" suffixes are rewritten to this year, so
	 * every test works on July of the running year.
	 */
	public static final int ANO = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Each test gets a new in-memory database name (totalbus1, totalbus2, ...), so no rows carry
	 * over from one test to the next.
	 */
	private static int bases = 0;

	protected Connection con;

	@Before
	public void criaBase() throws Exception {
		con = novaBase("jdbc:hsqldb:mem:totalbus" + (++bases) + ";sql.syntax_ora=true");
		DaoAG.getInstance().setDBConnection(con);
		WSAGLog.getInstance().clear();
	}

	@After
	public void fechaBase() throws Exception {
		// Shutting down an in-memory HSQLDB database discards it.
		executa(con, "shutdown");
	}

	public static Connection novaBase(String url) throws Exception {
		Connection con = DriverManager.getConnection(url, "SA", "");
		executaArquivo(con, "stubs/totalbus.sql");
		executaArquivo(con, "src/main/sql/ag.sql");
		executaArquivo(con, "stubs/dados-exemplo.sql");
		return con;
	}

	private static void executaArquivo(Connection con, String arquivo) throws Exception {
		String sql = new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.UTF_8);
		// Whole-line "--" comments are dropped first, then every "/2026" becomes "/" + ANO.
		// Statements are split only on a ";" that ends a line.
		for (String comando : sql.replaceAll("(?m)^--.*$", "").replace("/2026", "/" + ANO).split(";\\s*\\n")) {
			if (!comando.trim().isEmpty()) {
				executa(con, comando);
			}
		}
	}

	public static void executa(Connection con, String sql) throws Exception {
		try (Statement st = con.createStatement()) {
			st.execute(sql);
		}
	}

	protected void executa(String sql) throws Exception {
		executa(con, sql);
	}

	/** As linhas da consulta, colunas separadas por "|" e linhas por ";". */
	public static String linhas(Connection con, String sql) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// Rows come out as "a|b;c|d". No rows give "", and an SQL NULL shows as the
					// text "null".
					sb.append(i == 1 ? (sb.length() == 0 ? "" : ";") : "|").append(rs.getString(i));
				}
			}
		}
		return sb.toString();
	}

	protected String linhas(String sql) throws Exception {
		return linhas(con, sql);
	}

	public static Date julho(int dia) {
		Calendar c = Calendar.getInstance();
		// Only year, month and day are set, so the time of day is the current one.
		c.set(ANO, Calendar.JULY, dia);
		return c.getTime();
	}

	/** O gerador do período dos dados de exemplo: 1 a 11 de julho. */
	protected GeradorTitulosAG gerador() {
		return new GeradorTitulosAG(con, julho(1), julho(11));
	}
}
