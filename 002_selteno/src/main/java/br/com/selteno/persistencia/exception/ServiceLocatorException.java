package br.com.selteno.persistencia.exception;

/**
 * Erro ao localizar um recurso (DataSource, URL ou entrada) no contexto JNDI.
 */
public class ServiceLocatorException extends Exception {
	public ServiceLocatorException(Exception ex) {
		super(ex);
	}
}
