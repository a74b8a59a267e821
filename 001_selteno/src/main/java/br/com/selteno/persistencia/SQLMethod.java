/*
 * Groups a named SQL statement with a return type name and a parameter Vector, all set once by the
 * package-private constructor.
 */
package br.com.selteno.persistencia;

import java.util.Vector;

public class SQLMethod {
  String name = null;
  String statement = null;
  String returnType = null;
  Vector sqlParams = null;

  SQLMethod(String name, String statement, String returnType, Vector sqlParams) {
    this.name = name;
    this.statement = statement;
    this.returnType = returnType;
    this.sqlParams = sqlParams;
  }

}
