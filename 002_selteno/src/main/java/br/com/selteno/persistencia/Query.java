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

/**
 *
 * <p>Classe responsável por executar um comando SQL e manter em memória as linhas retornadas.
 * <p>A partir dos métodos disponíveis, é possível percorrer e manipular os dados retornados.
 * 
 * @see       br.com.selteno.persistencia.exception.PersistenceException
 */
public class Query implements Serializable
{

	private String sql;
	private Vector sqlParameters;
	private Vector lines;
	private Hashtable fieldNames = null;
	private Hashtable fieldFormatters = null;
	private int currentLine = -1;
	private int rowsAffected = -1;
	private boolean eof;
	private boolean bof;
/**
 * Query construtor da classe.
 * <p>Recebe como parâmetro apenas o comando SQL como uma String, não recebendo parâmetros adicionais.
 *  @param sql String com o comando SQL
 */
	public Query(String sql)
	{
		this(sql,null);
	}
/**
 * Query construtor da classe.
 * <p>Recebe como parâmetro o comando SQL como uma String e seus eventuais parâmetros SQL.
 *  @param sql String com o comando SQL
 *  @param sqlParameters Vector com os parâmetros SQL
 */
	public Query(String sql, Vector sqlParameters)
	{
		this.sql = sql;
		this.sqlParameters = sqlParameters;
		fieldFormatters = new Hashtable();
	}
/**
 * Recupera a instância do DBManager (gerenciador de acesso ao banco de dados).
 */
	static private DBManagerInterface getDBManager() throws Exception
	{
		return DBManagerRemoteAcessor.getDBManager();
	}
/**
 * Método que apenas chama o método 'execSQL' e não retorna valor algum,
 * <p>Utiliza o mesmo método com um diferente número parâmetros.
 * <p>Neste método, não é especificada uma transação de banco de dados.
 */
	public void execSQL() throws Exception
	{
		execSQL(null);
	}
/**
 * Método executa o comando SQL com uma transação especificada.
 * <p>Copia para este objeto o resultado devolvido pelo DBManager.
 *  @param transID identificador da transação
 */
	public void execSQL(String transID) throws Exception
	{
		Query remoteQry = DBManagerRemoteAcessor.getDBManager().execSQL(this,transID);
		copy(remoteQry);
	}
/**
 * Método que apenas chama o método 'execUPD' e retorna o número de linhas afetadas, utilizando o mesmo método com um
 * diferente número parâmetros.
 * <p>Neste método, não é especificada uma transação de banco de dados.
 */
	public int execUPD() throws Exception
	{
		return execUPD(null);
	}
/**
 * Método executa o comando SQL no formato UPDATE com uma transação especificada.
 *  @param transID identificador da transação
 *  @return número de linhas afetadas
 */
	public int execUPD(String transID) throws Exception
	{
		rowsAffected = DBManagerRemoteAcessor.getDBManager().execUPDATE(this,transID);
		return rowsAffected;
	}
/**
 * Método que devolve o comando SQL do objeto.
 * <p>Não recebe parâmetros.
 */
	public String getSQL()
	{
		return sql;
	}
/**
 * Método que atribui o comando SQL do objeto.
 * <p>Não devolve valor.
 *  @param sql String com o comando SQL
 */
	public void setSQL(String sql)
	{
		this.sql = sql;
	}

/**
 * Método que devolve os parâmetros SQL do objeto.
 */
	public Vector getParameters()
	{
		return sqlParameters;
	}
/**
 * Método que atribui os parâmetros SQL do objeto.
 */
	public void setParameters(Vector sqlParameters)
	{
		this.sqlParameters = sqlParameters;
	}
	
/**
 * Posiciona a consulta no registro informado; caso a consulta não esteja ativa ou o registro
 * esteja fora dos limites, a exceção é disparada.
 *  @param recordNo número do registro
 */
	public void setRecordNo(int recordNo) throws Exception
	{
		if (isActive() && recordNo <= lines.size() - 1 && recordNo >= 0)
			currentLine = recordNo;
		else
			throw new PersistenceException(2001);
		if (eof)
		{
			eof = (currentLine == lines.size() - 1);
		}
		if (bof)
		{
			bof = (currentLine == 0);
		}
	}
/**
 * Devolve o número da linha atual.
 */
	public int getRecordNo()
	{
		return currentLine;
	}
/**
 * Executa a consulta na conexão informada e carrega o resultado em memória.
 * <p>Os nomes das colunas (em maiúsculas) são mapeados para suas posições em 'fieldNames'
 * <p>e cada linha do ResultSet é guardada como um array de objetos em 'lines'.
 * <p>Método não retorna valor
 */
	void execute(Connection conn) throws Exception 
	{
		fieldNames = new Hashtable();
		lines = new Vector();
        PreparedStatement ps = conn.prepareStatement(sql);
        // Seta os Parametros para a query
        setParameters(ps);
	    ResultSet rs = ps.executeQuery();
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		for (int i=0; i<columnCount; i++)
			fieldNames.put(rsmd.getColumnName(i+1).toUpperCase(),new Integer(i));
		while (rs.next())
		{
			Object[] columns = new Object[columnCount];
			for (int i=0; i<rsmd.getColumnCount(); i++)
				columns[i] = rs.getObject(i+1);
			lines.add(columns);
		}
		currentLine = 0;
		rs.close();
        ps.close();
	}
/**
 * Executa o comando de atualização na conexão informada.
 * @return número de linhas afetadas
 */
	int executeUPDATE(Connection conn) throws Exception 
	{
		PreparedStatement ps = null;
		fieldNames = new Hashtable();
		lines = new Vector();
		PCol.getConvertedStatement(this.sql, DBManager.getInstance());	
        ps = conn.prepareStatement(this.sql);
        // Seta os Parametros para a query
        setParameters(ps);
	    int rowsAffected = ps.executeUpdate();
        if (ps!= null)
            ps.close();
        return rowsAffected;
	}
/**
 * Método que devolve o campo de nome informado na linha atual.
 * <p>Aplica ao campo o formatador registrado para esse nome, se houver.
 *  @param name String com o nome do campo
 */
	public Field getFieldByName(String name)
	{
		int position = ((Integer)fieldNames.get(name.toUpperCase())).intValue();
		Object[] columns = (Object[])lines.elementAt(currentLine);
		Field field = new Field(name,columns[position]);
		FieldFormatter fieldFormatter = (FieldFormatter)fieldFormatters.get(name.toUpperCase());
		field.setFieldFormatter(fieldFormatter);
		return field;
	}
/**
 * Método que atribui um novo valor ao campo de nome informado na linha atual.
 *  @param name String do nome do campo
 *  @param novo novo valor
 */
	public void setFieldByName(String name, Object novo)
	{
		int position = ((Integer) fieldNames.get(name.toUpperCase())).intValue();
		Object[] columns = (Object[]) lines.elementAt(currentLine);
		columns[position] = novo;
		lines.setElementAt(columns, currentLine);
	}

/**
 * Avança para o próximo registro.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public void next() throws Exception
	{
		if (isActive())
			eof = (currentLine == lines.size() - 1);
		else
			throw new PersistenceException(2001);
		if (!eof)
			currentLine++;
		bof = false;
	}
/**
 * Volta para o registro anterior.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public void prior() throws Exception
	{
		if (isActive())
			bof = (currentLine == 0);
		else
			throw new PersistenceException(2001);
		if (!bof)
			currentLine--;
		eof = false;
	}
/**
 * Posiciona no último registro.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public void last() throws Exception
	{
		if (isActive())
			currentLine = lines.size() - 1;
		else
			throw new PersistenceException(2001);
		bof = false;
	}
/**
 * Posiciona no primeiro registro.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public void first() throws Exception
	{
		if (isActive())
			currentLine = 0;
		else
			throw new PersistenceException(2001);
		eof = false;
	}
/**
 * Indica se o fim dos registros foi atingido.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public boolean eof() throws Exception
	{
		if (isActive())
			return eof;
		else
			throw new PersistenceException(2001);
	}
/**
 * Indica se o início dos registros foi atingido.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public boolean bof() throws Exception
	{
		if (isActive())
			return bof;
		else
			throw new PersistenceException(2001);
	}
/**
 * Indica se a consulta está ativa, isto é, se 'currentLine' é maior ou igual a 0.
 */
	public boolean isActive()
	{
		if (currentLine >= 0)
			return true;
		else
			return false;
	}
/**
 * Copia para este objeto o estado de outra consulta.
 * <p>Método não retorna valor.
 */
	private void copy(Query other)
	{
		sql = other.sql;
		sqlParameters = other.sqlParameters;
		lines = other.lines;
		fieldNames = other.fieldNames;
		currentLine = other.currentLine;
		eof = other.eof;
		bof = other.bof;
	}
	
