/*
 * Gives client code one DBManagerInterface that forwards every call to a DBManager, obtained
 * either in-process or by an RMI registry lookup, and can pin all work to one transaction id.
 * getDBManager hands out one shared accessor. Each forwarded method first calls
 * getRemoteDBManager, which reads host, port and name from a properties file on the first lookup,
 * caches the stub in static state and pings it with status on later calls. In unique transaction
 * mode, getTransID replaces the caller's ids with the id stored by startTransaction until commit,
 * rollBack or setTransactionMode clears it.
 */
package br.com.selteno.persistencia;

import java.io.FileInputStream;
import java.rmi.Naming;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/* -----------------------------------------------------------------------------------------------------------------------*
 | Classe  : DBManagerRemoteAcessor
 | Descricao : Esta classe implementa a interface DBManagerInterface delegando as chamadas de metodo para o server DBManager
 *
 * --
 */

public class DBManagerRemoteAcessor implements DBManagerInterface {
    /**
     * Filled by the two config loaders; a key absent from the file keeps the earlier value, so a
     * first load without container.port leaves the port at 0.
     */
    private static String dbManagerHost;
    private static int dbManagerPort;
    private static String dbManagerName;
    /**
     * Cached target shared by every caller; stays null until a lookup succeeds or local mode
     * assigns it.
     */
    private static DBManagerInterface dbManager = null;
    private static boolean localDBManager = false;
    private static DBManagerRemoteAcessor dbManagerRemoteAcessor = null;
    /**
     * These are instance fields, but getInstance hands out one object, so all callers share this
     * mode and stored id.
     */
    private int transactionMode = ClientContext.TRANSACTION_MODE_NOT_UNIQUE;
    private String transID = null;


    private DBManagerRemoteAcessor(){}
 
    /**
     * Creates the accessor on the first call and returns that same object on every later call.
     */
    static DBManagerRemoteAcessor getInstance(){
        if(dbManagerRemoteAcessor==null)dbManagerRemoteAcessor=new DBManagerRemoteAcessor();
        return dbManagerRemoteAcessor;
    }

    /**
     * Configuration file.
     */
    static String configFileName = "d:\\projetos\\ect\\sari\\pers_cln.properties";

    // ----------------------------------------------------------------------------------------------------------------------
    // Descricao  : Esta funcao obtem a referencia para o DBManager
    // Parametro  : Esta funcao nao possui parametros
    public static DBManagerInterface getDBManager() throws Exception {

        return DBManagerRemoteAcessor.getInstance();
    }

    /**
     * Local mode skips configuration and RMI entirely. Remote mode loads config and looks up
     * //host:port/name on the first call; later calls reuse the cached stub after probing it.
     */
    private static DBManagerInterface getRemoteDBManager() throws Exception {

        if (localDBManager) {
            dbManager = DBManager.getInstance();
        } else {
            try {

                if (dbManager == null) {
                    loadClientConfig();
                    System.out.println("Conectando RMI: //" + dbManagerHost + ":" + dbManagerPort + "/" + dbManagerName);
                    dbManager = (DBManagerInterface) Naming.lookup("//" + dbManagerHost + ":" + dbManagerPort + "/" + dbManagerName);
                    System.out.println("Conexao OK");
                } else {
                    // Remote call used as a liveness probe; if it throws, the catch below looks
                    // the name up again to replace the stale stub.
                    dbManager.status();
                }


            } catch (Exception ex) {
                // Failures are only printed. If the first config load or lookup failed, dbManager
                // is still null and null is returned; a failing re-lookup inside this catch is not
                // caught and propagates.
                System.out.println("Erro de Conexao RMI:"+ex.getMessage());
                if (dbManager != null) {
                        dbManager = (DBManagerInterface) Naming.lookup("//" + dbManagerHost + ":" + dbManagerPort + "/" +
                            dbManagerName);
                } 
            }
        }

        return dbManager;
    }

    /**
     * Loads the given file into the same static host, port and name that getRemoteDBManager uses,
     * then asks a freshly looked-up manager for status without touching the cached stub. A lookup
     * or status failure returns "Erro"; a config read failure is thrown.
     */
    public static String getScheduleDBManager(String clientConfigFileName) throws Exception {

            loadScheduleConfig( clientConfigFileName);

            try {

                    return ((DBManagerInterface) Naming.lookup("//" + dbManagerHost + ":" +
                                                      dbManagerPort + "/" + dbManagerName)).status();


            } catch (Exception ex) {
                return "Erro";

            }
    }

    /**
     * Scans every key and keeps only container.host, container.port and container.name; other keys
     * are ignored, and a non-numeric port throws NumberFormatException.
     */
    private static void loadScheduleConfig(String clientConfigFileName) throws Exception {
        // Carrega arquivo de configuração
        Properties dbProperties = new Properties();
        dbProperties.load(new java.io.FileInputStream(clientConfigFileName));

        Enumeration names = dbProperties.propertyNames();
        int i = 0;
        while (names.hasMoreElements()) {

            String dbProperty = (String) names.nextElement();

            if (dbProperty.equals("container.host")) {
                // Nome da maquina do container
                dbManagerHost = dbProperties.getProperty(dbProperty);

            } else
            if (dbProperty.equals("container.port")) {
                // Porta do container
                dbManagerPort = Integer.parseInt(dbProperties.getProperty(dbProperty));

            } else
            if (dbProperty.equals("container.name")) {
                // Nome do objeto registrado no container
                dbManagerName = dbProperties.getProperty(dbProperty);

            }
        }

    }

