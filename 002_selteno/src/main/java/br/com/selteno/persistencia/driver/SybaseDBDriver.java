package br.com.selteno.persistencia.driver;

import br.com.selteno.persistencia.exception.DeleteChildExistsException;
import br.com.selteno.persistencia.exception.DuplicateValueException;
import br.com.selteno.persistencia.exception.InvalidSQLException;
import br.com.selteno.persistencia.exception.PersistenceException;
import br.com.selteno.persistencia.exception.UnknownException;

import java.sql.SQLException;

public class SybaseDBDriver extends DBDriver {

	/// CONSTANTES COM OS CODIGOS ESPECIFICOS 
	private static final int ERR_CHILD_EXISTS     = 2292;
	private static final int ERR_INVALID_SQL      = 933;
	private static final int ERR_DUPL_VALUE_ON_INDEX      = 1;
	
	/**
	 * @see br.com.selteno.persistencia.driver.DBDriver#getPersistenceException(SQLException)
	 */
	public PersistenceException getPersistenceException(SQLException ex) {
		
		PersistenceException persEx = null;
		
		int errorCode = ex.getErrorCode();
		
		switch(errorCode) {
			case  ERR_DUPL_VALUE_ON_INDEX:
				persEx = new DuplicateValueException(ex);
				break;
			case  ERR_INVALID_SQL:
				persEx = new InvalidSQLException(ex);
				break;
			case ERR_CHILD_EXISTS:
				persEx = new DeleteChildExistsException(ex);
				break;
			default:
				persEx = new UnknownException(ex);
				break;
		}
		
		return persEx;
	}
    
    
    
    /**
	 * @see br.com.selteno.persistencia.driver.DBDriver#getAlias()
	 */
    public String getAlias() {
    	return "sybase";
    }

}
