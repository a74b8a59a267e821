package br.com.selteno.persistencia.driver;

import br.com.selteno.persistencia.exception.DeleteChildExistsException;
import br.com.selteno.persistencia.exception.DuplicateValueException;
import br.com.selteno.persistencia.exception.InvalidSQLException;
import br.com.selteno.persistencia.exception.PersistenceException;
import br.com.selteno.persistencia.exception.UnknownException;

import java.sql.SQLException;

/**
 *
 * <p>DB Driver referente ao Informix.
 * <p>Código de erros do Informix
 */
public class InformixDBDriver extends DBDriver
{

	private static final int ERR_CHILD_EXISTS = -532;
	private static final int ERR_INVALID_SQL = 933;
	private static final int ERR_DUPL_VALUE_ON_INDEX = -803;

	public InformixDBDriver()
	{
		super();
	}
	
	public PersistenceException getPersistenceException(SQLException ex)
	{
		PersistenceException persEx = null;
		int errorCode = ex.getErrorCode();
		switch (errorCode)
		{
			case ERR_DUPL_VALUE_ON_INDEX:
			{
				persEx = new DuplicateValueException(ex);
				break;
			}
			case ERR_CHILD_EXISTS:
			{
				persEx = new DeleteChildExistsException(ex);
				break;
			}
			case ERR_INVALID_SQL:
			{
				persEx = new InvalidSQLException(ex);
				break;
			}
			default:
			{
				persEx = new UnknownException(ex);
			}
		}
		return persEx;
	}
	public String getAlias()
	{
		return "informix";
	}
}
