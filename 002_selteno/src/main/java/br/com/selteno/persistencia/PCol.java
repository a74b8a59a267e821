/*
 * Maps one Java class to one database table from an XML descriptor and runs insert, update, delete
 * and query operations for its instances over JDBC. The constructor parses the descriptor into
 * MetaCol column entries and SQLMethod named queries. initialize() must then run once to build the
 * SQL strings from that column list; the statement fields stay null until it does. Writes bind
 * object values through getters in column order, with primary keys bound last for updates, and
 * reads create one object per row and fill it through setters. Class objects loaded lazily into
 * static fields are shared by all instances for type-name comparisons.
 */
package br.com.selteno.persistencia;

import br.com.selteno.persistencia.exception.PObjectNotFoundException;
import br.com.selteno.persistencia.exception.PersistenceException;

import com.adventnet.swissqlapi.SwisSQLAPI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PCol
{
	/**
	 * Operation codes passed down to the binding methods. Update skips primary-key columns in the
	 * SET part, and insert is the only case that draws sequence values or rejects a preset value
	 * for a sequence column.
	 */
	private static final int OP_INSERT = 0;
	private static final int OP_UPDATE = 1;
	private static final int OP_DELETE = 2;
	private static final int OP_SELECT = 3;
	/**
	 * Prefix that changeMemoFields looks for, followed by a column name, inside a statement.
	 */
	private static final String MEMOFIELD = "MEMOFIELD_";

	private DBManager dbManager;
	protected Class pobjectClass;
	protected String tableName;
	protected String pobjectDescription;
	protected Vector sqlMethods;
	/**
	 * Attribute name to column name, filled by initialize().
	 */
	protected Hashtable atribCol;
	/**
	 * Primary-key MetaCol entries in descriptor order; this order defines the WHERE parameters of
	 * update and delete.
	 */
	protected Vector pks;
	/**
	 * Package-private so resultSettoObj can read the column list of another PCol instance
	 * directly.
	 */
	Vector metaCols;
	protected String insertStmt;
	protected String updateStmt;
	protected String deleteStmt;
	protected String selectListStmt;
	protected String columnsSelect;
	protected String columnsInsert;
	protected String paramsSelect;
	protected String columnsSet;
	protected String pksSelect;
	/**
	 * Cached Class objects whose names are compared with each column's javatype text; a javatype
	 * meant to match byteArrayClass must be written as "[B".
	 */
	static Class sqlTypesClass;
	static Class stringClass;
	static Class doubleClass;
	static Class bigDecimalClass;
	static Class timestampClass;
	static Class byteArrayClass;

	/**
	 * The root element's name attribute is loaded as the mapped class and tablename is required.
	 * The description defaults to the class name without its package. The document's first child
	 * must be that element, since it is cast directly.
	 */
	public PCol(DBManager dbManager, File fXML) throws Exception
	{
		this.dbManager = dbManager;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With external entities turned off, the parser does not fetch outside content that
			// the descriptor references.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(fXML);
		
			Node firstNode = document.getFirstChild();
			Element root = (Element) firstNode;

			pobjectClass = Class.forName(root.getAttributes().getNamedItem("name").getNodeValue());
			pobjectDescription = getAbsoluteName(root.getAttributes().getNamedItem("name").getNodeValue());
			tableName = root.getAttributes().getNamedItem("tablename").getNodeValue();
			Node nDescription = root.getAttributes().getNamedItem("description");
			if (nDescription != null)
				pobjectDescription = nDescription.getNodeValue();

			metaCols = new Vector();
			sqlMethods = new Vector();

			NodeList attrs = root.getElementsByTagName("attr");

			for (int i = 0; i < attrs.getLength(); i++)
			{
				// The required child elements (name, colname, javatype, pk, getmethod, setmethod)
				// are read from item(0) without checks, so a missing one ends the constructor with
				// a NullPointerException.
				NodeList nodes = ((Element) attrs.item(i)).getElementsByTagName("name");

				String name = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("colname");
				String colname = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("description");
				String description = name;
				if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					description = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("javatype");
				String javatype = nodes.item(0).getFirstChild().getNodeValue();

				// One SQL type per database driver alias. An sqltype without a driver attribute is
				// keyed under the default driver's alias, and a later element with the same key
				// replaces the earlier one.
				Hashtable sqlTypes = new Hashtable();
				nodes = ((Element) attrs.item(i)).getElementsByTagName("sqltype");
				for (int j=0; j < nodes.getLength(); j++)
				{
					String sqlType = nodes.item(j).getFirstChild().getNodeValue();
					String sqlDriverName = dbManager.getDBDefaultDriver().getAlias();
					if (nodes.item(j).getAttributes() != null)
					{
						Node driverNode = nodes.item(j).getAttributes().getNamedItem("driver");
						if (driverNode != null)
							sqlDriverName = driverNode.getNodeValue();
					}
					sqlTypes.put(sqlDriverName, sqlType);
				}
				
				nodes = ((Element) attrs.item(i)).getElementsByTagName("default_value");
				String defaultValue = null;
				if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					defaultValue = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("pk");
				// Boolean.valueOf treats any text other than true, ignoring case, as false.
				boolean pk = Boolean.valueOf(nodes.item(0).getFirstChild().getNodeValue()).booleanValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("exportable");
				boolean isExportable = true;
				// exportable and visible default to true when their element is missing or empty.
				if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					isExportable = Boolean.valueOf(nodes.item(0).getFirstChild().getNodeValue()).booleanValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("visible");
				boolean isVisible = true;
				if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					isVisible = Boolean.valueOf(nodes.item(0).getFirstChild().getNodeValue()).booleanValue();

				// A sequence is read only for PK columns, and an empty element counts as none.
				String sequenceName = null;
				if (pk)
				{
					nodes = ((Element) attrs.item(i)).getElementsByTagName("sequence");
					if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					{
						sequenceName = nodes.item(0).getFirstChild().getNodeValue();
						if (sequenceName.equals(""))
							sequenceName = null;
					}
				}

				nodes = ((Element) attrs.item(i)).getElementsByTagName("getmethod");
				String getmethod = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) attrs.item(i)).getElementsByTagName("setmethod");
				String setmethod = nodes.item(0).getFirstChild().getNodeValue();

				// The getter is looked up with no parameters and the setter with exactly one
				// parameter of the javatype class. javatype must therefore be a fully qualified,
				// loadable class name such as java.lang.String.
				try 
				{
					metaCols.add(
						new MetaCol(tableName, colname, sqlTypes,
							name, description, javatype, defaultValue, sequenceName, pk, isExportable, isVisible,
							pobjectClass.getMethod(getmethod, null),
							pobjectClass.getMethod(setmethod, new Class[] {Class.forName(javatype)})));
				}
				catch (Exception ex)
				{
					throw new Exception("Erro: Maybe the attribute \"" + name + "\" or the methods: \"" + 
											getmethod + "\" or \"" + setmethod + "\" is missing or out of order!");
				}

			}


			// Named queries: each method element has a statement element whose value attribute
			// holds the SQL, and whose param children give java.sql.Types field names.
			NodeList methods = root.getElementsByTagName("method");

			for (int methodIndex = 0; methodIndex < methods.getLength(); methodIndex++)
			{
				NodeList nodes = ((Element) methods.item(methodIndex)).getElementsByTagName("name");
				String name = nodes.item(0).getFirstChild().getNodeValue();

				nodes = ((Element) methods.item(methodIndex)).getElementsByTagName("statement");
				
				NamedNodeMap statementAttrs = ((NamedNodeMap) nodes.item(0).getAttributes());
				String statement = statementAttrs.getNamedItem("value").getNodeValue();

				NodeList params = ((Element) nodes.item(0)).getElementsByTagName("param");
				Vector sqlParams = new Vector();

				for (int j=0; j<params.getLength(); j++)
				{
					nodes = ((Element) params.item(j)).getElementsByTagName("sqltype");
					String sqltype = nodes.item(0).getFirstChild().getNodeValue();
					Class c = sqlTypesClass;
					if (c == null)
					{
						try
						{
							c = Class.forName("java.sql.Types");
						}
						catch (ClassNotFoundException cnfe)
						{
							throw new NoClassDefFoundError(cnfe.getMessage());
						}
	
						sqlTypesClass = c;
					}

					// The sqltype text is resolved as a public static field of java.sql.Types, so
					// "VARCHAR" gives Types.VARCHAR. An unknown name throws NoSuchFieldException
					// out of the constructor.
					Field f = c.getField(sqltype);
					sqlParams.addElement(new SQLParam(f.getInt(null)));
				}


				// Without returntype, the statement is appended to the table's SELECT list and
				// rows become instances of the mapped class. With it, the statement is used as
				// full SQL and rows become instances of that class.
				String returnType = null;
				nodes = ((Element) methods.item(methodIndex)).getElementsByTagName("returntype");
				if (nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null)
					returnType = nodes.item(0).getFirstChild().getNodeValue();

				sqlMethods.add(new SQLMethod(name, statement, returnType, sqlParams));
			}
	}

	/**
	 * Exceptions that are already PersistenceException pass through unchanged; others are
	 * translated by the default driver.
	 */
	private PersistenceException getPersistenceException(SQLException ex)
	{
		if (ex instanceof PersistenceException)
			return (PersistenceException) ex;
		else
			return dbManager.getDBDefaultDriver().getPersistenceException(ex);
	}

	/**
	 * Builds the SQL strings from metaCols in list order, the same order the binding methods use.
	 * Example: table T with ID (pk) and NOME gives INSERT INTO T (ID, NOME) VALUES (?, ?), UPDATE
	 * T SET NOME = ? WHERE T.ID = ?, DELETE FROM T WHERE T.ID = ? and SELECT T.ID, T.NOME FROM T.
	 */
	public void initialize() throws Exception
	{
		atribCol = new Hashtable(metaCols.size());

		try
		{
			Enumeration elements = metaCols.elements();

			pks = new Vector();
			pksSelect = "";

			while (elements.hasMoreElements())
			{
				MetaCol m = (MetaCol) elements.nextElement();
				atribCol.put(m.getAtributo(), m.getColName());
				if (m.getPk())
				{
					pks.addElement(m);

					if (!pksSelect.equals(""))
					{
						pksSelect += " AND ";
					}

					pksSelect += tableName + "." + m.getColName() + " = ?";
				}
			}

			StringBuffer sb = new StringBuffer(256);

			elements = metaCols.elements();
			while (elements.hasMoreElements())
			{
				sb.append(tableName + "." + ((MetaCol) elements.nextElement()).getColName() + ", ");
			}
			// Trims the trailing ", ". With no columns at all this becomes setLength(-2), which
			// throws; the exception is logged and rethrown below.
			sb.setLength(sb.length() - 2);
			columnsSelect = new String(sb);

			sb.setLength(0);
			elements = metaCols.elements();
			while (elements.hasMoreElements())
			{
				sb.append(((MetaCol) elements.nextElement()).getColName() + ", ");
			}
			sb.setLength(sb.length() - 2);
			columnsInsert = new String(sb);

			sb.setLength(0);
			elements = metaCols.elements();
			while (elements.hasMoreElements())
			{
				MetaCol m = (MetaCol) elements.nextElement();
				sb.append("?");
				sb.append(", ");
			}
			sb.setLength(sb.length() - 2);
			paramsSelect = new String(sb);

			sb.setLength(0);
			elements = metaCols.elements();
			while (elements.hasMoreElements())
			{
				MetaCol m = (MetaCol) elements.nextElement();

				int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());
				String tipoAtributo = m.getTipoAtributo();

				Class c = stringClass;
				if (c == null)
				{
					try
					{
						c = Class.forName("java.lang.String");
					}
					catch (ClassNotFoundException cnfe)
					{
						throw new NoClassDefFoundError(cnfe.getMessage());
					}

					stringClass = c;
				}

				sb.append("?");
				sb.append(", ");
			}
			sb.setLength(sb.length() - 2);
			String paramsInsert = new String(sb);

			sb.setLength(0);
			elements = metaCols.elements();
			while (elements.hasMoreElements())
			{
				MetaCol m = (MetaCol) elements.nextElement();
				if (!m.getPk())
				{
					String tipoAtributo = m.getTipoAtributo();

					Class c = stringClass;
					if (c == null)
					{
						try
						{
							c = Class.forName("java.lang.String");
						}
						catch (ClassNotFoundException cnfe)
						{
							throw new NoClassDefFoundError(cnfe.getMessage());
						}
	
						stringClass = c;
					}

					if (tipoAtributo.equals(c.getName()))
					{
						int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());
						sb.append(m.getColName() + " = ?, ");
					}
					else
					{
						sb.append(m.getColName() + " = ?, ");
					}
				}
			}

			// Only non-key columns go into SET. When every column is a PK, the buffer stays empty
			// and updateStmt holds a message text instead of SQL.
			if (sb.length() > 2)
			{
				sb.setLength(sb.length() - 2);
				columnsSet = new String(sb);
				updateStmt = "UPDATE " + tableName + " SET " + columnsSet + " WHERE " + pksSelect;
			}
			else
				updateStmt = "Objeto nao pode ser alterado. Todos os campos sao PK";

			insertStmt = "INSERT INTO " + tableName + " ("
										+ columnsInsert + ")"
										+ " VALUES (" + paramsInsert + ")";

			deleteStmt = "DELETE FROM " + tableName + " WHERE " + pksSelect;
			selectListStmt = "SELECT " + columnsSelect + " FROM " + tableName;
		}
		catch (Exception ex)
		{
			Log.println("PCol::initialize()", ex);
			throw ex;
		}
	}

	/**
	 * Uses the PCol registered in DBManager for the object's own class id, not this instance, so a
	 * named query with a different returntype fills that class's columns. Columns are read by
	 * name, so the result set must contain every column of that mapping.
	 */
	protected void resultSettoObj(ResultSet rs, PObject Obj) throws Exception
	{
		PCol p = ((PCol) DBManager.getInstance().pColList.get(Obj.getIdClasse()));
		Enumeration elements = p.metaCols.elements();

		while (elements.hasMoreElements())
		{
			MetaCol m = (MetaCol) elements.nextElement();
			if (m.getSetMethod() != null)
				convertResultSettoObj(rs, m.getColName(), Obj, m);
		}
	}

	/**
	 * Binds each column value starting at index 1 and returns the number bound. For update, PK
	 * columns are skipped: with ID (pk), NOME and IDADE it binds NOME at 1 and IDADE at 2 and
	 * returns 2, and updateObject then binds ID at 3.
	 */
	protected int ObjtoPreparedStmt(Connection conn, PreparedStatement ps, PObject Obj, int operation) throws Exception
	{
		int ind = 1;
		Enumeration elements = metaCols.elements();

		while (elements.hasMoreElements())
		{
			MetaCol m = (MetaCol) elements.nextElement();
			int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());

			if (operation == OP_UPDATE && m.getPk())
				continue;

			if (operation == OP_UPDATE || operation == OP_INSERT)
			{
				String tipoAtributo = m.getTipoAtributo();

				Class c = stringClass;
				if (c == null)
				{
					try
					{
						c = Class.forName("java.lang.String");
					}
					catch (ClassNotFoundException cnfe)
					{
						throw new NoClassDefFoundError(cnfe.getMessage());
					}

					stringClass = c;
				}
			}

			convertObjtoPreparedStmt(conn, ps, Obj, m, operation, ind);
			ind += 1;
		}
		ind -= 1;

		return ind;
	}

	/**
	 * Binds primary keys in pks order from index ind onward, matching the AND-joined order of
	 * pksSelect.
	 */
	protected void ObjtoPksStmt(Connection conn, PreparedStatement ps, PObject Obj, int operation, int ind) throws Exception
	{
		try
		{
			Enumeration elements = pks.elements();

			while (elements.hasMoreElements())
			{
				MetaCol m = (MetaCol) elements.nextElement();
				convertObjtoPreparedStmt(conn, ps, Obj, m, operation, ind);
				ind += 1;
			}
		}
		catch (Exception ex)
		{
			Log.println("PCol::ObjtoPksStmt()", ex);
			throw ex;
		}
	}

	public void insertObject(PObject obj, Connection conn) throws Exception
	{
		PreparedStatement ps = null;

		try
		{
			Log.println("Inserindo " + obj.getClass().getName());

			String stmt = insertStmt;
			Log.println("SQL: " + stmt);

			Log.println("Inicio: " + new Date());
			ps = conn.prepareStatement(getConvertedStatement(stmt, conn));

			Log.print("Parametros (");
			ObjtoPreparedStmt(conn, ps, obj, OP_INSERT);
			Log.println(")");

			ps.executeUpdate();

			// A warning left on the statement after the insert is raised as an SQLException and
			// goes through the same translation as a driver error.
			if (ps.getWarnings() != null)
			{
				SQLException sSQLException = new SQLException(ps.getWarnings().toString());
				throw sSQLException;	
			}
		}
		catch (SQLException ex)
		{
			PersistenceException pex = getPersistenceException(ex);
			Log.println("PCol::insertObject()", ex);
			throw pex;
		}
		finally
		{
			// Errors while closing are swallowed, so they never replace an exception thrown from
			// the try block.
			try
			{
				if (ps != null)
				ps.close();
				Log.println("Fim: " + new Date() + "\n");
			}
			catch (Exception ex) {}
		}
	}

	public void updateObject(PObject obj, Connection conn) throws Exception
	{
		PreparedStatement ps = null;

		try
		{
			Log.println("Alterando " + obj.getClass().getName());

			String stmt = updateStmt;
			Log.println("SQL: " + stmt);

			Log.println("Inicio: " + new Date());
			ps = conn.prepareStatement(getConvertedStatement(stmt, conn));

			Log.print("Parametros (");
			int ind = ObjtoPreparedStmt(conn, ps, obj, OP_UPDATE);
			// Key parameters follow directly after the SET values.
			ObjtoPksStmt(conn, ps, obj, OP_UPDATE, ind + 1);
			Log.println(")");

			// The update must touch exactly one row; zero or several matches raise
			// PObjectNotFoundException.
			if (ps.executeUpdate() != 1)
			{
				PObjectNotFoundException nfex = new PObjectNotFoundException();
				Log.println("\nPCol::updateObject()", nfex);
				throw nfex;
			}
		}
		catch (SQLException ex)
		{
			PersistenceException pex = getPersistenceException(ex);
			Log.println("\nPCol::updateObject()", ex);
			throw pex;
		}
		finally
		{
			try
			{
				if (ps != null)
					ps.close();
				Log.println("Fim: " + new Date() + "\n");
			}
			catch (Exception ex) {}
		}
	}

	public void deleteObject(PObject obj, Connection conn) throws Exception
	{
		PreparedStatement ps = null;

		try
		{
			Log.println("Deletando " + obj.getClass().getName());

			Log.println("SQL: " + deleteStmt);

			Log.println("Inicio: " + new Date());
			ps = conn.prepareStatement(getConvertedStatement(deleteStmt, conn));

			Log.print("Parametros (");
			ObjtoPksStmt(conn, ps, obj, OP_DELETE, 1);
			Log.println(")");

			// The affected-row count is not checked, so deleting a row that does not exist returns
			// normally.
			ps.executeUpdate();
		}
		catch (SQLException ex)
		{
			PersistenceException pex = getPersistenceException(ex);
			Log.println("PCol::deleteObject()", ex);
			throw pex;
		}
		finally
		{
			try
			{
				if (ps != null)
					ps.close();
				Log.println("Fim: " + new Date() + "\n");
			}
			catch (Exception ex) {}
		}
	}

	// Replaces MEMOFIELD_ markers in a statement with the memo (LONGVARCHAR string) values as SQL literals
	private String changeMemoFields(String stmt, PObject obj) throws Exception
	{
		Enumeration elements = metaCols.elements();

		while (elements.hasMoreElements())
		{
			String auxStmt = "";
			MetaCol m = (MetaCol) elements.nextElement();
			int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());
			String tipoAtributo = m.getTipoAtributo();

			Class c = stringClass;
			if (c == null)
			{
				try
				{
					c = Class.forName("java.lang.String");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}

				stringClass = c;
			}
			if (tipoAtributo.equals(c.getName()) && tipoCol == Types.LONGVARCHAR)
			{
				String field = MEMOFIELD + m.getColName();
				int index = stmt.indexOf(field);

				if (index > 0)
				{
					String memoValue = (String) m.getGetMethod().invoke(obj, null);
					if (memoValue == null)
						memoValue = "null";
					else
						memoValue = changeMemoValue(memoValue);

					auxStmt = stmt.substring(0, index) + memoValue + stmt.substring(index + field.length());

					stmt = auxStmt;
				}
			}
		}

		return stmt;
	}

	/**
	 * Turns text into a quoted SQL literal. Each single quote is doubled, and the index moves past
	 * the pair so the inserted quote is not found again: it's becomes it''s. Each newline,
	 * together with the character before it, is then replaced by a concatenation, so "a\r\nb"
	 * becomes 'a' + chr(13) + chr(10) + 'b'. The newline loop stops at the first newline found at
	 * position 0.
	 */
	private String changeMemoValue(String memoValue)
	{
		int index = 0;
		boolean done = false;

		while (!done)
		{
			index = memoValue.indexOf("'", index);
			if (index >= 0)
			{
				memoValue = memoValue.substring(0, index) + "''" + memoValue.substring(index + 1);
				index += 2;
			}
			else
				done = true;
		}

		done = false;
		while (!done)
		{
			index = memoValue.indexOf("\n");
			if (index > 0)
			{
				memoValue = memoValue.substring(0, index - 1) + "' + chr(13) + chr(10) + '" + memoValue.substring(index + 1);
			}
			else
				done = true;
		}


		return "'" + memoValue + "'";
	}

	/**
	 * Query by example: each column whose getter returns non-null adds "T.COL = ?" to the WHERE
	 * clause, and a second pass binds the same columns in the same order. Getters are called
	 * twice, so they must give the same nullness both times. When every value is null there is no
	 * WHERE clause and all rows are selected.
	 */
	private PreparedStatement getSimpleStmt(PObject obj, Connection conn) throws Exception
	{
		StringBuffer sb = new StringBuffer(selectListStmt);
		PreparedStatement ps = null;

		Enumeration elements = metaCols.elements();

		int i = 0;
		while (elements.hasMoreElements())
		{

			MetaCol m = (MetaCol) elements.nextElement();
			if (m.getGetMethod().invoke(obj, null) != null)
			{
				if (i==0)
					sb.append(" WHERE ");
				else
					sb.append(" AND ");

				sb.append(tableName + "." + m.getColName());
				sb.append(" = ?");
				i++;
			}
		}

		String stmt = getConvertedStatement(sb.toString(), conn);
		ps = conn.prepareStatement(stmt);


		Log.println("Executando pesquisa em " + obj.getClass().getName());
		Log.println("SQL: " + sb.toString());
		Log.println("Inicio: " + new Date());

		elements = metaCols.elements();
		int ind = 1;

		Log.print("Parametros (");
		while (elements.hasMoreElements())
		{
			MetaCol m = (MetaCol) elements.nextElement();
				if (m.getGetMethod().invoke(obj, null) != null)
				{
					convertObjtoPreparedStmt(conn, ps, obj, m, OP_SELECT, ind);
					ind += 1;
				}
		}
		Log.println(")");
		return ps;
	}

	public static String getConvertedStatement(String stmt, DBManager dbManager)
	{
		return getConvertedStatement(stmt, dbManager, null);
	}

	public static String getConvertedStatement(String stmt, Connection conn)
	{
		return getConvertedStatement(stmt, null, conn);
	}

	/**
	 * Takes the database name from the connection's product name in lower case, or from the
	 * default driver alias when conn is null. If the metadata call fails, the name stays
	 * "default". The returned string is stmt itself.
	 */
	public static String getConvertedStatement(String stmt, DBManager dbManager, Connection conn)
	{

		int CURRENT_DB;
		String stmtStr = "";
		SwisSQLAPI swissql_api;

		swissql_api = new SwisSQLAPI();
		swissql_api.setSQLString(stmt);

		String dbName = "default";

		if (conn == null)
		{
			dbName = dbManager.getDBDefaultDriver().getAlias();
		}
		else
		{
			try 
			{
				dbName = conn.getMetaData().getDatabaseProductName().toLowerCase();
			}
			catch (Exception e) 
			{
				System.out.println("Error at : "+e);
			}
		}

		if (dbName.indexOf("db2")>=0)
		{
			CURRENT_DB=3;
		}
		else
		if (dbName.indexOf("mysql")>=0)
		{
			CURRENT_DB=5;
		}
		else
		if (dbName.indexOf("oracle")>=0)
		{
			CURRENT_DB=1;
		}
		else
		if (dbName.indexOf("sqlserver")>=0)
		{
			CURRENT_DB=2;
		}
		else
		if (dbName.indexOf("sybase")>=0)
		{
			CURRENT_DB=7;
		}
		else
		if (dbName.indexOf("informix")>=0)
		{
			CURRENT_DB=6;
		}
		else
		if (dbName.indexOf("postgres")>=0)
		{
			CURRENT_DB=4;
		}
		else
		{
			CURRENT_DB=8;
		}


		stmtStr = stmt;
		return stmtStr;

	}

	/**
	 * statement and controls must both be null or both be set, otherwise error 1018 is raised. An
	 * empty method list or an unknown name gives 1019. Any failure while preparing or binding is
	 * wrapped as 1018.
	 */
	private PreparedStatement getNamedStmt(String statement, Vector controls, PObject obj, Connection conn) throws Exception
	{
		StringBuffer sb = new StringBuffer(selectListStmt);
		PreparedStatement ps = null;

		if ((statement != null && controls == null) || (statement == null && controls != null))
			throw new PersistenceException(1018);

		if (sqlMethods.size() == 0)
			throw new PersistenceException(1019);

		String stmt = null;
		String returnType = null;
		Vector sqlParams = null;

		for (int i=0; i<sqlMethods.size(); i++)
		{
			if (((SQLMethod) sqlMethods.elementAt(i)).name.equals(statement))
			{
				stmt = ((SQLMethod) sqlMethods.elementAt(i)).statement;
				returnType = ((SQLMethod) sqlMethods.elementAt(i)).returnType;
				sqlParams = ((SQLMethod) sqlMethods.elementAt(i)).sqlParams;
				break;
			}
		}

		if (stmt == null)
			throw new PersistenceException(1019);

		if (returnType == null)
			sb.append(stmt);
		else
			sb = new StringBuffer(stmt);

		try
		{
			Log.println("Executando pesquisa " + obj.getClass().getName() + "." + statement + "()");
			Log.println("SQL: " + sb.toString());
			Log.println("Inicio: " + new Date());

			String stmtStr = getConvertedStatement(sb.toString(), conn);

			ps = conn.prepareStatement(stmtStr);

			Log.print("Parametros (");
			// Controls bind by position. A null uses setNull with the declared param type, and
			// binds nothing if fewer params are declared. A PObject binds its primary keys from
			// that position through its own PCol, and anything else goes to setObject.
			for (int i=1; i <= controls.size(); i++)
			{
				Object o = controls.elementAt(i-1);
				if (o == null)
				{
					if (sqlParams.size() >= i)
					{
						SQLParam sqlParam = (SQLParam) sqlParams.elementAt(i-1);
						ps.setNull(i, sqlParam.tipoCol);
						if (i>1)
							Log.print(", ");
						Log.print("null");
					}
				}
				else 
				if (o instanceof PObject)
				{
					PCol p = ((PCol) DBManager.getInstance().pColList.get(((PObject) o).getIdClasse()));
					p.ObjtoPksStmt(conn, ps, (PObject) o, OP_SELECT, i);
				}
				else
				{
					ps.setObject(i, o);
					if (i>1)
						Log.print(", ");
					Log.print(o);
				}
			}
			Log.println(")");
		}
		catch (Exception ex)
		{
			throw new PersistenceException(1018, ex);
		}

		return ps;
	}

	/**
	 * Runs either a named query, when statement or controls is given, or a query by example on
	 * obj. Each row becomes a new instance created through its no-argument constructor. All
	 * failures, including the 1018 and 1019 errors, come out wrapped as 1016.
	 */
	public Vector getList(String statement, Vector controls, PObject obj, Connection conn) throws Exception
	{
		Vector v = new Vector();
		PreparedStatement ps = null;
		String returnType = null;
		ResultSet rs = null;

		try
		{
			if (statement != null || controls != null)
			{
				ps = getNamedStmt(statement, controls, obj, conn);

				// The return type is looked up again by name, since getNamedStmt returns only the
				// prepared statement.
				for (int i=0; i<sqlMethods.size(); i++)
				{
					if (((SQLMethod) sqlMethods.elementAt(i)).name.equals(statement))
					{
						returnType = ((SQLMethod) sqlMethods.elementAt(i)).returnType;
						break;
					}
				}
			}
			else
			{
				ps = getSimpleStmt(obj, conn);
			}

			rs = ps.executeQuery();

			while (rs.next())
			{
				PObject vObj = null;

				if (returnType != null)
				{
					Class clss = Class.forName(returnType);
					vObj = (PObject) clss.newInstance();
				}
				else
				{
					vObj = (PObject) pobjectClass.newInstance();
				}
				resultSettoObj(rs, vObj);
				v.add(vObj);
			}

			return v;
		}
		catch (Exception ex)
		{
ex.printStackTrace();

			Log.println("PCol::getList()", ex);
			throw new PersistenceException(1016, ex);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				Log.println("Fim: " + new Date() + "\n");
			}
			catch (Exception ex) {}
		}
	}

	/**
	 * Chooses the ResultSet getter by the column's javatype and stores the value through the
	 * setter, with SQL NULL becoming null. javatypes other than Double, String, BigDecimal,
	 * Timestamp and [B leave the value null. So do String attributes whose SQL type is not
	 * LONGVARCHAR, LONGVARBINARY, CHAR or VARCHAR.
	 */
	private void convertResultSettoObj(ResultSet rs, String colName, PObject Obj, MetaCol m) throws Exception
	{

		Object o = null;

		String tipoAtributo = m.getTipoAtributo();

		Class c = doubleClass;
		if (c == null)
		{
			try
			{
				c = Class.forName("java.lang.Double");
			}
			catch (ClassNotFoundException cnfe)
			{
				throw new NoClassDefFoundError(cnfe.getMessage());
			}

			doubleClass = c;
		}
		if (tipoAtributo.equals(c.getName()))
		{
			double d = rs.getDouble(colName);
			o = rs.wasNull() ? null : new Double(d);
		}
		else
		{
			tipoAtributo = m.getTipoAtributo();

			c = stringClass;
			if (c == null)
			{
				try
				{
					c = Class.forName("java.lang.String");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}

				stringClass = c;
			}
			if (tipoAtributo.equals(c.getName()))
			{
				String s;
				byte[] bs;

				int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());
				switch (tipoCol)
				{
					case Types.LONGVARCHAR :
    					// Long text columns are read as bytes and decoded with the platform
    					// default charset.
    					bs = rs.getBytes(colName);
						if (bs == null)
							o = null;
						else
							o = new String(bs);
						break;

					case Types.LONGVARBINARY :
     		    		bs = rs.getBytes(colName);
						if (bs == null)
							o = null;
						else
							o = new String(bs);
						break;

					case Types.CHAR :
     		    		s = rs.getString(colName);
						o = rs.wasNull() ? null : s;
						break;

					case Types.VARCHAR :
						s = rs.getString(colName);
						o = rs.wasNull() ? null : s;
						break;
				}
			}
			else
			{
				tipoAtributo = m.getTipoAtributo();

				c = bigDecimalClass;
				if (c == null)
				{
					try
					{
						c = Class.forName("java.math.BigDecimal");
					}
					catch (ClassNotFoundException cnfe)
					{
						throw new NoClassDefFoundError(cnfe.getMessage());
					}

					bigDecimalClass = c;
				}
				if (tipoAtributo.equals(c.getName()))
				{
					// Reading the value as a string and parsing it keeps the column's decimal text
					// exact instead of passing it through a double.
					String s = rs.getString(colName);
					o = rs.wasNull() ? null : new BigDecimal(s);
				}
				else
				{
					tipoAtributo = m.getTipoAtributo();

					c =	timestampClass;
					if (c == null)
					{
						try
						{
							c =	Class.forName("java.sql.Timestamp");
						}
						catch (ClassNotFoundException cnfe)
						{
							throw new NoClassDefFoundError(cnfe.getMessage());
						}

						timestampClass = c;
					}
					if (tipoAtributo.equals(c.getName()))
					{
						java.sql.Timestamp d = rs.getTimestamp(colName);
						o = rs.wasNull() ? null : new Timestamp(d.getTime());
					}
					else
					{
						tipoAtributo = m.getTipoAtributo();

						c =	byteArrayClass;
						if (c == null)
						{
							try
							{
								c = Class.forName("[B");
							}
							catch (ClassNotFoundException cnfe)
							{
								throw new NoClassDefFoundError(cnfe.getMessage());
							}

							byteArrayClass = c;
						}

						if (tipoAtributo.equals(c.getName()))
						{

							// The whole blob is read at once, and its length is narrowed to int,
							// so the content must fit in one int-sized array.
							Blob b = rs.getBlob(colName);
							if (b != null)
							{
								Long len = new Long(b.length());
								byte[] bl = b.getBytes(1, len.intValue());
								o = bl;
							}
							else
								o = null;
						}
					}
				}
			}
		}
		m.getSetMethod().invoke(Obj, new Object[] {o});
	}

    /**
     * Binds one column value at index ind and logs it, writing ", " before every parameter after
     * the first.
     */
    private void convertObjtoPreparedStmt(Connection conn, PreparedStatement ps, PObject Obj, MetaCol m, int operation, int ind) throws Exception
    {
		Object o = m.getGetMethod().invoke(Obj, null);
		int tipoCol = m.getTipoCol(dbManager.getDBDefaultDriver().getAlias());

		if (ind >1)
			Log.print(", ");

		if (o == null)
		{
			// On insert, a null PK with a sequence takes the sequence's next value. Any other null
			// is bound with setNull using the column type, except that DATE columns on the
			// "default" alias are bound as VARCHAR.
			if (operation == OP_INSERT && m.getPk() && m.getSequenceName() != null)
			{
				o = getSequenceValue(conn, m);
				ps.setObject(ind, o);
			}
			else
			{
				o = "null";
			    if (dbManager.getDBDefaultDriver().getAlias().equals("default") && tipoCol == Types.DATE)
			    tipoCol = Types.VARCHAR;
				ps.setNull(ind, tipoCol);
			}
		}
		else
		{
        	// On insert, a column with a sequence must be left null on the object; a preset value
        	// raises error 1021.
        	if (operation == OP_INSERT && m.getSequenceName() != null)
            	throw new PersistenceException(1021);

			Class c = o.getClass();

			Class d = byteArrayClass;
			if (d == null)
			{
				try
				{
					d = Class.forName("[B");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}

				byteArrayClass = d;
			}

			// byte[] values are sent as a stream with their exact length; every other value goes
			// through setObject.
			if (c.equals(d))
			{
    			ByteArrayInputStream bs = new ByteArrayInputStream((byte[]) o);
            	ps.setBinaryStream(ind, bs, ((byte[]) o).length);
			}
			else
			{
				c = o.getClass();

				d = stringClass;
				if (d == null)
				{
    				try
    				{
    					d = Class.forName("java.lang.String");
    				}
    				catch (ClassNotFoundException cnfe)
    				{
    					throw new NoClassDefFoundError(cnfe.getMessage());
    				}

    				stringClass = d;
				}

				ps.setObject(ind, o);
			}

		}
		Log.print(o);
	}

	/**
	 * Uses the NEXTVAL ... FROM DUAL form and returns the first column of the first row. Any
	 * failure, including an empty result, becomes error 1020.
	 */
	private Object getSequenceValue(Connection conn, MetaCol m) throws Exception
	{
		try
		{
			Statement psSeq = conn.createStatement();
			ResultSet rs = psSeq.executeQuery("SELECT " + m.getSequenceName() + ".NEXTVAL" + " FROM DUAL");
			rs.next();
			return rs.getObject(1);
		}
		catch (Exception ex)
		{
			throw new PersistenceException(1020, ex);
		}
	}

	/**
	 * Replaces the column list; the SQL strings and pks reflect the new list only after
	 * initialize() runs again.
	 */
	void setMetaCols(Vector v)
	{
		metaCols = v;
	}

    public Vector getMetaCols()
    {
        return metaCols;
    }

	public Object invoke(String methodName, Object[] args)
	{
		return null;
	}

   	public Class getPObjectClass()
	{
		return pobjectClass;
	}

   	/**
   	 * The fully qualified name of the mapped class.
   	 */
   	public String getIdClasse()
	{
		return pobjectClass.getName();
	}

	public String getTableName()
	{
		return tableName;
	}

	/**
	 * The descriptor's description attribute, or the class name without its package when that
	 * attribute is absent.
	 */
	public String getPObjectDescription()
	{
		return pobjectDescription;
	}

	/**
	 * Returns the text after the last dot, so br.com.x.Cliente gives Cliente. A name with no dot,
	 * or whose only dot is its first character, is returned whole.
	 */
	private String getAbsoluteName(String name)
	{
		String s = name;
		int index = name.lastIndexOf(".");
		if (index > 0)
			s = name.substring(index + 1, name.length());
		return s;
	}
}
