package br.com.selteno.persistencia;

import br.com.selteno.export.Exportable;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
    Classe cha've do pacote persistencia. Todas as classes das entidades do dominio
 do problema devem herdar de PObject. Grande parte do trabalho de
 persistencia e' realizado nesta classe, atraves de chamadas 'as classes
 DBManager e DBManagerRemoteAcessor.
 */
public abstract class PObject implements Serializable, Exportable
{
    protected String idClasse;
    protected String exportableDescription = this.getClass().getName();

    static String logFileName = "d:\\projetos\\ect\\sari\\persistencia.log";


    /**
     Cria um novo objeto do tipo da classe derivada e define para a propriedade
     <code>idClasse</code> o nome da classe criada.
     */
    public PObject()
    {
        idClasse = this.getClass().getName();
    }

    protected static DBManagerInterface getDBManager() throws Exception
    {
            DBManagerInterface db = DBManagerRemoteAcessor.getDBManager();
            return db;
    }

    static void setLogFileName(String s)
    {
        logFileName =s;
    }


    /**
     Recupera da propriedade <code>idClasse</code> o nome da classe
     @return Nome da classe utilizada para a construcao do objeto.
     @see setIdClasse
     @see isInstanciaDe
     */

    String getIdClasse() {	return idClasse;}

    /**
    Define para a propriedade <code>idClasse</code> o nome da classe
    utilizada para a construcao do objeto.
    @param pIdClasse Nome da classe utilizada para a construcao do objeto.
    @see getIdClasse
    @see isInstanciaDe
    */
    void setIdClasse(String pIdClasse) {
        idClasse = pIdClasse;
    }

    /**
     Testa se o objeto e' uma instancia da classe pIdClasse.
     @param pIdClasse Nome da classe a qual se deseja testar, se o objeto e' 
instancia.
     @return <code>true</code> se o objeto e' instancia da classe pIdClasse
                <code>false</code> se o objeto nao' e' instancia da classe pIdClasse
     @see setIdClasse
     @see getIdClasse
     */
    boolean isInstanciaDe(String pIdClasse) {
        return idClasse.compareTo(pIdClasse) == 0;
    }

    private String buildGetMethodName(String attrName)
    {
        return "get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1,attrName.length());
    }

