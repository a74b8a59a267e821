package br.com.selteno.persistencia;

import br.com.selteno.persistencia.exception.ServiceLocatorException;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Description: Classe utilizada para conexão com fontes de dados dentro de um servidor de aplicações.</p>
 */

public class ServiceLocator {

  private Context envContext;
  private Map cache;
  private String contextType;
  
  private static ServiceLocator me;

  private ServiceLocator(String contextType) throws ServiceLocatorException {
    try {
      Context initContext =  new InitialContext();
      this.envContext = (Context) initContext.lookup(contextType);
      this.cache = Collections.synchronizedMap(new HashMap());
    }
    catch (NamingException ne) {
      throw new ServiceLocatorException(ne);
    }
    catch (Exception e) {
      throw new ServiceLocatorException(e);
    }

  }

  public static ServiceLocator getInstance(String contextType){
    try {
    	return new ServiceLocator(contextType);
    } catch (ServiceLocatorException se) {
    	System.err.println(se);
    	se.printStackTrace(System.err);
      	return null;
    }
  }

  /**
   * @param dataSourceName
   * @throws ServiceLocatorException
   * @return DataSource
   */
  public DataSource getDataSource(String dataSourceName) throws
     ServiceLocatorException {
    DataSource dataSource = null;
    try {
      if (cache.containsKey(dataSourceName)) {
    	  System.out.println("Getting datasource existing from : " + dataSourceName);
    	  dataSource = (DataSource) cache.get(dataSourceName);
      }
      else {
    	  System.out.println("Getting datasource new from : " + dataSourceName);
        dataSource = (DataSource) envContext.lookup(dataSourceName);
        this.cache.put(dataSourceName, dataSource);
      }
      return dataSource;
    }
    catch (NamingException ne) {
      throw new ServiceLocatorException(ne);
    }
    catch (Exception e) {
      throw new ServiceLocatorException(e);
    }

  }
  /**
   * @param envName
   * @throws ServiceLocatorException
   * @return Url
   */
  public URL getUrl(String envName) throws ServiceLocatorException {
    URL url = null;
    try {
      url = (URL) this.envContext.lookup(envName);
      return url;
    }
    catch (NamingException ne) {
      throw new ServiceLocatorException(ne);
    }
    catch (Exception e) {
      throw new ServiceLocatorException(e);
    }

  }

  /**
   * @param envName
   * @throws ServiceLocatorException
   * @return boolean
   */
  public boolean getBoolean(String envName) throws ServiceLocatorException {
    Boolean bool = null;
    try {
      bool = (Boolean) this.envContext.lookup(envName);
    }
    catch (NamingException ne) {
      throw new ServiceLocatorException(ne);
    }
    catch (Exception e) {
      throw new ServiceLocatorException(e);
    }

    return bool.booleanValue();
  }

  /**
   * @param envName
   * @throws ServiceLocatorException
   * @return String
   */
  public String getString(String envName) throws ServiceLocatorException {
    String envEntry = null;
    try {
      envEntry = (String) this.envContext.lookup(envName);
      return envEntry;
    }
    catch (NamingException ne) {
      throw new ServiceLocatorException(ne);
    }
    catch (Exception e) {
      throw new ServiceLocatorException(e);
    }

  }

}
