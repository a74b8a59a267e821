package br.com.selteno.persistencia;

import br.com.selteno.export.Exportable;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Esta classe provê toda a infra-estrutura para se transformar objetos em persistentes.
 * Durante a estrutura de herança de objetos devem ser utilizados construtores sem parâmetros.
 * Se tiver parâmetros, estes devem ser de tipo de dados primitivo como: int, long, char, String...
 * 
 * Para identificar qualquer função é utilizado um string, "transID" como parâmetro.
 * Assim, ao executar qualquer rotina no banco de dados é permitido definir um identificador, este é utilizado para identificar uma transação, ou seja, uma conexão específica (Connection), onde todas as rotinas que a utilizam pertencem à mesma transação.
 *
 * @see br.com.selteno.persistencia.DBManager
 * @see br.com.selteno.persistencia.PCol
 */
public abstract class PObject implements Serializable, Exportable {
	protected String idClasse;
	protected String exportableDescription =  this.getClass().getName();
	static String logFileName = "d:\\projetos\\exemplo\\app\\persistencia.log";
	
	/**
	 * Construtor da classe
	 */
	public PObject() {
		this.idClasse = this.getClass().getName();
	}
	
	/**
	 * Retorna um proxy do servidor de persistência
	 */
	protected static DBManagerInterface getDBManager() throws Exception {
		DBManagerInterface db = DBManagerRemoteAcessor.getDBManager();
		
		return db;
	}
	
	/**
	 * Define o nome do arquivo de log
	 */
	static void setLogFileName(String s) {
		logFileName = s;
	}
	
	/**
	 * Método interno para recuperar a classe real de um objeto
	 */
	String getIdClasse() {
		return idClasse;
	}
	
	/**
	 * Método interno para definir a classe de um objeto
	 */
	void setIdClasse(String pIdClasse) {
		this.idClasse = pIdClasse;
	}
	
	/**
	 * Método interno para definir se o objeto é ou não da classe informada
	 */
	boolean isInstanciaDe(String pIdClasse) {
		return (this.idClasse.compareTo(pIdClasse)==0);
	}
	
	private String buildGetMethodName(String attrName) {
		return "get"
			+attrName.substring(0, 1).toUpperCase()
			+attrName.substring(1, attrName.length());
	}
	
	private String buildSetMethodName(String attrName) {
		return "set"
			+attrName.substring(0, 1).toUpperCase()
			+attrName.substring(1, attrName.length());
	}
	
	/**
	 * Este método utiliza reflection para transferir os dados de um objeto PObject para outro
	 */
	protected void loadFromPObject(PObject obj) throws Exception {
		java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
		for (int i=0; i<fields.length; i++) {
			Class type = fields[i].getType();
			if (!type.equals(Class.class)) {
				java.lang.reflect.Field f = fields[i];
				Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);
				Method s = this.getClass().getMethod(buildSetMethodName(f.getName()), f.getType());
				if (g!=null && s!=null) {
					Object value = g.invoke(obj, null);
					s.invoke(this, new Object[] {value});
				}
			}
		}
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
		String s="Objeto: <"+this.getClass().getName()+">\n";
		
