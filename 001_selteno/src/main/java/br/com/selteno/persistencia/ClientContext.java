package br.com.selteno.persistencia;

/**
 * He um proxy para a classe DBManagerRemoteAcessor, para esconder os metodos nao usados pelo cliente
 */
public class ClientContext {

	/**
	 * Metodo delegado para setar o arquivo que contem as informacoes sobre  os  esquemas
	 * utilizados para mapear o relacionamento entre as classes e os objetos que serao persistidos
	 */
	public static void setConfigurationFileName(String f) {
		DBManagerRemoteAcessor.setConfigurationFileName(f);
	}

	/**
	 * Metodo delegado para setar o arquivo que vai receber o log do servidor
	 */
	public static void setLogFileName(String f) {
		PObject.setLogFileName(f);
	}

	/**
	 * Metodo delegado para setar o banco de dados serah acessado apenas localmente atraves da JVM,se setado
	 * para 'true' o persistencia funcionara como LocalManager atraves da JVM, tornando-se local a JVM
	 */
	public static void setLocalDBManager(boolean b) {
		DBManagerRemoteAcessor.setLocalDBManager(b);
	}

	/**
	 * Metodo utilizado para permitir ou nao transacoes
	 */
	public static void setTransactionMode(int transactionMode) {
		DBManagerRemoteAcessor.getInstance().setTransactionMode(transactionMode);
	}

	public static int TRANSACTION_MODE_NOT_UNIQUE = 0;
	public static int TRANSACTION_MODE_UNIQUE = 1;
}
