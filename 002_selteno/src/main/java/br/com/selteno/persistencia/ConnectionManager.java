package br.com.selteno.persistencia;

import br.com.selteno.persistencia.exception.ServiceLocatorException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.GregorianCalendar;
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
		private java.util.Vector conns;
		private String resourceLink;
		private String contextType;

		public ConnectionPool(String driver, String url, String name,
				String passwd, int init, String resourceLink, String contextType)
				throws Exception {
			this(driver, url, name, passwd, init, 1.5f, resourceLink, contextType);
		}

		public ConnectionPool(String driver, String url, String name,
				String passwd, int init, float incrementConn,
				String resourceLink, String contextType) throws Exception {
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
			conns.add(new Object[] { new java.util.Date(), getConnection() });
			numOpenConn++;
		}

		private synchronized Vector getConns() {
			return conns;
		}

		public boolean isEmpty() {
			return getConns().isEmpty();
		}

		public java.sql.Connection pop() throws Exception {
			java.sql.Connection conn = null;
			synchronized (conns) {
				while ((conn == null) & (conns.isEmpty())) {
					if (numOpenConn < maxConn) {
						conn = getConnection();
						numOpenConn++;
					} else {
						conns.wait();
					}
				}
				if (conn == null) {
					Object[] dateConn = (Object[]) conns.remove(0);
					java.util.Date key = (java.util.Date) dateConn[0];
					conn = (java.sql.Connection) dateConn[1];
					// pooled connections older than one minute are replaced by a new one
					GregorianCalendar calendar = new GregorianCalendar();
					calendar.add(GregorianCalendar.MINUTE, -1);
					if (calendar.getTime().compareTo(key) > 0) {
						try {
							conn.close();
						} catch (SQLException e) {
						}
						conn = getConnection();
					}
				}
				return conn;
			}
		}

		public void push(java.sql.Connection connection) {
			synchronized (conns) {
				if ((numOpenConn > initConn)
						&& (conns.size() >= initConn)) {
					try {
						connection.close();
					} catch (SQLException e) {
					}
					numOpenConn--;
				} else {
					conns.add(new Object[] { new java.util.Date(), connection });
				}
				conns.notify();
			}
		}

		private java.sql.Connection getConnection() throws SQLException {
			java.sql.Connection conn = null;
		        try {
		          ServiceLocator sl =  ServiceLocator.getInstance(contextType);
		          DataSource ds = sl.getDataSource(resourceLink);
		          conn = ds.getConnection();
		        } catch (ServiceLocatorException e) {
		          e.printStackTrace();
		        } catch (SQLException e) {
		          e.printStackTrace();
		        }
			return conn;
		};
		
		private void releaseConnection(java.sql.Connection conn) {
			if(conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
		          e.printStackTrace();;
				}
			}
		};
	}

	java.util.Hashtable urls = new java.util.Hashtable();
	java.util.Hashtable transConn = new java.util.Hashtable();
	java.util.Hashtable transUrl = new java.util.Hashtable();
	private static final String DEFAULT_ODBC_DRIVER_CLASS = "sun.jdbc.odbc.JdbcOdbcDriver";

	// Obtem o nome da classe JDBC a ser utilizado
	private void loadDriver(String driver) throws Exception {
		if (driver != null && !driver.equals("")) {
			Class.forName(driver); // Carrega o Driver de Conexão definido
		} else {
			Class.forName(DEFAULT_ODBC_DRIVER_CLASS); // Carrega o Driver de Conexão
													  // padrão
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
	public void connect(String driver, String url, String name, String passwd,
			int init, String resourceLink, String contextType) throws Exception {
		urls.put(url, new ConnectionPool(driver, url, name, passwd, init, resourceLink, contextType));
	}

	public java.sql.Connection getConnection(String url) throws Exception {
		java.sql.Connection conn = ((ConnectionPool) urls.get(url)).pop();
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
	public void releaseConnection(String url, java.sql.Connection conn) throws Exception {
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
		java.sql.Connection conn = getConnection(url);
		java.util.Date d = new java.util.Date();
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

		if (conn.getMetaData().getDatabaseProductName().toLowerCase().indexOf(
				"mysql") >= 0) {
			conn.setAutoCommit(false);
		}
		conn.commit();
		if (conn.getMetaData().getDatabaseProductName().toLowerCase().indexOf(
				"mysql") >= 0) {
			conn.setAutoCommit(true);
		}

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
			conn = (java.sql.Connection) transConn.get(transID);
		}
		if (conn.getMetaData().getDatabaseProductName().toLowerCase().indexOf(
				"mysql") >= 0) {
			conn.setAutoCommit(false);
		}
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
			conn = (java.sql.Connection) transConn.get(transID);
		}
		transConn.remove(transID);
		String url;
		synchronized (transUrl) {
			url = (String) transUrl.get(transID);
		}
		conn.setAutoCommit(true);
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
		java.sql.Connection c;
		synchronized (transConn) {
			c = (java.sql.Connection) transConn.get(transID);
		}
		return c;
	}
}
