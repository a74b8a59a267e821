package br.com.selteno.persistencia.driver;

import br.com.selteno.persistencia.exception.DeleteChildExistsException;
import br.com.selteno.persistencia.exception.DuplicateValueException;
import br.com.selteno.persistencia.exception.InvalidSQLException;
import br.com.selteno.persistencia.exception.PersistenceException;
import br.com.selteno.persistencia.exception.UnknownException;

import java.sql.SQLException;

/**
 *
 * <p>DB Driver referente ao SQLServer.
 * <p>Código de erros do SQLServer
 */
public class SQLDBDriver extends DBDriver
{

	private static final int ERR_CHILD_EXISTS = 547;
	private static final int ERR_INVALID_SQL = 933;
	private static final int ERR_DUPL_VALUE_ON_INDEX = 2627;

	public SQLDBDriver()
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
			case ERR_INVALID_SQL:
			{
				persEx = new InvalidSQLException(ex);
				break;
			}
			case ERR_CHILD_EXISTS:
			{
				persEx = new DeleteChildExistsException(ex);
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
		return "sqlserver";
	}
}
