/*
 * Stand-in for com.adventnet.swissqlapi.SwisSQLAPI, the commercial SwisSQL
 * SQL translator, which no registry serves. PCol only creates it and hands it
 * the statement, which it keeps.
 */
package com.adventnet.swissqlapi;

public class SwisSQLAPI {
	private String sqlString;

	public SwisSQLAPI() {
	}

	public void setSQLString(String sqlString) {
		this.sqlString = sqlString;
	}
}
