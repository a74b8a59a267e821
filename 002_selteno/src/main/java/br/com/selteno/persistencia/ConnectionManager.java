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

	private void loadDriver(String driver) throws Exception {
		if (driver != null && !driver.equals("")) {
			Class.forName(driver); // Carrega o Driver de Conexão definido
		} else {
			Class.forName(DEFAULT_ODBC_DRIVER_CLASS); // Carrega o Driver de Conexão
													  // padrão
		}
	}

	public void connect(String driver, String url, String name, String passwd,
			int init, String resourceLink, String contextType) throws Exception {
		urls.put(url, new ConnectionPool(driver, url, name, passwd, init, resourceLink, contextType));
	}

	public java.sql.Connection getConnection(String url) throws Exception {
		java.sql.Connection conn = ((ConnectionPool) urls.get(url)).pop();
		return conn;
	}

	public void releaseConnection(String url, java.sql.Connection conn) throws Exception {
		((ConnectionPool) urls.get(url)).push(conn);
	}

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

	public Connection getTransConnection(String transID) {
		java.sql.Connection c;
		synchronized (transConn) {
			c = (java.sql.Connection) transConn.get(transID);
		}
		return c;
	}
}
