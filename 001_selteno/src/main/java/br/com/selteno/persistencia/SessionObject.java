package br.com.selteno.persistencia;

import java.io.Serializable;

/**
 * <p>Title: SessionObject</p>
 * <p>Description: Objeto responsável por gerenciar a transação.</p>
 */
public abstract class SessionObject implements Serializable {
  protected String transID = null;

  /**
   * Método privado que retorna o DBManager
   * @return DBManagerInterface
   * @throws Exception
   */
  private static DBManagerInterface getDBManager() throws Exception {
    return DBManagerRemoteAcessor.getDBManager();
  }

  /**
   * Responsável por executar a transação. Abre a transação, chama o método
   * que efetivamente irá executar a transação e dependendo do retorno
   * dá commit ou rollback.
   * @throws Exception
   */
  public void execute() throws Exception {
    try {
      startTransaction();
      execute(transID);
      commit();
    }
    catch (Exception ex) {
      rollBack();
      throw ex;
    }
  }

  /**
   * Responsável por executar a transação. Utiliza um contexto de transação
   * existente passado pelo parâmetro transID, não abrindo um novo contexto de
   * transação
   * @throws Exception
   */
  public void execute(String transID) throws Exception {
    this.transID=transID;
    executeTransaction();
  }

  /**
   * Define a transID do objeto
   * @param transID
   */
  public void setTransID(String transID){
  	this.transID=transID;
  }

  /**
   * Abre uma transação
   * @throws Exception
   */
  private void startTransaction() throws Exception {
    transID = getDBManager().startTransaction();
  }

  /**
   * Comita uma transação
   * @throws Exception
   */
  private void commit() throws Exception {
    getDBManager().commit(transID);
  }

  /**
   * Cancela uma transação
   * @throws Exception
   */
  private void rollBack() throws Exception {
    getDBManager().rollBack(transID);
  }

  /**
   * <p>Método que a classe filha deve implementar</p>
   * @throws Exception
   */
  protected abstract void executeTransaction() throws Exception;

}
