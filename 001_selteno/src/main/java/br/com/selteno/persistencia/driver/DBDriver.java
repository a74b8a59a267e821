package br.com.selteno.persistencia.driver;

import br.com.selteno.persistencia.exception.PersistenceException;

import java.sql.SQLException;

/**
 * <p>One of the main problems in persistence layer is handling with
 * exceptions from the database engine. The database exceptions normally do not 
 * tell much information about the causes and, often, the reason for certain
 * error are <strong>vendor specific</strong>.<br/>
 * This class and its subclasses address this problem providing an easy way to
 * handle error codes generated from the <em>JDBC</em> driver.</p>
 *
 */
public abstract class DBDriver 
{
  /** Constant that represents the default JDBC driver. */
  public static final String DEFAULT = "default";

  public DBDriver() 
  {
  }
  
  /**
   * This method maps the SQLException got from the JDBC to an extension of
   * {@link br.com.selteno.persistencia.exception.PersistenceException}. It is 
   * very useful because some database could map the same condition to 
   * different error codes. So...  it's very easier that deal with constant values.
   * @param ex SQLException got from the JDBC.
   * @return Extension of {@link br.com.selteno.persistencia.exception.PersistenceException}.
   */
  public abstract PersistenceException getPersistenceException(SQLException ex);

  /**
   * Replaces one 'char' in a String by another 'char'.
   * @param text Original String.
   * @param oldPattern Pattern that will be replaced.
   * @param newPattern Pattern that will replace the old one.
   * @return New String with its char(s) replaced.
   */
  protected String replaceString(String text, String oldPattern, String newPattern) {
    String finalText = "";
    while (text.indexOf(oldPattern) > -1) {
      int index = text.indexOf(oldPattern);
      finalText += text.substring(0,index);
      finalText += newPattern;
      text = text.substring(index + 1,text.length());
    }
    finalText += text;
    return finalText;
  }
  
  public abstract String getAlias();
}
