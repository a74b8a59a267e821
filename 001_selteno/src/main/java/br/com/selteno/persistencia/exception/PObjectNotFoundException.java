/*
 * Signals that a requested object was not found; no SQL cause is attached.
 */
package br.com.selteno.persistencia.exception;

public class PObjectNotFoundException extends PersistenceException {
	public PObjectNotFoundException() {
		super("Error: object not found.", null);
	}
}
