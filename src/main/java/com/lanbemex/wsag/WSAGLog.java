/*
 * Keeps a single shared in-memory log of timestamped lines and tells its Observable observers
 * after each append, so a viewer can redraw from toString.
 */
package com.lanbemex.wsag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class WSAGLog extends Observable {

	private List<String> rows;
	private static WSAGLog instance = null;
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");

	private WSAGLog() {
		rows = new ArrayList<String>();
	}

	/**
	 * Created on the first call and shared on every later one.
	 */
	public static WSAGLog getInstance() {
		if (instance == null) {
			instance = new WSAGLog();
		}
		return instance;
	}

	public void info(String msg) {
		rows.add(sdf.format(new Date()) + " INFO " + msg + "\n");
		// setChanged is required, because without it notifyObservers does nothing.
		setChanged();
		notifyObservers();
	}

	public void debug(String msg) {
		rows.add(sdf.format(new Date()) + " DEBUG " + msg + "\n");
		setChanged();
		notifyObservers();
	}

	public void error(String msg) {
		rows.add(sdf.format(new Date()) + " ERROR " + msg + "\n");
		setChanged();
		notifyObservers();
	}

	@Override
	public String toString() {
		// Each row already ends in a newline, so the rows are joined with no separator.
		String result = "";
		for (String s : rows) {
			result += s;
		}
		return result;
	}

	/**
	 * Clearing does not notify observers.
	 */
	public void clear() {
		rows.clear();
	}
}
