/*
 * Keeps a public DBManager field; the package-private constructor means only classes in this
 * package can create instances.
 */
package br.com.selteno.persistencia;

public class ReplicationManager {
  public DBManager m_DBManager;

  ReplicationManager() {

  }

  public String connect(String url_db, String passwd) {
    return null;
  }

}