    private String buildSetMethodName(String attrName)
    {
        return "set" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1,attrName.length());
    }

    /**
     * Copia para este objeto os valores das propriedades de obj, atraves dos
     * getters e setters de cada campo declarado.
     */
    protected void loadFromPObject(PObject obj) throws Exception
    {

        java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
        for(int i = 0; i < fields.length; i++)
        {
            if (!fields[i].getType().equals(Class.class)) {
                java.lang.reflect.Field f = fields[i];
                Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);
                Method s =  this.getClass().getMethod(buildSetMethodName(f.getName()), new Class[]{f.getType()});

                if (g != null && s != null) {
                    Object value =g.invoke(obj, null);
                    s.invoke(this, new Object[]{value});                    
                }
            }
        }

    }

    /**
     * Lista os campos declarados e seus valores, obtidos pelos getters.
     */
    @Override
    public String toString() {
        java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
        String s = "Objeto: <" + this.getClass().getName() + ">\n";

        for (int i = 0; i < fields.length; i++)
        {
            java.lang.reflect.Field f = fields[i];
            try {
                Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);

                if (g != null) {
                    s += f.getName() + ": " + g.invoke(this, null).toString() + "\n";
                }
            }
            catch(Exception e) {}
        }
        return s;
    }

    public static String[] getValues(String values) {
        String[] idValues = null;
        StringTokenizer st = new StringTokenizer(values, "|");

        if (st.countTokens() > 0) {
            idValues = new String[st.countTokens()];
            for(int i=0; i< idValues.length; i++) {
                idValues[i] = st.nextToken();
            }
            return idValues;
        }
        return idValues;
    }


    /**
     * Compara se este objeto e' igual a o.
     * @param o OBJETO A SER COMPARADO
     * @return Retorna <code>true</code> caso o as propriedades dos Objetos sejam iguais
        <code>false</code>, caso contrario.
    */
    public boolean equals(Object o)
     {
        boolean equal = false;

        if (this.getClass().getName().equals(o.getClass().getName())) {
            java.lang.reflect.Field[] fields = this.getClass().getDeclaredFields();
            equal = true;
            for (int i = 0; i < fields.length; i++)
            {
                java.lang.reflect.Field f = fields[i];
                try {
                    Method g = this.getClass().getMethod(buildGetMethodName(f.getName()), null);
                    if (g == null) {
                        throw new Exception();
                    }

                    equal = g.invoke(this, null).equals(g.invoke(o, null));

                    if (!equal) return equal;
                }
                catch(Exception ex) {
                    equal = false;
                    return equal;
                }
            }

        }

        return equal;
     }

    /**
     * Ganchos executados antes e depois das operacoes de persistencia.
     */

    protected void beforePost(String transID) throws Exception {}
    protected void beforeInsert(String transID) throws Exception {}

    protected void beforeUpdate(String transID) throws Exception {}

    protected void beforeDelete(String transID) throws Exception {}

    protected void afterPost(String transID) throws Exception {}
    
    protected void afterInsert(String transID) throws Exception {}

    protected void afterUpdate(String transID) throws Exception {}

    protected void afterDelete(String transID) throws Exception {}
    
    /**
     * Insere informacao do objeto criado no SGBD
     */

    public void insert() throws Exception
    {
        insert(null);
    }

    public void insert(String transID) throws Exception
    {
        beforeInsert(transID);
        beforePost(transID);
        PObject pobject = getDBManager().insertObject(this, transID);
        loadFromPObject(pobject);
        afterPost(transID);
        afterInsert(transID);
    }

    /**
     * Atualiza no SGBD a informacao deste objeto e recarrega os valores
     * retornados.
     */
    public void update() throws Exception
    {
        update(null);
    }
    
    public void update(String transID) throws Exception
    {
        beforeUpdate(transID);        
        beforePost(transID);
        PObject pobject = getDBManager().updateObject(this, transID);
        loadFromPObject(pobject);
        afterPost(transID);
        afterUpdate(transID);
    }

    public void recover(String transID) throws Exception
	{
	}

    /**
     * Remove informacao do objeto do SGBD
    */

    public void delete() throws Exception
    {
        delete(null);
    }
 
    public void delete(String transID) throws Exception
    {
        beforeDelete(transID);
        getDBManager().deleteObject(this, transID);
        afterDelete(transID);
    }

    /**
     * Retorna a data e hora atuais da maquina local.
     */
    protected Timestamp getSysDateValue() throws Exception
	{
		java.util.Date dt = new java.util.Date();
		return new Timestamp(dt.getTime());
	}
    
    /**
     * Obtem a descricao do objeto; em caso de erro, retorna a mensagem do erro.
     */
    public String getDescription()
    {
        String description = "";
        
        try {
            description = getDBManager().getObjectDescription(this);
        }
        catch(Exception ex)
        {
            description = ex.getMessage();
        }
        return description;
    }

    public MetaCol[] getPropertiesMetaCols()
    {
        return null;
    }
    
    public MetaCol[] getDataMetaCols()
    {
        MetaCol[] metaCols = null;
        
        try {
            Vector v = getDBManager().getObjectMetaCols(this);
            if(v.size() > 0) {
                metaCols = new MetaCol[v.size()];
                Iterator i = v.iterator();
                int j=0;
                MetaCol[] auxMetaCols;
                
                while(i.hasNext())
                {
                    MetaCol metaCol = (MetaCol)i.next();
                    if(metaCol.isExportable() || metaCol.isVisible()) {
                        metaCols[j] = metaCol;
                        j++;
                    }
                }
                
                if(j < metaCols.length) {
                    auxMetaCols = metaCols;
                    metaCols = new MetaCol[j];
                    System.arraycopy(auxMetaCols, 0, metaCols, 0, j);
                }
            }
        }
        catch(Exception ex)
        {
            metaCols = null;
        }
        
        return metaCols;
    }
    
    

     /**
     * Retorna um Objeto Conexao.
     */
    public Connection getConnection() throws Exception {
        return getDBManager().getConnection();
    }

    public static Vector getList(String statement, Vector controls, PObject obj, String transID) throws Exception
    {
        return getDBManager().getList(statement, controls, obj, transID);
    }

    public static Vector getList(PObject obj, String transID) throws Exception
    {
        return getList(null, null, obj, transID);
    }


    public static PObject getObject(String statement, Vector controls, PObject obj, String transID) throws Exception
    {
        return getDBManager().getObject(statement, controls, obj, transID);
    }


    public static PObject getObject(PObject obj, String transID) throws Exception
    {
        return getDBManager().getObject(null, null, obj, transID);
    }

   /**
     * Recupera o ultimo valor da sequencia do objeto.
    */
    public static BigDecimalValue recuperaProximoID(PObject obj) throws Exception
    {
        BigDecimalValue result = new BigDecimalValue();

       	result.setValue(Sequence.getLastValue(obj));
 

        return result;
    }
    
    public static BigDecimalValue recuperaProximoID(PObject obj, String transID) throws Exception
    {
        BigDecimalValue result = new BigDecimalValue();

       	result.setValue(Sequence.getLastValue(obj, transID));

        return result;
    }
}
