package br.com.selteno.persistencia;

import br.com.selteno.persistencia.exception.ServiceLocatorException;
import br.com.selteno.servlet.PropertiesManager;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

public class ConnectionManager implements Serializable {

	private class ConnectionPool {
		private String driver;
		private String url;
		private String name;
		private String passwd;
		private int initConn;
		private int numOpenConn;
		private int maxConn;
		private Vector conns;

		private String resourceLink;
		private String contextType;

		public ConnectionPool(String driver, String url, String name, String passwd, int init, String resourceLink, String contextType) throws Exception {
			this(driver, url, name, passwd, init, 1.5f, resourceLink, contextType);
		}

		public ConnectionPool(String driver, String url, String name, String passwd, int init, float incrementConn, String resourceLink, String contextType)
				throws Exception {
			this.driver = driver;
			this.url = url;
			this.driver = driver;
			this.name = name;
			this.passwd = passwd;
			initConn = init;
			numOpenConn = 0;
			maxConn = (int) Math.ceil(init * incrementConn);
			this.resourceLink = resourceLink;
			this.contextType = contextType;
			conns = new Vector(maxConn);
			connect();
		}

		public void connect() throws Exception {
			conns.add(new Object[] { new Date(), getConnection() });
			numOpenConn++;
		}

		private synchronized Vector getConns() {
			return conns;
		}

		public boolean isEmpty() {
			return getConns().isEmpty();
		}

		public Connection pop() throws Exception {
			Connection conn = null;
			synchronized (conns) {
				while (conn == null & conns.isEmpty()) {
					if (numOpenConn < maxConn) {
						conn = getConnection();
						numOpenConn++;
					} else {
						conns.wait();
					}
				}
				if (conn == null) {
					Object[] dateConn = (Object[]) conns.remove(0);
					Date key = (Date) dateConn[0];
					conn = (Connection) dateConn[1];
					Calendar calendar = new GregorianCalendar();
					calendar.add(Calendar.MINUTE, -1);
					if (calendar.getTime().compareTo(key) > 0) {
						// try to reconnect
						try {
							conn.close();
						} catch (SQLException se) {
						}
						conn = getConnection();

					}
				}
			}
			return conn;
		}

		public void push(Connection connection) {
			synchronized (conns) {
				if (numOpenConn > initConn && conns.size() >= initConn) {
					try {
						connection.close();
					} catch (SQLException se) {
					}
					numOpenConn--;
				} else {
					conns.add(new Object[] { new Date(), connection });
				}
				conns.notify();
			}
		}

		private Connection getConnection() throws SQLException {
			Connection conn = null;
			try {
				DataSource ds = ServiceLocator.getInstance(contextType).getDataSource(resourceLink);
				conn = ds.getConnection();
			} catch (ServiceLocatorException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return conn;
		}

		private void releaseConnection(Connection conn) {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}// releaseConnection
	}

	Hashtable urls;
	Hashtable transConn;
	Hashtable transUrl;

	public ConnectionManager() {
		urls = new Hashtable();
		transConn = new Hashtable();
		transUrl = new Hashtable();
	}

	private static final String DEFAULT_ODBC_DRIVER_CLASS = "sun.jdbc.odbc.JdbcOdbcDriver";

	// Obtem o nome da classe JDBC a ser utilizado
	private void loadDriver(String driver) throws Exception {
		if (driver == null || driver.equals("")) {
			Class.forName(DEFAULT_ODBC_DRIVER_CLASS);
		} else {
			Class.forName(driver);
		}
	}

	/**
	 * Metodo para abrir uma a String de conexao informada
	 * 
	 * @param driver
	 * @param url
	 * @param name
	 * @param passwd
	 * @param init
	 *            conexoes iniciais
	 * @throws Exception
	 */
	public void connect(String driver, String url, String name, String passwd, int init, String resourceLink, String contextType) throws Exception {
		urls.put(url, new ConnectionPool(driver, url, name, passwd, init, resourceLink, contextType));
	}

	public Connection getConnection(String url) throws Exception {
		Connection conn = ((ConnectionPool) urls.get(url)).pop();
		return conn;
	}

	/**
	 * Releases a connection to the given URL.
	 * 
	 * @param url
	 *            - URL to the server housing the database of interest.
	 * @param conn
	 *            - Conexao liberada.
	 * @exception java.lang.Exception
	 *                - Se ocorrer um erro.
	 */
	public void releaseConnection(String url, Connection conn) throws Exception {
		((ConnectionPool) urls.get(url)).push(conn);
	}

	/**
	 * Starts a transaction on a connection to the given URL.
	 * 
	 * @param url
	 *            - URL to the server housing the database of interest.
	 * 
	 * @return - An transaction identifier-- a timestamp.
	 * 
	 * @exception java.lang.Exception
	 *                - If something goes wrong.
	 */
	public synchronized String startTransaction(String url) throws Exception {
		String transID = null;

		Connection conn = getConnection(url);

		Date d = new Date();
		transID = String.valueOf(d.getTime());
		transUrl.put(transID, url);
		transConn.put(transID, conn);

		conn.setAutoCommit(false);

		return transID;
	}

	/**
	 * Efetiva as alteracoes realizadas dentro de uma transacao.
	 * 
	 * @param transID
	 *            - ID da transacao com o banco de dados
	 * @exception Exception
	 *                - Se ocorrer em banco de dados
	 */
	public synchronized void commit(String transID) throws Exception {
		Connection conn = (Connection) transConn.get(transID);

		conn.setAutoCommit(!PropertiesManager.getString("autoCommitOff").equals("true"));
		conn.commit();
		conn.setAutoCommit(PropertiesManager.getString("autoCommitOn").equals("true"));

	}

	/**
	 * Rolls back the changes made within the given transaction.
	 * 
	 * @param transID
	 *            - An transaction identifier-- a timestamp.
	 * @exception java.lang.Exception
	 *                - If something goes wrong.
	 */

	public void rollBack(String transID) throws Exception {
		Connection conn;
		synchronized (transConn) {
			conn = (Connection) transConn.get(transID);
		}
		conn.setAutoCommit(!PropertiesManager.getString("autoCommitOff").equals("true"));
		conn.rollback();

	}

	/**
	 * Releases a connection from a given transaction on a connection to the
	 * given URL.
	 * 
	 * @param transID
	 *            - An transaction identifier-- a timestamp.
	 * @exception java.lang.Exception
	 *                - If something goes wrong.
	 */

	public void releaseConnection(String transID) throws Exception {
		Connection conn;
		synchronized (transConn) {
			conn = (Connection) transConn.get(transID);
		}
		transConn.remove(transID);

		String url;
		synchronized (transUrl) {
			url = (String) transUrl.get(transID);
		}

		conn.setAutoCommit(PropertiesManager.getString("autoCommitOff").equals("true"));
		releaseConnection(url, conn);

	}

	/**
	 * Get the connection object from a given transaction on a connection to the
	 * given URL.
	 * 
	 * @param transID
	 *            - An transaction identifier-- a timestamp.
	 * @return - Connection object.
	 */
	public Connection getTransConnection(String transID) {
		Connection connection;
		synchronized (transConn) {
			connection = (Connection) transConn.get(transID);
		}
		return connection;

	}

}
