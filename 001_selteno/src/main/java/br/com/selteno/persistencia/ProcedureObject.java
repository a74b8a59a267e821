package br.com.selteno.persistencia;

import java.io.Serializable;
import java.util.Vector;

public abstract class ProcedureObject implements Serializable {
  protected String transID = null;

  /**
   * Método privado que retorna o DBManager
   * 
   * @return DBManagerInterface
   * @throws Exception
   */
  private static DBManagerInterface getDBManager()
    throws Exception {
    return DBManagerRemoteAcessor.getDBManager();
  }

  /**
   * Executa uma procedure
   * 
   * @param procedureName
   * @param parameters
   * @param function
   * @param transID
   * @return parâmetros atualizados após a execução
   * @throws Exception
   */
  protected final StoredProcedureParameter[] executeProcedure(String procedureName,
                                                              StoredProcedureParameter[] parameters,
                                                              boolean function,
                                                              String transID)
    throws Exception {
    Vector vParameters = new Vector(parameters.length);
    for (int i = 0; i < parameters.length; i++) {
      vParameters.add(parameters[i]);
    }
    vParameters = getDBManager().executeProcedure(procedureName, vParameters, function, transID);
    for (int i = 0; i < parameters.length; i++) {
      parameters[i] = (StoredProcedureParameter) vParameters.elementAt(i);
    }
    return parameters;
  }

  /**
   * Abre uma transação
   * 
   * @throws Exception
   */
  protected final void startTransaction()
    throws Exception {
    transID = getDBManager().startTransaction();
  }

  /**
   * Comita uma transação
   * 
   * @throws Exception
   */
  protected final void commit()
    throws Exception {
    getDBManager().commit(transID);
  }

  /**
   * Cancela uma transação
   * 
   * @throws Exception
   */
  protected final void rollBack()
    throws Exception {
    getDBManager().rollBack(transID);
  }
}