		for (int i=0; i<fields.length; i++) {
			java.lang.reflect.Field f = fields[i];
			try {
				Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);
				if (g!=null)
					s+=f.getName()+": "+(g.invoke(this, null).toString())+"\n";
			} catch (Exception ex) {
			}
		}
		
		return s;
	}
	
	/**
	 * Converte uma string com valores separados por barras (|) em valores de um vetor de Strings
	 * @param values string com os valores separados por |
	 * @return um vetor de valores
	 */
	public static String[] getValues(String values) {
		String[] idValues = (String[])null;
		
		StringTokenizer st = new StringTokenizer(values, "|");
		if (st.countTokens()>0) {
			idValues = new String[st.countTokens()];
			for (int i=0; i<idValues.length; i++)
				idValues[i] = st.nextToken();
			
			return idValues;
		} else
			return idValues;
	}
	
	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object o) {
		boolean equal = false;
		
		if (this.getClass().getName().equals(o.getClass().getName())) {
			java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
			equal=true;
			
			for (int i=0; i<fields.length && equal; i++) {
				java.lang.reflect.Field f = fields[i];
				try {
					Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);
					if (g!=null) {
						equal = g.invoke(this, null).equals(g.invoke(o, null));
					} else
						throw new Exception();
				} catch (Exception ex) {
					equal=false;
				}
			}
		}
		
		return equal;
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código antes da rotina de gravação (inserção ou atualização) no banco de dados.
	 * @param transID nome da transação
	 */
	protected void beforePost(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código antes da rotina de inserção no banco de dados.
	 * @param transID nome da transação
	 */
	protected void beforeInsert(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código antes da rotina de atualização no banco de dados.
	 * @param transID nome da transação
	 */
	protected void beforeUpdate(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código antes da rotina de exclusão no banco de dados.
	 * @param transID nome da transação
	 */
	protected void beforeDelete(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código após da rotina de gravação (inserção ou atualização) no banco de dados.
	 * @param transID nome da transação
	 */
	protected void afterPost(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código após da rotina de inserção no banco de dados.
	 * @param transID nome da transação
	 */
	protected void afterInsert(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código após da rotina de atualização no banco de dados.
	 * @param transID nome da transação
	 */
	protected void afterUpdate(String transID) throws Exception {
	}
	
	/**
	 * Este método pode ser sobrecarregado para executar um código após da rotina de exclusão no banco de dados.
	 * @param transID nome da transação
	 */
	protected void afterDelete(String transID) throws Exception {
	}
	
	
	/**
	 * Executa a rotina de inserção no banco de dados
	 * @see insert(String)
	 */
	public void insert() throws Exception {
		insert(null);
	}
	
	/**
	 * Executa a rotina de inserção no banco de dados
	 * Antes da inserção de fato é executada a rotina beforeInsert(). Após a inserção é executada a rotina afterInsert(), respectivamente
	 */
	public void insert(String transID) throws Exception {
		this.beforeInsert(transID);
		this.beforePost(transID);

		PObject pobject = getDBManager().insertObject(this, transID);
		loadFromPObject(pobject);
		
		this.afterPost(transID);
		this.afterInsert(transID);
	}
	
	/**
	 * Executa a rotina de atualização no banco de dados
	 * @see update(String)
	 */
	public void update() throws Exception {
		update(null);
	}
	
	/**
	 * Executa a rotina de atualização no banco de dados
	 * Antes da atualização de fato é executada a rotina beforeUpdate(). Após a atualização é executada a rotina afterUpdate(), respectivamente
	 */
	public void update(String transID) throws Exception {
		this.beforeUpdate(transID);
		this.beforePost(transID);
		
		PObject pobject = getDBManager().updateObject(this, transID);
		loadFromPObject(pobject);
		
		this.afterPost(transID);
		this.afterUpdate(transID);
	}
	
	/**
	 * Sem implementação
	 */
	public void recover(String transID) throws Exception {
	}
	
	/**
	 * Executa a rotina de exclusão no banco de dados
	 * @see delete(String)
	 */
	public void delete() throws Exception {
		delete(null);
	}
	
	/**
	 * Executa a rotina de exclusão no banco de dados
	 * Antes da exclusão de fato é executada a rotina beforeDelete(). Após a exclusão é executada a rotina afterDelete(), respectivamente
	 */
	public void delete(String transID) throws Exception {
		this.beforeDelete(transID);
		getDBManager().deleteObject(this, transID);
		this.afterDelete(transID);
	}
	
	/**
	 * Retorna a data e hora atuais da maquina local.
	 */
	protected Timestamp getSysDateValue() throws Exception {
		Date dt = new Date();
		return new Timestamp(dt.getTime());
	}
	
	/**
	 * Este método pode ser sobrecarregado para definir uma rotina de descrição do objeto.
	 * @return uma string com a descrição do objeto
	 */
	public String getDescription() {
		String description = "";
		
		try {
			description = getDBManager().getObjectDescription(this);
		} catch (Exception ex) {
			description=ex.getMessage();
		}
		
		return description;
	}
	
	/**
	 * Sobrecarregando esta rotina é possível definir quais propriedades do objeto serão definidas e manipuladas.
	 * @return uma MetaCol com a as colunas e propriedades do objeto
	 * @see br.com.selteno.persistencia.MetaCol
	 */
	public MetaCol[] getPropertiesMetaCols() {
		return null;
	}
	
	/**
	 * Recupera as propriedades do objeto em um MetaCol
	 * @return um vetor com as informações do objeto
	 * @see br.com.selteno.persistencia.MetaCol
	 */
	public MetaCol[] getDataMetaCols() {
		MetaCol[] metaCols = (MetaCol[])null;
		try {
			Vector v = getDBManager().getObjectMetaCols(this);
			if (v.size()>0) {
				metaCols = new MetaCol[v.size()];
				Iterator i = v.iterator();
				int j=0;
				while (i.hasNext()) {
					MetaCol metaCol = (MetaCol)i.next();
					if (metaCol.isExportable() || metaCol.isVisible()) {
						metaCols[j] = metaCol;
						j++;
					}
				}
				
				if (j<metaCols.length) {
					MetaCol[] auxMetaCols = metaCols;
					metaCols = new MetaCol[j];
					System.arraycopy(auxMetaCols, 0, metaCols, 0, j);
				}
				
				return metaCols;
			}
		} catch (Exception ex) {
			metaCols = (MetaCol[])null;
		}
		
		return metaCols;
	}
	
	/**
	 * Retorna um Objeto Conexao.
	 */
	public Connection getConnection() throws Exception {
		return getDBManager().getConnection();
	}
	
	/**
	 * Recupera uma lista de objetos PObject
	 * @param statement string que define um WHERE no SQL
	 * @param controls a seqülência de comandos de busca do SQL
	 * @param obj objeto que vai definir a base sobre a qual a lista será retornada
	 * @param transID identificador da transação
	 * @return um conjunto de dados do banco de dados em objetos PObject
	 */
	public static Vector getList(String statement, Vector controls, PObject obj, String transID) throws Exception {
		return getDBManager().getList(statement, controls, obj, transID);
	}
	
	
	/**
	 * Recupera uma lista de objetos PObject
	 * @param obj objeto que vai definir a base sobre a qual a lista será retornada
	 * @param transID identificador da transação
	 * @return um conjunto de dados do banco de dados em objetos PObject
	 */
	public static Vector getList(PObject obj, String transID) throws Exception {
		return getList(null, null, obj, transID);
	}
	
	/**
	 * Recupera um objeto PObject do banco de dados
	 * @param whereClause string que define um WHERE no SQL
	 * @param obj objeto que vai definir a base sobre a qual a lista será retornada
	 * @param transID identificador da transação
	 * @return o objeto PObject recuperado do banco de dados
	 */
	public static PObject getObject(String whereClause, Vector controls, PObject obj, String transID) throws Exception {
		return getDBManager().getObject(whereClause, controls, obj, transID);
	}
	
	/**
	 * Recupera um objeto PObject do banco de dados
	 * @param obj objeto que vai definir a base sobre a qual a lista será retornada
	 * @param transID identificador da transação
	 * @return o objeto PObject recuperado do banco de dados
	 */
	public static PObject getObject(PObject obj, String transID) throws Exception {
		return getDBManager().getObject(null, null, obj, transID);
	}
	
	/**
	 * Recupera o próximo valor de ID da seqüencia que está sendo utilizado
	 * @param obj objeto que vai definir a base para se recuperar o valor
	 * @return o próximo valor de seqüẽncia
	 */
	public static BigDecimalValue recuperaProximoID(PObject obj) throws Exception {
		BigDecimalValue result = new BigDecimalValue();
		result.setValue(Sequence.getLastValue(obj));
		
		return result;
	}
	
	/**
	 * Recupera o próximo valor de ID da seqüencia que está sendo utilizado
	 * @param obj objeto que vai definir a base para se recuperar o valor
	 * @param transID identificador da transação
	 * @return o próximo valor de seqüẽncia
	 */
	public static BigDecimalValue recuperaProximoID(PObject obj, String transID) throws Exception {
		BigDecimalValue result = new BigDecimalValue();
		result.setValue(Sequence.getLastValue(obj, transID));
		
		return result;
	}
}
