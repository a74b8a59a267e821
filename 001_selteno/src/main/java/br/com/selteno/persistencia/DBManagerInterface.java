/*
 * Declares the remote operations that both the RMI client accessor and the generated stub
 * implement: storing, reading and deleting PObject records, running queries and stored procedures,
 * and handling transactions. Because it extends Remote, every method can be reached over RMI. A
 * method that takes a transID joins the transaction whose id startTransaction returned, and commit
 * or rollBack then ends that transaction.
 */
package br.com.selteno.persistencia;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Vector;

/* -----------------------------------------------------------------------------------------------------------------------*
 | Classe  : DBManagerInterface interface
 | Descricao : Esta interface ve contratos uma serie de operacoes basicas de acesso e manipualcao deobjetos PObject
 | em uma base de dados
 * --
 */
public interface DBManagerInterface extends Remote {

    // ----------------------------------------------------------------------------------------------------------------------
    // Descricao  : Esta funcao carrega as configuracoes do DBManager.
    // Parametro  : Esta funcao nao possui parametros
    public void loadConfig() throws Exception, java.rmi.RemoteException;


    /**
     * Insert and update hand back a PObject, while delete returns nothing.
     */
    public PObject insertObject(PObject obj, String transID) throws Exception, RemoteException ;
    public PObject updateObject(PObject obj, String transID) throws Exception, RemoteException ;
    public void deleteObject(PObject obj, String transID) throws Exception, RemoteException ;
    public PObject getObject(String where, Vector orderBy, PObject mask, String transId)
                                            throws Exception, RemoteException ;
    public Vector getList(String where, Vector orderBy, PObject mask, String transID)
                                            throws Exception, RemoteException ;
    /**
     * Declares only Exception, which still covers RemoteException, so callers must catch Exception
     * either way; the boolean is passed through as isfunction.
     */
    public Vector executeProcedure(String procedure, Vector params, boolean isfunction, String transID)
                                            throws Exception;
    public Query execSQL(Query query, String transID) throws Exception, RemoteException ;
    public int execUPDATE(Query query, String transID) throws Exception, RemoteException ;
    /**
     * Returns the id string that commit, rollBack and the transID parameters of the other methods
     * expect.
     */
    public String startTransaction() throws Exception, RemoteException ;
    public void commit(String transID) throws Exception, RemoteException ;
    public void rollBack(String transID) throws Exception, RemoteException ;
    public String status() throws Exception, RemoteException ;
    /**
     * The two metadata calls take only the PObject and no transID.
     */
    public Vector getObjectMetaCols(PObject obj) throws Exception, RemoteException ;
    public String getObjectDescription(PObject obj) throws Exception, RemoteException ;
    public Connection getConnection() throws Exception, RemoteException ;
}
