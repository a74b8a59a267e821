/*
 * Signals an insert rejected for a duplicate key, wrapping the underlying SQL error.
 */
package br.com.selteno.persistencia.exception;

import java.sql.SQLException;

public class DuplicateValueException extends PersistenceException {
	public DuplicateValueException(SQLException ex) {
		super("Attempt to insert a record with a duplicated key", ex);
	}
}
