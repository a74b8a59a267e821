package br.com.selteno.persistencia;

import java.io.FileInputStream;
import java.rmi.Naming;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class DBManagerRemoteAcessor implements DBManagerInterface 
{
	private static String dbManagerHost;
	private static int dbManagerPort;
	private static String dbManagerName;

	private static DBManagerInterface dbManager = null;
	private static boolean localDBManager = false;
	private static DBManagerRemoteAcessor dbManagerRemoteAcessor = null;
	private int transactionMode = ClientContext.TRANSACTION_MODE_NOT_UNIQUE;

	private String transID = null;

	private DBManagerRemoteAcessor()
	{
	}

	static DBManagerRemoteAcessor getInstance()
	{
		if (dbManagerRemoteAcessor == null)
			dbManagerRemoteAcessor = new DBManagerRemoteAcessor();
		return dbManagerRemoteAcessor;
	}

	static String configFileName = "d:\\projetos\\ect\\sari\\pers_cln.properties";

	public static DBManagerInterface getDBManager() throws Exception
	{
		return getInstance();
	}

	private static DBManagerInterface getRemoteDBManager() throws Exception
	{
		if (localDBManager)
			dbManager = DBManager.getInstance();
		else
		{
			try
			{
				if (dbManager == null)
				{
					System.out.println("Conectando RMI: //192.168.0.37:5000/reportsrv");
					dbManager = (DBManagerInterface) Naming.lookup("//192.168.0.37:5000/reportsrv");
					System.out.println("Conexao OK");
				}
				else
				{
					// checks that the existing remote reference is still alive
					dbManager.status();
				}
			}
			catch (Exception ex)
			{
				System.out.println("Erro de Conexao RMI:" + ex.getMessage());
				if (dbManager != null)
					dbManager = (DBManagerInterface) Naming.lookup("//" + dbManagerHost + ":" + dbManagerPort + "/" + dbManagerName);
			}
		}
		return dbManager;
	}

	public static String getScheduleDBManager(String clientConfigFileName) throws Exception
	{
		loadScheduleConfig(clientConfigFileName);
		try
		{
			return ((DBManagerInterface) Naming.lookup("//" + dbManagerHost + ":" + dbManagerPort + "/" + dbManagerName)).status();
		}
		catch (Exception ex)
		{
			return "Erro";
		}
	}

	private static void loadScheduleConfig(String clientConfigFileName) throws Exception
	{
		Properties dbProperties = new Properties();

		dbProperties.load(new FileInputStream(clientConfigFileName));

		Enumeration propertyNames = dbProperties.propertyNames();
		String dbProperty;
		while (propertyNames.hasMoreElements())
		{
			dbProperty = (String) propertyNames.nextElement();
			if (dbProperty.equals("container.host"))
				dbManagerHost = dbProperties.getProperty(dbProperty);
			else
				if (dbProperty.equals("container.port"))
					dbManagerPort = Integer.parseInt(dbProperties.getProperty(dbProperty));
				else
					if (dbProperty.equals("container.name"))
						dbManagerName = dbProperties.getProperty(dbProperty);
		}
	}

	private static void loadClientConfig() throws Exception
	{
		Properties dbProperties = new Properties();

		dbProperties.load(new FileInputStream(configFileName));

		Enumeration propertyNames = dbProperties.propertyNames();
		String dbProperty;
		while (propertyNames.hasMoreElements())
		{
			dbProperty = (String) propertyNames.nextElement();
			if (dbProperty.equals("container.host"))
				dbManagerHost = dbProperties.getProperty(dbProperty);
			else
				if (dbProperty.equals("container.port"))
					dbManagerPort = Integer.parseInt(dbProperties.getProperty(dbProperty));
				else
					if (dbProperty.equals("container.name"))
						dbManagerName = dbProperties.getProperty(dbProperty);
		}
	}

	static void setConfigurationFileName(String fileName)
	{
		configFileName = fileName;
	}

	static void setLocalDBManager(boolean local)
	{
		localDBManager = local;
	}

	public void loadConfig() throws Exception
	{
		getRemoteDBManager().loadConfig();
	}

	public Connection getConnection() throws Exception
	{
		return getRemoteDBManager().getConnection();
	}

	public PObject insertObject(PObject obj, String transID) throws Exception
	{
		return getRemoteDBManager().insertObject(obj, getTransID(transID));
	}

	public PObject updateObject(PObject obj, String transID) throws Exception
	{
		return getRemoteDBManager().updateObject(obj, getTransID(transID));
	}

	public void deleteObject(PObject obj, String transID) throws Exception
	{
		getRemoteDBManager().deleteObject(obj, getTransID(transID));
	}

	public PObject getObject(String statement, Vector controls, PObject obj, String transID) throws Exception
	{
		return getRemoteDBManager().getObject(statement, controls, obj, getTransID(transID));
	}

	public Vector getList(String statement, Vector controls, PObject obj, String transID) throws Exception
	{
		return getRemoteDBManager().getList(statement, controls, obj, getTransID(transID));
	}

	public Vector executeProcedure(String procedureName, Vector parameters, boolean function, String transID) throws Exception
	{
		return getRemoteDBManager().executeProcedure(procedureName, parameters, function, getTransID(transID));
	}

	public Query execSQL(Query query, String transID) throws Exception
	{
		return getRemoteDBManager().execSQL(query, getTransID(transID));
	}

	public int execUPDATE(Query query, String transID) throws Exception
	{
		return getRemoteDBManager().execUPDATE(query, getTransID(transID));
	}

	public String startTransaction() throws Exception
	{
		String transID = this.transID;

		if (transactionMode == ClientContext.TRANSACTION_MODE_UNIQUE)
		{
			if (this.transID == null)
			{
				this.transID = getRemoteDBManager().startTransaction();
				transID = this.transID;
			}
		}
		else
		{
			this.transID = getRemoteDBManager().startTransaction();
			transID = this.transID;
		}

		return transID;
	}

	public void commit(String transID) throws Exception
	{
		getRemoteDBManager().commit(transID);
		this.transID = null;
	}

	public void rollBack(String transID) throws Exception
	{
		getRemoteDBManager().rollBack(transID);
		this.transID = null;
	}

	public String status() throws Exception
	{
		return getRemoteDBManager().status();
	}

	public Vector getObjectMetaCols(PObject obj) throws Exception
	{
		return getRemoteDBManager().getObjectMetaCols(obj);
	}

	public String getObjectDescription(PObject obj) throws Exception
	{
		return getRemoteDBManager().getObjectDescription(obj);
	}

	public void setTransactionMode(int mode)
	{
		transID = null;
		transactionMode = mode;
	}

	private String getTransID(String transID)
	{
		if (transactionMode == ClientContext.TRANSACTION_MODE_UNIQUE)
			transID = this.transID;

		return transID;
	}

}