    /**
     * Same parsing as loadScheduleConfig, but reads from configFileName.
     */
    private static void loadClientConfig() throws Exception {
        // Carrega arquivo de configuração
        Properties dbProperties = new Properties();
        dbProperties.load(new java.io.FileInputStream(configFileName));

        Enumeration names = dbProperties.propertyNames();
        int i = 0;
        while (names.hasMoreElements()) {

            String dbProperty = (String) names.nextElement();

            if (dbProperty.equals("container.host")) {
                // Nome da maquina do container
                dbManagerHost = dbProperties.getProperty(dbProperty);

            } else
            if (dbProperty.equals("container.port")) {
                // Porta do container
                dbManagerPort = Integer.parseInt(dbProperties.getProperty(dbProperty));

            } else
            if (dbProperty.equals("container.name")) {
                // Nome do objeto registrado no container
                dbManagerName = dbProperties.getProperty(dbProperty);

            }
        }

    }

    static void setConfigurationFileName( String fileName ) {
        configFileName = fileName;
    }

    /**
     * Read only inside getRemoteDBManager, so a change takes effect on the next forwarded call.
     */
    static void setLocalDBManager( boolean local ) {
        localDBManager = local;
    }

    public void loadConfig() throws Exception  {
        getRemoteDBManager().loadConfig();
    }

    public Connection getConnection() throws Exception  {
        return getRemoteDBManager().getConnection() ;
    }

    public PObject insertObject(PObject obj, String transID) throws Exception {
       // Each forwarding method resolves the target again and substitutes the id through
       // getTransID, so in unique mode the transID argument is ignored.
       return getRemoteDBManager().insertObject(obj, getTransID(transID)) ;
    }

    public PObject updateObject(PObject obj, String transID) throws Exception {

        return getRemoteDBManager().updateObject( obj, getTransID(transID) ) ;
    }

    public void deleteObject(PObject obj, String transID) throws Exception {

        getRemoteDBManager().deleteObject( obj, getTransID(transID) ) ;
    }

    public PObject getObject(String where, Vector orderBy, PObject mask, String transID) throws Exception {
    
        return getRemoteDBManager().getObject( where, orderBy, mask, getTransID(transID)) ;
    }

    public Vector getList(String where, Vector orderBy, PObject mask, String transID) throws Exception {
        return getRemoteDBManager().getList( where, orderBy, mask, getTransID(transID)) ;
    }

    public Vector executeProcedure(String procedure, Vector params, boolean isfunction, String transID) throws Exception {
        return getRemoteDBManager().executeProcedure ( procedure, params, isfunction, getTransID(transID)) ;
    }

    public Query execSQL(Query query, String transID) throws Exception {
        return getRemoteDBManager().execSQL(query, getTransID(transID)) ;
    }

    public int execUPDATE(Query query, String transID) throws Exception {
        return getRemoteDBManager().execUPDATE(query,  getTransID(transID)) ;
    }

    /**
     * Unique mode opens a transaction only on the first call since the last clear; later calls
     * return the stored id, for example T1 and then T1 again. Other modes open a new transaction
     * on every call and overwrite the stored id.
     */
    public String startTransaction() throws Exception {
        String id = transID;
        if ( transactionMode == ClientContext.TRANSACTION_MODE_UNIQUE ) {
            if ( transID == null ) {
                transID = getRemoteDBManager().startTransaction();
                id = transID;
            }
        } else {
            transID = getRemoteDBManager().startTransaction();
            id = transID;
        }
        return id;
    }

    /**
     * Uses the caller's id rather than getTransID, then clears the stored id; if the remote commit
     * throws, the stored id is kept.
     */
    public void commit(String transID) throws Exception {
        getRemoteDBManager().commit(transID);
        this.transID = null;
    }

    /**
     * Same order as commit: the remote rollback runs first, and the stored id is cleared only if
     * it succeeds.
     */
    public void rollBack(String transID) throws Exception {
        getRemoteDBManager().rollBack(transID);
        this.transID = null;
    }

    public String status() throws Exception {
        return getRemoteDBManager().status() ;
    }

    public Vector getObjectMetaCols(PObject obj) throws Exception {
        return getRemoteDBManager().getObjectMetaCols(obj);
    }

    public String getObjectDescription(PObject obj) throws Exception {
        return getRemoteDBManager().getObjectDescription(obj);
    }

    /**
     * Drops the stored id without committing or rolling it back on the server.
     */
    public void setTransactionMode(int mode) {
        transID = null;
        transactionMode = mode;
    }

    private String getTransID(String id) {
        // In unique mode returns the stored id, or null if none has been started.
        if ( transactionMode == ClientContext.TRANSACTION_MODE_UNIQUE ) {
            return this.transID;
        } else {
            return id;
        }
    }
}
