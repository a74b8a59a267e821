package br.com.selteno.persistencia;

import br.com.selteno.persistencia.driver.DBDriver;
import br.com.selteno.persistencia.exception.PersistenceException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.util.Vector;

/**
 * Gerencia os acessos ao banco de dados.
 */
public class DBManager extends UnicastRemoteObject implements DBManagerInterface {
	PColList pColList; // Lista de todos os PCols
	private ConnectionManager connectionManager; // Controlador do Pool de conexoes
	private ReplicationManager replicationManager;
	private String url; // A key dos hashtables sao special
	// formatted ``urls''

	private String dbDriver = null; // Classe JDBC
	private String dbURL; // Address to a database
	private String dbUser; // Nome do usuario
	private String dbPsswd;
	private DBDriver dbDefaultDriver; // classe responsavel pelo gerenciamento cliente
	// servidor de dados
	private int dbNumConnections; // Numero de conexoes iniciais para serem
	// estabelecidas com um servidor
	private String pColsDir; // Diretorio contendo informacoes sobre o esquema de banco de dados, objetos e suas definicoes
	private int port;
	private String name;

	private static DBManager instance;

	private static String sServidorImpressao = "192.168.10.29";
	private static int sPortaServidorImpressao = 1024;

	static String configFileName = "d:\\projetos\\ect\\sari\\pers_srv.properties";
	static String logFileName = "d:\\projetos\\ect\\sari\\persistencia.log";
	/* Dados para o nome JNDI */
	static String resourceLink = "TOMCAT_DS"; // => nome comum do datasource
	
	static String contextType = "java:comp/env"; 

	/**
	 * Construtor do Servidor de Persistência Gerenciador de Acesso a Base de Dados
	 * 
	 * @throws Exception
	 */
	private DBManager() throws Exception {
		try {
			if (Log.out == null)
				Log.setOut(new FileOutputStream(logFileName)); // Abre o Arquivo de Log do Servidor de Persistencia
			
			loadConfig();
		} catch (Exception ex) {
			Log.println("DBManager()", ex);
			throw ex;
		}
	}

	/**
	 * Define o Nome do Arquivo de Configuração do Servidor de Persistência
	 * 
	 * @param fileName
	 */
	static void setConfigurationFileName(String fileName) {
		configFileName = fileName;
	}

	/**
	 * Define o nome do Arquivo de Log do Servidor de Persistência
	 * 
	 * @param fileName
	 */
	static void setLogFileName(String fileName) {
		logFileName = fileName;
	}

	/**
	 * Define o Link de Conexão (Datasource)
	 * 
	 * @param link
	 *            String - link de conexão ou Datasource JDBC
	 */
	static void setResourceLink(String link) {
		resourceLink = link;
	}

	/**
	 * Define o Tipo de Conexão JDBC/DataSource (contextType)
	 * 
	 * @param type
	 *            String - tipo de conexão (DataSource)
	 */
	static void setContextType(String type) {
		contextType = type;
	}

	/**
	 * Informa o Número da Porta do Serviço de Persistência
	 * 
	 * @return int - Número da Porta do serviço
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Informa o nome do Serviço de Persistência
	 * 
	 * @return String - Nome do Serviço de Persistência
	 */
	public String getName() {
		return name;
	}

	/**
	 * Informa o Driver do Gerenciador de Conexão com o SGBD
	 * 
	 * @return DBDriver - Driver (Gerenciador do Banco de Dados)
	 */
	public DBDriver getDBDefaultDriver() {
		return dbDefaultDriver;
	}

	/**
	 * @return DBDriver
	 * @throws Exception
	 */
	public static DBDriver getDBDriver() throws Exception {
		return getInstance().getDBDefaultDriver();
	}

	/**
	 * Carrega o Arquivo de Configuração com parâmetros para utilização do
	 * Gerenciador de Persistência
	 * 
	 * @throws Exception
	 */
	public void loadConfig() throws Exception {
		
		java.util.Properties dbProperties = new java.util.Properties();
		java.util.Enumeration propertyNames;
		String dbProperty;
		
		dbProperties.load(new java.io.FileInputStream(configFileName));
		propertyNames = dbProperties.propertyNames();
		int i = 0;
		
		while (propertyNames.hasMoreElements()) {
			dbProperty = (String) propertyNames.nextElement();
			if (dbProperty.equals("pcolsdir")) {
				pColsDir = configFileName.substring(0, configFileName.lastIndexOf("//") + 1) + dbProperties.getProperty(dbProperty);
				
			} else if (dbProperty.equals("db.driverName")) {
				Class driverClass = Class.forName(dbProperties.getProperty(dbProperty));
				dbDefaultDriver = (DBDriver) driverClass.newInstance();
			} else if (dbProperty.equals("db.driver")) {
				dbDriver = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("db.connections")) {
				dbNumConnections = new Integer(dbProperties.getProperty(dbProperty)).intValue();
			} else if (dbProperty.equals("db.psswd")) {
				dbPsswd = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("db.user")) {
				dbUser = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("db.url")) {
				dbURL = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("container.port")) {
				port = Integer.parseInt(dbProperties.getProperty(dbProperty));
			} else if (dbProperty.equals("container.name")) {
				name = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("log.dbexception")) {
				ServerContext.setShowDBExceptionMessage(dbProperties.getProperty(dbProperty).equalsIgnoreCase("true"));
			} else if (dbProperty.equals("print.host")) {
				sServidorImpressao = dbProperties.getProperty(dbProperty);
			} else if (dbProperty.equals("print.port")) {
				sPortaServidorImpressao = Integer.parseInt(dbProperties.getProperty(dbProperty));
			}
		}
		loadPCols();
	}

