package com.lanbemex.wsag.testes;

import com.lanbemex.wsag.dao.DaoAG;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Conexão JDBC com o banco Totalbus, aberta uma vez a partir das propriedades
 * de sistema totalbus.url, totalbus.user e totalbus.password, e entregue ao DaoAG.
 */
public class Totalbus {

	private static Totalbus instance = null;
	private Connection connection;

	private Totalbus() {
	}

	public static Totalbus getInstance() {
		if (instance == null) {
			instance = new Totalbus();
		}
		return instance;
	}

	public Connection getConnection() {
		if (connection == null) {
			try {
				connection = DriverManager.getConnection(System.getProperty("totalbus.url"),
						System.getProperty("totalbus.user"), System.getProperty("totalbus.password"));
				DaoAG.getInstance().setDBConnection(connection);
			} catch (SQLException e) {
				throw new IllegalStateException("Sem conexão com o Totalbus: " + e.getMessage(), e);
			}
		}
		return connection;
	}
}
