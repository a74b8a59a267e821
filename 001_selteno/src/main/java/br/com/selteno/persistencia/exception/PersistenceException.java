package br.com.selteno.persistencia.exception;

import br.com.selteno.persistencia.ServerContext;

import java.sql.SQLException;

public class PersistenceException extends SQLException {
	private String message;

	public PersistenceException(String message, Exception ex) {
		if (ex != null) {
			if (ex instanceof SQLException) {
				String s = "[" + ((SQLException)ex).getErrorCode();
				if (ServerContext.getShowDBExceptionMessage())
					s += "-" + ex.getMessage();
				this.message = s + "] ";
			}
		}
		this.message = message;
		this.message = this.message.replace('\n', '.');
		this.message = this.message.replace('\r', '.');
	}

	public PersistenceException(int codigo, Exception ex) {
		if (ex != null) {
			if (ex instanceof SQLException) {
				String s = "[" + ((SQLException)ex).getErrorCode();
				if (ServerContext.getShowDBExceptionMessage())
					s += "-" + ex.getMessage();
				this.message = s + "] ";
			}
		}

		if (this.message == null)
			this.message = "";
		this.message += this.getMessage(codigo);

		this.message = this.message.replace('\n', '.');
		this.message = this.message.replace('\r', '.');
	}

	public PersistenceException(int codigo) {
		this(codigo, null);
	}

	private String getMessage(int codigo) {
		String msg = "[PERS-" + codigo + "] - ";
		switch (codigo) {
		case 1:
				msg += "*** Server  closed. ***";
		break;

	    case 1001: msg += "Configuration file not found.";
					break;
	    case 1002: msg += "Error reading configuration file.";
					break;
	    case 1003: msg += "Error reading parameter in configuration file.";
					break;
	    case 1004: msg += "Error registering object.";
					break;
	    case 1005: msg += "Error changing object.";
					break;
	    case 1006: msg += "No enough rights to perform this operation.";
					break;
	    case 1007: msg += "Invalid session for the server.";
					break;
	    case 1009: msg += "Error retrieving data from objects.";
					break;
	    case 1011: msg += "Access denied.";
					break;
	    case 1012: msg += "Logout error.";
					break;
	    case 1013: msg += "Error registering JDBC-ODBC driver.";
					break;
	    case 1014: msg += "Error opening a database conection.";
					break;
	    case 1015: msg += "Error closing a database conection.";
					break;
	    case 1016: msg += "Error retrieving objects list.";
					break;
	    case 1017: msg += "Error retrieving object: not unique.";
					break;
	    case 1018: msg += "Error in the search statement: invalid parameters.";
					break;
	    case 1019: msg += "Error in the search statement: method not defined.";
					break;
	    case 1020: msg += "Error retrieving sequence value.";
					break;
	    case 1021: msg += "Error inserting record: no sequential value defined.";
					break;

	    case 2001: msg += "Error retrieving record: Query not executed.";
					break;

		default : msg += "Unknown error or not implemented.";
		}
		return msg;
	}

	public String getMessage() { return message; }

}