	// Métodos privados
	
	// Seta os parâmetros
	private void setParameters(PreparedStatement stmt) throws SQLException
	{
		
		Log.println("Executando pesquisa (DIRETA)");
		Log.println("SQL: " + sql);
		
		if (sqlParameters != null)
		{
			Log.print("Parametros (");
			for (int i=0; i<sqlParameters.size(); i++)
			{
				SQLParameter parameter = (SQLParameter)sqlParameters.elementAt(i);
				if (i>0) Log.print(", ");
				if (parameter.getValue() == null)
				{
					stmt.setNull(i+1,parameter.getType());
					Log.print("null");
				}
				else
				{
					stmt.setObject(i+1,parameter.getValue());
					Log.print(parameter.getValue());	
				}
				
			}
			Log.println(")");
		}
		
	}

/**
 * Devolve a quantidade de registros da consulta.
 * <p>Se a consulta não estiver ativa, dispara a exceção de consulta encerrada.
 */
	public int recordCount() throws Exception
	{
		if (isActive())
			return lines.size();
		else
			throw new PersistenceException(2001);
	}

/**
 * Método que registra o formatador de um campo.
 * <p>Método não devolve valor
 *  @param name nome do campo
 *  @param fieldFormatter formato definido
 */
	public void setFieldFormatter(String name, FieldFormatter fieldFormatter)
	{
		fieldFormatters.put(name.toUpperCase(),fieldFormatter);
	}
}
