/*
 * Runs a stored procedure over JDBC. execute builds a call string with one placeholder per
 * parameter and prepares it on the given Connection. It then binds inputs and registers out
 * parameters, runs the call, copies out values back into the same StoredProcedureParameter objects
 * and closes the statement. The statement lives in a field between these steps, so the private
 * helpers depend on that order.
 */
package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class StoredProcedure {
  private Connection conn;
  private String procedureName;
  private StoredProcedureParameter[] parameters;
  private boolean function;
  /**
   * Created by buildStatement, then used by setParameters, the query and getParameters, and closed
   * as the last step of execute.
   */
  private CallableStatement callableStatement;

  public StoredProcedure(Connection conn, String procedureName,
                         StoredProcedureParameter[] parameters, boolean function) {
    this.conn = conn;
    this.procedureName = procedureName;
    this.parameters = parameters;
    this.function = function;
  }

  public void execute() throws SQLException {
    buildStatement();
    if (parameters != null)
      setParameters();

    callableStatement.executeQuery();

    if (parameters != null)
      getParameters();

    // The close comes after getParameters because out values can only be read from the still-open
    // statement.
    callableStatement.close();
  }

  private void buildStatement() throws SQLException {
    callableStatement = conn.prepareCall(getStoredProcedureStatement());

  }

  /**
   * With procedure P and three parameters this yields {call P(?,?,?)}, and with an empty array it
   * yields {call P()}.
   */
  private String getStoredProcedureStatement() {
    StringBuffer result = new StringBuffer();
    result.append("{call ");
    result.append(procedureName);
    result.append("(");
    // The separator starts empty, so no comma comes before the first placeholder.
    String separador = "";
    for (int i = 0; i < this.parameters.length; i++) {
      result.append(separador);
      result.append("?");
      separador = ",";
    }
    result.append(")");
    result.append("}");
    return result.toString();
  }

  private void setParameters() throws SQLException {
    for (int i = 0; i < parameters.length; i++) {
      // JDBC indexes start at 1, hence i + 1. An explicit type other than -1 is registered as
      // given. With -1, the type is inferred from the current value: String becomes VARCHAR,
      // Double or BigDecimal becomes NUMERIC, and Timestamp becomes DATE. Any other value leaves
      // the parameter unregistered.
      if (parameters[i].isReturnable()){
        if (parameters[i].getType() != -1)
          callableStatement.registerOutParameter(i + 1, parameters[i].getType());
        else
          if (parameters[i].getValue() instanceof String)
            callableStatement.registerOutParameter(i + 1, Types.VARCHAR);
          else
            if (parameters[i].getValue() instanceof Double)
              callableStatement.registerOutParameter(i + 1, Types.NUMERIC);
            else
              if (parameters[i].getValue() instanceof BigDecimal)
                callableStatement.registerOutParameter(i + 1, Types.NUMERIC);
              else
                if (parameters[i].getValue() instanceof Timestamp)
                  callableStatement.registerOutParameter(i + 1, Types.DATE);
      }

      // Every parameter, returnable or not, also gets an input value. A null value is bound
      // through setNull with the parameter's stored type.
      if (parameters[i].getValue() == null){
        callableStatement.setNull(i + 1, parameters[i].getType());
      }
      else{
        callableStatement.setObject(i + 1, parameters[i].getValue());
      }
    }
  }

  private void getParameters() throws SQLException {
    for (int i = 0; i < parameters.length; i++) {
      // Only VARCHAR, NUMERIC and DATE types are read back. The inference in setParameters never
      // changes getType, so a parameter typed -1 keeps its earlier value.
      if (parameters[i].isReturnable()) {
        if (parameters[i].getType() == Types.VARCHAR)
          parameters[i].setValue(callableStatement.getString(i + 1));
        else if (parameters[i].getType() == Types.NUMERIC)
          parameters[i].setValue(callableStatement.getBigDecimal(i + 1));
        else if (parameters[i].getType() == Types.DATE)
          parameters[i].setValue(callableStatement.getDate(i + 1));
      }
    }
  }

}
