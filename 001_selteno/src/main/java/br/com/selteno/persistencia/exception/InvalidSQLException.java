/*
 * Signals that the database rejected a statement as invalid SQL, wrapping its error.
 */
package br.com.selteno.persistencia.exception;

import java.sql.SQLException;

public class InvalidSQLException extends PersistenceException {
	public InvalidSQLException(SQLException ex) {
		super("Error: invalid SQL statement.", ex);
	}
}
