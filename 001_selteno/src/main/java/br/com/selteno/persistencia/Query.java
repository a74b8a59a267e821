package br.com.selteno.persistencia;

import br.com.selteno.persistencia.exception.PersistenceException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class Query implements Serializable {

  private String sql;

  private Vector sqlParameters;

  private Vector lines;

  private Hashtable fieldNames = null;

  private Hashtable fieldFormatters = null;

  private int currentLine = -1;

  private int rowsAffected = -1;

  private boolean eof;

  private boolean bof;

  public Query(String sql) {
    this(sql, null);
  }

  public Query(String sql, Vector sqlParameters) {
    this.sql = sql;
    this.sqlParameters = sqlParameters;
    this.fieldFormatters = new Hashtable();
  }

  /**
   * Método privado que retorna o db manager remoto
   * 
   * @return DBManagerInterface
   * @throws Exception
   */
  private static DBManagerInterface getDBManager()
    throws Exception {
    return DBManagerRemoteAcessor.getDBManager();
  }

  /**
   * Executa a query este método não faz seeks
   * 
   */
  public void execSQL()
    throws Exception {
    this.execSQL(null);
  }

  public void execSQL(String transId)
    throws Exception {
    Query remoteQry = DBManagerRemoteAcessor.getDBManager().execSQL(this, transId);
    copy(remoteQry);
  }

  /**
   * Executa a query este método não faz seeks
   */
  public int execUPD()
    throws Exception {
    return this.execUPD(null);
  }

  public int execUPD(String transID)
    throws Exception {
    this.rowsAffected = DBManagerRemoteAcessor.getDBManager().execUPDATE(this, transID);
    return rowsAffected;
  }

  /**
   * @return SQL executado na query
   */
  public String getSQL() {
    return this.sql;
  }

  public void setSQL(String sql) {
    this.sql = sql;
  }

  public Vector getParameters() {
    return this.sqlParameters;
  }

  public void setParameters(Vector sqlParameters) {
    this.sqlParameters = sqlParameters;
  }

  /**
   * Muda o endereço para a posição indicada
   * 
   * @param recordNo
   */
  public void setRecordNo(int recordNo)
    throws Exception {
    if ((!isActive()) || (recordNo > lines.size() - 1) || (recordNo < 0)) {
      throw new PersistenceException(2001);
    }
    currentLine = recordNo;
    if (eof) {
      eof = currentLine == lines.size() - 1;
    }
    if (bof) {
      bof = currentLine == 0;
    }
  }

  public int getRecordNo() {
    return currentLine;
  }

  /**
   * Executa a pesquisa associada a este objeto
   * 
   * @param conn Conexão para execução da query
   */
  void execute(Connection conn)
    throws Exception {
    this.fieldNames = new Hashtable();
    this.lines = new Vector();
    PreparedStatement ps = conn.prepareStatement(sql);
    setParameters(ps);
    ResultSet rs = ps.executeQuery();
    ResultSetMetaData rsmd = rs.getMetaData();
    int columnCount = rsmd.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      fieldNames.put(rsmd.getColumnName(i + 1).toUpperCase(), new Integer(i));
    }
    Object[] columns = null;

    while (rs.next()) {
      columns = new Object[columnCount];
      for (int i = 0; i < rsmd.getColumnCount(); i++) {
        columns[i] = rs.getObject(i + 1);
      }
      lines.add(columns);
    }
    currentLine = 0;
    rs.close();
    ps.close();
  }

  int executeUPDATE(Connection conn)
    throws Exception {
    PreparedStatement ps = null;
    fieldNames = new Hashtable();
    lines = new Vector();
    PCol.getConvertedStatement(sql, DBManager.getInstance());
    ps = conn.prepareStatement(sql);
    setParameters(ps);
    int rowsAffected = ps.executeUpdate();
    if (ps != null) {
      ps.close();
    }
    return rowsAffected;
  }

  public Field getFieldByName(String name) {
    int position = ((Integer) fieldNames.get(name.toUpperCase())).intValue();
    Object[] columns = (Object[]) lines.elementAt(currentLine);
    Field field = new Field(name, columns[position]);
    FieldFormatter fieldFormatter = (FieldFormatter) fieldFormatters.get(name.toUpperCase());
    field.setFieldFormatter(fieldFormatter);
    return field;
  }

  public void setFieldByName(String name, Object novo) {
    int position = ((Integer) fieldNames.get(name.toUpperCase())).intValue();
    Object[] columns = (Object[]) lines.elementAt(currentLine);
    columns[position] = novo;
    lines.setElementAt(columns, currentLine);
  }

  /**
   * Avança para a próxima linha
   */
  public void next()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    eof = (currentLine == lines.size() - 1);
    if (!eof) {
      currentLine++;
    }
    bof = false;
  }

  /**
   * Retorna para linha anterior
   */
  public void prior()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    bof = (currentLine == 0);
    if (!bof) {
      currentLine--;
    }
    eof = false;
  }

  /**
   * Ultima linha
   */
  public void last()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    currentLine = lines.size() - 1;
    bof = false;
  }

  /**
   * Primeira linha
   */
  public void first()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    currentLine = 0;
    eof = false;
  }

  /**
   * End Of Query
   * 
   * @return True se fim do Data Set
   */
  public boolean eof()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    return eof;
  }

  /**
   * Begin Of Query
   * 
   * @return True se início do Data Set
   */
  public boolean bof()
    throws Exception {
    if (!this.isActive()) {
      throw new PersistenceException(2001);
    }
    return bof;
  }

  /**
   * Pesquisa ativa
   * 
   * @return True se pesquisa ativa
   */
  public boolean isActive() {
    return currentLine >= 0;
  }

  /**
   * Copia a query recebida por parâmetro para este objeto
   * 
   * @param other query a ser copiada
   */
  private void copy(Query other) {
    sql = other.sql;
    sqlParameters = other.sqlParameters;
    lines = other.lines;
    fieldNames = other.fieldNames;
    currentLine = other.currentLine;
    eof = other.eof;
    bof = other.bof;
  }

  /**
   * Seta os parâmetros informados no preparedstatement
   * 
   * @throws SQLException
   */
  private void setParameters(PreparedStatement stmt)
    throws SQLException {
    Log.println("Executando pesquisa (DIRETA)");
    Log.println("SQL: " + this.sql);
    if (sqlParameters != null) {
      Log.print("Parametros (");
      for (int i = 0; i < sqlParameters.size(); i++) {
        SQLParameter parameter = (SQLParameter) sqlParameters.elementAt(i);
        if (i > 0) {
          Log.print(", ");
        }
        if (parameter.getValue() == null) {
          stmt.setNull(i + 1, parameter.getType());
          Log.print("null");
        }
        else {
          stmt.setObject(i + 1, parameter.getValue());
          Log.print(parameter.getValue());
        }
      }
      Log.println(")");
    }
  }

  /**
   * Retorna a quantidade de registros
   * 
   * @return int
   */
  public int recordCount()
    throws Exception {
    if (!isActive()) {
      throw new PersistenceException(2001);
    }
    return this.lines.size();
  }

  public void setFieldFormatter(String name, FieldFormatter fieldFormatter) {
    fieldFormatters.put(name.toUpperCase(), fieldFormatter);
  }
}