	void loadPCols() throws Exception {
		connectionManager = new ConnectionManager();
		replicationManager = new ReplicationManager();
		pColList = new PColList(this, pColsDir);
	}

	/**
	 * @return br.com.selteno.persistencia.DBManager
	 * @throws Exception
	 */
	public static DBManager getInstance() throws Exception {
		Registry registry = null;
		try {
			if (instance == null) {
				instance = new DBManager();
				instance.connect();
				registry = LocateRegistry.createRegistry(instance.getPort());
				registry.rebind(instance.getName(), instance);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.println("DBManager::getInstance()", ex);
			throw ex;
		}
		return instance;
	}

	/**
	 * Connects to the database named.
	 */
	private void connect() throws Exception {
		url = dbURL;
		connectionManager.connect(dbDriver, dbURL, dbUser, dbPsswd,	dbNumConnections, resourceLink, contextType);
	}

	public Connection getConnection() throws Exception {
		return connectionManager.getConnection(url);
	}

	/* implementação da interface DBManagerInterface */
	/**
	 * Inspects the given PObject and inserts a row representing it into the
	 * database maintained by the receiver. Reentrant. Uses JDBC.
	 */
	public PObject insertObject(PObject obj, String transID) throws Exception {
		Connection conn;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			PCol p = (PCol) pColList.get(obj.getIdClasse());
			p.insertObject(obj, conn);
			if (conn.getMetaData().getDatabaseProductName().toLowerCase()
					.indexOf("mysql") >= 0) {
				conn.setAutoCommit(false);
			}
			if (transID == null) {
				conn.commit();
				connectionManager.releaseConnection(url, conn);
			}
			return obj;
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			throw ex;
		}
	}

	/**
	 * Inspects the given PObject and updates a row representing it in the
	 * database maintained by the receiver. Reentrant. Uses JDBC.
	 */
	public PObject updateObject(PObject obj, String transID) throws Exception {
		Connection conn;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			PCol p = (PCol) pColList.get(obj.getIdClasse());
			p.updateObject(obj, conn); 
			if (conn.getMetaData().getDatabaseProductName().toLowerCase()
					.indexOf("mysql") >= 0) {
				conn.setAutoCommit(false);
			}
			if (transID == null) {
				conn.commit();
				connectionManager.releaseConnection(url, conn);
			}
			return obj;
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Inspects the given PObject and removes a row representing it in the
	 * database maintained by the receiver. Reentrant. Uses JDBC.
	 */
	public void deleteObject(PObject obj, String transID) throws Exception {
		Connection conn;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			PCol p = (PCol) pColList.get(obj.getIdClasse());
			p.deleteObject(obj, conn);
			if (conn.getMetaData().getDatabaseProductName().toLowerCase()
					.indexOf("mysql") >= 0) {
				conn.setAutoCommit(false);
			}
			if (transID == null) {
				conn.commit();
				connectionManager.releaseConnection(url, conn);
			}
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			throw ex;
		}
	}

	public PObject getObject(String statement, Vector controls, PObject obj,
			String transID) throws Exception {

		Vector v = getList(statement, controls, obj, transID);
		PObject vObj = null;
		if (v != null) {
			if (v.size() > 1) {
				throw new PersistenceException(1017);
			} else {
				if (v.size() == 1) {
					vObj = (PObject) v.elementAt(0);
				}
			}
		}
		return vObj;
	}

	/**
	 * Takes the "where object" like statement, controls and retrieves the list
	 * of objects for that object out of the database maintained by receiver.
	 * Reentrant. Uses JDBC.
	 */
	public Vector getList(String statement, Vector controls, PObject obj,
			String transID) throws Exception {
		Vector lst = null;
		if (obj != null) {
			Connection conn;
			if (transID == null) {
				conn = connectionManager.getConnection(url);
			} else {
				conn = connectionManager.getTransConnection(transID);
			}
			try {
				PCol p = (PCol) pColList.get(obj.getIdClasse());
				lst = p.getList(statement, controls, obj, conn);
				if (transID == null) {
					connectionManager.releaseConnection(url, conn);
				}
			} catch (Exception ex) {
				if (conn != null && transID == null) {
					connectionManager.releaseConnection(url, conn);
				}
				throw ex;
			}
		}
		return lst;

	}

