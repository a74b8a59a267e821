/*
 * Static entry point for database setup. The configuration file name, log file name, resource link
 * and context type are handed straight to static DBManager setters. The flag for showing database
 * exception messages is the only setting kept in this class. Because every setting is static, a
 * change affects all callers in the process, and creating an instance holds no state.
 */
package br.com.selteno.persistencia;

/**
 * <p>Description: Define configurações para conexão com o banco de dados utilizando recursos do servidor.</p>
 */

public class ServerContext {
  /**
   * Defaults to false, so getShowDBExceptionMessage returns false until the setter is called.
   */
  private static boolean showDBExceptionMessage = false;

  public ServerContext() {
  }

  public static void setConfigurationFileName(String configurationFileName) {
    DBManager.setConfigurationFileName(configurationFileName);
  }

  public static void setLogFileName(String logFileName) {
    DBManager.setLogFileName(logFileName);
  }

  public static void setShowDBExceptionMessage(boolean showDBExceptionMessage) {
    ServerContext.showDBExceptionMessage = showDBExceptionMessage;
  }

  public static void setResourceLink(String resourceLink) {
    DBManager.setResourceLink(resourceLink);
  }

  public static void setContextType(String contextType) {
    DBManager.setContextType(contextType);
  }

  public static boolean getShowDBExceptionMessage() {
    return showDBExceptionMessage;
  }

}
