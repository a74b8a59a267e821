package br.com.selteno.persistencia.driver;

import br.com.selteno.persistencia.exception.DeleteChildExistsException;
import br.com.selteno.persistencia.exception.DuplicateValueException;
import br.com.selteno.persistencia.exception.InvalidSQLException;
import br.com.selteno.persistencia.exception.PersistenceException;
import br.com.selteno.persistencia.exception.UnknownException;

import java.sql.SQLException;

/**
 * <p><strong>MySQLDBDriver</strong> provides an easy way to treat MySQL exceptions.</p>
 *
 */
public class MySQLDBDriver 
extends DBDriver
{

  private static final int ERR_CHILD_EXISTS = 1451;
  private static final int ERR_INVALID_SQL = 1064;
  private static final int ERR_DUPL_VALUE_ON_INDEX = 1062;
  
  /**
   * <h5>Generates an extension of the exception to treat such error easily.</h5>
   */
  public PersistenceException getPersistenceException(SQLException ex) 
  {
    PersistenceException persEx = null;
    int errorCode = ex.getErrorCode();
    switch (errorCode) {
      // remmapping "duplicated value" error
      case ERR_DUPL_VALUE_ON_INDEX:
        persEx = new DuplicateValueException(ex);
        break;
      // remmapping "invalid SQL" error
      case ERR_INVALID_SQL:
        persEx = new InvalidSQLException(ex);
        break;
      // remmapping "delete fails because there are some children" is globally the same...
      case ERR_CHILD_EXISTS:
        persEx = new DeleteChildExistsException(ex);
        break;
      default:
        persEx = new UnknownException(ex); 
    }
    return persEx;
  }
  
    public String getAlias() {return "mysql";}

}