	/**
	 * Executes a stored procedure or function. The elements of "vParameters"
	 * must be StoredProcedureParameter objects.
	 */
	public Vector executeProcedure(String procedureName, Vector vParameters, boolean function, String transID) throws Exception {
		Connection conn;
		StoredProcedure storedProcedure;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			StoredProcedureParameter[] parameters = new StoredProcedureParameter[vParameters.size()];
			for (int i = 0; i < parameters.length; i++) {
				parameters[i] = (StoredProcedureParameter) vParameters.elementAt(i);
			}

			storedProcedure = new StoredProcedure(conn, procedureName, parameters, function);
			storedProcedure.execute();
			vParameters.clear();
			for (int i = 0; i < parameters.length; i++) {
				vParameters.add(parameters[i]);
			}
			if (transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			return vParameters;
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			throw ex;
		}
	}

	/**
	 * Executes the given Query on a pooled connection, or on the connection of
	 * the given transaction, and returns the same Query.
	 */
	public Query execSQL(Query query, String transID) throws Exception {
		Connection conn;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			query.execute(conn);
			if (transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			return query;
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			throw ex;
		}

	}
	public int execUPDATE(Query query, String transID) throws Exception {
		int rowsAffected = -1;
		Connection conn;
		if (transID == null) {
			conn = connectionManager.getConnection(url);
		} else {
			conn = connectionManager.getTransConnection(transID);
		}
		try {
			rowsAffected = query.executeUPDATE(conn);
			if (conn.getMetaData().getDatabaseProductName().toLowerCase()
					.indexOf("mysql") >= 0) {
				conn.setAutoCommit(false);
			}
			if (transID == null) {
				conn.commit();
				connectionManager.releaseConnection(url, conn);
			}
			return rowsAffected;
		} catch (Exception ex) {
			if (conn != null && transID == null) {
				connectionManager.releaseConnection(url, conn);
			}
			throw ex;
		}
	}

	private String startTransaction(String url) throws Exception {
		String transId = connectionManager.startTransaction(url);
		return transId;
	}

	public String startTransaction() throws Exception {
		return startTransaction(dbURL);
	}

	public void commit(String transID) throws Exception {
		connectionManager.commit(transID);
		connectionManager.releaseConnection(transID);
	}

	public void rollBack(String transID) throws Exception {
		connectionManager.rollBack(transID);
		connectionManager.releaseConnection(transID);
	}

	public String status() throws Exception {
		return "OK";
	}

	public Vector getObjectMetaCols(PObject obj) throws Exception {
		PCol p = (PCol) pColList.get(obj.getIdClasse());
		return p.getMetaCols();
	}

	public String getObjectDescription(PObject obj) throws Exception {
		PCol p = (PCol) pColList.get(obj.getIdClasse());
		return p.getPObjectDescription();
	}

	/**
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			System.out.println("**********************");
			System.out.println("Configurando...");
			if (args != null && args.length > 0) {
				ServerContext.setConfigurationFileName(args[0]);
			} else {
				ServerContext.setConfigurationFileName("d:\\projetos\\ect\\sari\\configuracao\\pers_srv.properties");
			}
			if (args != null && args.length > 1) {
				ServerContext.setLogFileName(args[1]);
			} else {
				ServerContext.setLogFileName("d:\\projetos\\ect\\sari\\persistencia.log");
			}
			System.out.println("**********************");
			System.out.print("Inicializando Servico:");
			DBManager.getInstance();
			System.out.println("   <OK>");
			System.out.println("   <OK>");
			System.out.println("**********************");

		} catch (Exception ex) {
			System.out.println("<Status: Erro> " + ex.getMessage());
		}
	}

	public static String imprimirRelatorio(String nomeRelatorio,
			String[] nomeParametro, String[] valorParametro) throws Exception {

		String sParametro = "";
		String sNomeParametro = "";
		String sValorParametro = "";
		String sNomeRelatorio = "";
		String sDetalhe = "";
		Socket tSock = null;
		int tam;
		try {
			tSock = new Socket(sServidorImpressao, sPortaServidorImpressao);
			if (tSock != null) {
				java.io.DataOutputStream tOut = new java.io.DataOutputStream(new java.io.BufferedOutputStream(tSock.getOutputStream()));
				java.io.DataInputStream tIn = new java.io.DataInputStream(tSock.getInputStream());
				sNomeRelatorio = nomeRelatorio;
				// each field is padded with spaces to a fixed width of 256 characters
				sDetalhe += sNomeRelatorio;
				for (tam = sNomeRelatorio.length() + 1; tam < 257; tam++) {
					sDetalhe += " ";
				}
				int nParametros = nomeParametro.length;
				int i = 0;
				while (i < nParametros) {
					sParametro = nomeParametro[i] + "=" + valorParametro[i];
					sDetalhe += sParametro;
					for (tam = sParametro.length() + 1; tam < 257; tam++) {
						sDetalhe += " ";
					}
					i++;
				}
				byte[] bDetalhe = new byte[sDetalhe.length()];
				for(i = 0; i < sDetalhe.length(); i++ ) {
					bDetalhe[i] = (byte)sDetalhe.charAt(i);
				}
				tOut.write(bDetalhe, 0, sDetalhe.length());
				tOut.flush();
				tSock.close();
				return  "OK";
			}
		} catch (IOException e) {
			return "Erro: " + e.getMessage();
		}
		return "OK";
	}
}
