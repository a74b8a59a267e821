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

public class ServiceLocator
{
	private Context envContext;
	private Map cache;
	private String contextType;
	private static ServiceLocator me;

	private ServiceLocator(String contextType) throws ServiceLocatorException 
	{
		try 
		{
			Context initContext = new InitialContext();
			envContext = (Context) initContext.lookup(contextType);
			cache = Collections.synchronizedMap(new HashMap());
		}
		catch (NamingException ne)
		{
			throw new ServiceLocatorException(ne);
		} 
		catch (Exception e) 
		{
			throw new ServiceLocatorException(e);
		}
	}

	/**
	* Cria um ServiceLocator para o contexto informado.
	* @param contextType nome do contexto JNDI
	* @return o ServiceLocator, ou null em caso de erro
	*/
	public static ServiceLocator getInstance(String contextType)
	 {
		try
		 {
			return new ServiceLocator(contextType);
		} 
		catch (ServiceLocatorException se) 
		{ 		
			System.err.println(se);
			se.printStackTrace(System.err);
			return null;
		}
	}

	/**
	* Recupera um DataSource, usando o cache quando já obtido.
	* @param dataSourceName nome do DataSource
	* @return o DataSource
	* @exception ServiceLocatorException
	*/
	public DataSource getDataSource(String dataSourceName) throws ServiceLocatorException 
	{
		DataSource dataSource = null;
		try 
		{
			if (cache.containsKey(dataSourceName)) 
			{
				System.out.println("Getting datasource existing from : "+dataSourceName);
				dataSource = (DataSource) cache.get(dataSourceName);
			}
			else 
			{
				System.out.println("Getting datasource new from : "+dataSourceName);
				dataSource = (DataSource) envContext.lookup(dataSourceName);
				cache.put(dataSourceName,dataSource);
			}
			return dataSource;
		}
		catch (NamingException ne) 
		{
			throw new ServiceLocatorException(ne);
		}
		catch (Exception e) 
		{
			throw new ServiceLocatorException(e);
		}
	}

	/**
	* Recupera uma URL do contexto.
	* @param envName nome da entrada
	* @return a URL
	* @exception ServiceLocatorException
	*/
    public URL getUrl(String envName) throws ServiceLocatorException	
	{
		URL url = null;
		try 
		{
			url = (URL) envContext.lookup(envName);
			return url;
		} 
		catch (NamingException ne) 
		{
			throw new ServiceLocatorException(ne);
		} 
		catch (Exception e) 
		{
			throw new ServiceLocatorException(e);
		}
	}
   /**
	* Recupera um valor booleano do contexto.
	* @param envName nome da entrada
	* @return o valor booleano
	* @exception ServiceLocatorException
	*/
    public boolean getBoolean(String envName) throws ServiceLocatorException
	{
		Boolean bool = null;
		try
		{
			bool =  (Boolean)envContext.lookup(envName);

		}
		catch (NamingException ne) 
		{
			throw new ServiceLocatorException(ne);
		} 
		catch (Exception e) 
		{
			throw new ServiceLocatorException(e);
		}
		return bool;
	}

	/**
	* Recupera uma String do contexto.
	* @param envName nome da entrada
	* @return a String
	* @exception ServiceLocatorException
	*/
    public String getString(String envName) throws ServiceLocatorException
	{
		String envEntry = null;
		try 
		{
			envEntry = (String) envContext.lookup(envName);
			return envEntry;
		} 
		catch (NamingException ne) 
		{
			throw new ServiceLocatorException(ne);
		} 
		catch (Exception e) 
		{
			throw new ServiceLocatorException(e);
		}
	}

}
