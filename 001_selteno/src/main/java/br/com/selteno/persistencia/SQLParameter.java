/*
 * A Parameter whose value is assigned once at construction through the inherited setValue.
 */
package br.com.selteno.persistencia;

public class SQLParameter extends Parameter {

  public SQLParameter(Object value) {
    setValue(value);
  }
}
