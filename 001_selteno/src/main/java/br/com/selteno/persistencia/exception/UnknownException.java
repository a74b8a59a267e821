/*
 * Signals a persistence failure of no recognised kind, passing the parent a fixed integer.
 */
package br.com.selteno.persistencia.exception;

import java.sql.SQLException;

public class UnknownException extends PersistenceException {
	public UnknownException(SQLException ex) {
		super(3000);
	}
}
