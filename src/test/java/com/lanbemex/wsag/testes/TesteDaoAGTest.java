/*
 * Runs TesteDaoAG against the in-memory HSQLDB that Totalbus opens from the system properties set
 * in @BeforeClass. One test generates payables for 101 and runs main, which must leave the 1001
 * payable integrated. The other captures what testDeposito and testContasReceberDeposito print and
 * checks that the database is unchanged.
 */
package com.lanbemex.wsag.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.lanbemex.wsag.BaseTotalbus.ANO;
import static com.lanbemex.wsag.BaseTotalbus.executa;
import static com.lanbemex.wsag.BaseTotalbus.julho;
import static com.lanbemex.wsag.BaseTotalbus.linhas;

import com.lanbemex.wsag.BaseTotalbus;
import com.lanbemex.wsag.GeradorTitulosAG;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Os executores de TesteDaoAG, na conexão Totalbus aberta pelas propriedades de sistema, numa JVM nova (pom):
 * as simulações vêm primeiro, antes que execute leia os códigos AG de Constantes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TesteDaoAGTest {

	/**
	 * Both tests share this connection, so rows written by one are visible to the other.
	 */
	private static Connection con;

	/**
	 * The properties must be set before the first Totalbus.getConnection call, which reads them
	 * only once and also hands the connection to DaoAG. novaBase fills the named in-memory
	 * database beforehand. The later connection to the same url sees that data, including the
	 * Constante row 333301 that appears as receita in the printed deposit.
	 */
	@BeforeClass
	public static void conexaoTotalbus() throws Exception {
		String url = "jdbc:hsqldb:mem:testedaoag;sql.syntax_ora=true";
		System.setProperty("totalbus.url", url);
		System.setProperty("totalbus.user", "SA");
		System.setProperty("totalbus.password", "");
		executa(BaseTotalbus.novaBase(url), "insert into Constante (nombconstante, valorconstante) values ('AG_RECEITA_PASSAGEM_DEPOSITO', '333301')");
		con = Totalbus.getInstance().getConnection();
	}

	@Test
	public void mainEnviaContasPagarDe1a11DeJulho() throws Exception {
		new GeradorTitulosAG(con, julho(1), julho(11)).execute(101, false, false, false, false, true);

		TesteDaoAG.main(new String[0]);

		assertEquals("1001|1|", linhas(con, "select fornecedoridws, indintegrado, motivonaointegrado from ag_contas_pagar"));
	}

	@Test
	public void depositosSimuladosImprimemSemGravar() throws Exception {
		// Agency 4663 gets an unsent closing of 500 on 8 July, inside the 1 to 11 July period.
		// Closing 502 already has an AG_CONTAS_RECEBER row, and the printed update lists only 504,
		// so that existing row keeps 502 out.
		executa(con, "insert into AG_CONTAS_RECEBER (AGCONTASRECEBER_ID, FECHAMENTOCNTCORRENTE_ID) values (7, 502)");
		executa(con, "insert into punto_venta (puntoventa_id, numpuntoventa, numdocpuntoventa, colonia_id, empresa_id) values (4663, '4663', '46630000000100', 1, 10)");
		executa(con, "insert into fechamento_cntcorrente (fechamentocntcorrente_id, puntoventa_id, empresa_id, fecfechamento, total) values (504, 4663, 10, to_date('08/07/" + ANO + "', 'dd/MM/yyyy'), 500)");
		String antes = linhas(con, estado());

		String saida = imprime(julho(1), julho(11));

		assertTrue(saida.contains("801,"));
		assertTrue(saida.contains("<clienteIDWS>4663</clienteIDWS>"));
		assertTrue(saida.contains("<valor>500.0</valor>"));
		assertTrue(saida.contains("<receita>333301</receita>"));
		assertTrue(saida.contains("<fechamentocntcorrenteId>504</fechamentocntcorrenteId>"));
		assertTrue(saida.contains("update fechamento_cntcorrente set indintegradoag = 1 where fechamentocntcorrente_id in (504)"));
		// The counts and flag sums match before and after, which shows the simulations print but
		// do not write.
		assertEquals(antes, linhas(con, estado()));
	}

	/**
	 * Snapshot of the row counts of the two AG tables and the sums of the two indintegradoag
	 * flags.
	 */
	private static String estado() {
		return "select (select count(*) from ag_contas_receber), (select count(*) from ag_depositos_diversos), "
				+ "(select sum(indintegradoag) from fechamento_cntcorrente), (select sum(indintegradoag) from fechamento_cct_deposito) from dual";
	}

	/**
	 * Captures System.out into a buffer for both calls. The finally block restores the real stream
	 * even if one of the calls throws.
	 */
	private static String imprime(Date inicio, Date fim) {
		PrintStream out = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida));
		try {
			TesteDaoAG.testDeposito(inicio, fim);
			TesteDaoAG.testContasReceberDeposito(inicio, fim);
		} finally {
			System.setOut(out);
		}
		return saida.toString();
	}
}
