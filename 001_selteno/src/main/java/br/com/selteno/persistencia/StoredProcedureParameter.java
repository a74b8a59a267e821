package br.com.selteno.persistencia;

/**
 * <p>Title: ProcedureParameter</p>
 * <p>Description: Parâmetros que serão passados para a procedure.</p>
 */

public class StoredProcedureParameter extends Parameter {
  private boolean returnable = false;
  /**
   * Construtor
   * @param value Valor a ser associado ao parâmetro
   */
  public StoredProcedureParameter(Object value){
    this(value, false);
  }

  /**
   * Construtor
   * @param value Valor a ser associado ao parâmetro
   * @param returnable O parâmetro será retornável
   */
  public StoredProcedureParameter(Object value, boolean returnable) {
    setValue(value);
    this.returnable = returnable;
  }

  /**
   * Retorna a indicação do parâmetro ser retornável
   * @return returnable
   */
  public boolean isReturnable() {
    return returnable;
  }
}
