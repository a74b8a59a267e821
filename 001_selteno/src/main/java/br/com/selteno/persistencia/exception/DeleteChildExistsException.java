/*
 * Signals a delete refused because another record still refers to it, wrapping the SQL error.
 */
package br.com.selteno.persistencia.exception;

import java.sql.SQLException;

public class DeleteChildExistsException extends PersistenceException {
	public DeleteChildExistsException(SQLException ex) {
		super("You can not delete this record, because this is in use by another record.", ex);
	}
}
