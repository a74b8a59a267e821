/*
 * Tests call local() or remoto() before using the persistence layer. Both recreate the tables,
 * write a properties file with a fresh port, and point ServerContext or ClientContext at it. local
 * keeps the manager in-process and accepts key/value overrides. remoto starts the server and
 * writes a matching client properties file.
 */
package br.com.selteno.persistencia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/**
 * Test support: the shipped server properties pointed at a pcols folder that
 * also holds the test mappings, and plain JDBC for the tests' own tables.
 */
public class Banco {
	public static final String LOG = "target/test-persistencia.log";

	/**
	 * Each call opens and closes its own connection and runs the statements in order. The first
	 * one that fails throws, and the later ones do not run.
	 */
	public static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
			 Statement s = c.createStatement()) {
			for (String st : statements) s.execute(st);
		}
	}

	public static void tabelas() throws Exception {
		// TB_PEDIDO is dropped before TB_CLIENTE because of its foreign key. sequence.sql is
		// executed as a single statement string after the SEQUENCE table is dropped.
		sql("DROP TABLE IF EXISTS TB_PEDIDO", "DROP TABLE IF EXISTS TB_CLIENTE", "DROP SEQUENCE IF EXISTS SEQ_PEDIDO",
			"DROP TABLE IF EXISTS SEQUENCE",
			new String(Files.readAllBytes(new File("conf/sequence.sql").toPath())),
			"CREATE TABLE TB_CLIENTE (ID DECIMAL(10) PRIMARY KEY, NOME VARCHAR(40), VALOR DOUBLE, CRIADO DATETIME, FOTO BLOB)",
			"CREATE TABLE TB_PEDIDO (ID DECIMAL(10) PRIMARY KEY, CLIENTE_ID DECIMAL(10), DESCRICAO VARCHAR(40),"
				+ " FOREIGN KEY (CLIENTE_ID) REFERENCES TB_CLIENTE(ID))",
			"CREATE SEQUENCE SEQ_PEDIDO");
	}

	public static int portaLivre() throws Exception {
		// Port 0 makes the system pick a free port. The socket closes on return, leaving the port
		// free for the server to bind.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Writes the server properties for a test, with the given keys replaced. */
	public static String configuracao(String... chaveValor) throws Exception {
		File pcols = new File("target/test-pcols");
		pcols.mkdirs();
		// conf/pcols is copied first, so a test mapping with the same file name replaces the
		// shipped one.
		for (File dir : new File[] {new File("conf/pcols"), new File("target/test-classes/pcols")})
			for (File f : dir.listFiles())
				Files.copy(f.toPath(), new File(pcols, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties p = new Properties();
		p.load(new FileInputStream("conf/pers_srv.properties"));
		p.setProperty("pcolsdir", pcols.getPath());
		p.setProperty("container.port", String.valueOf(portaLivre()));
		// Arguments are read in pairs, key then value. For example, ImpressaoTest passes
		// print.host and print.port with their values.
		for (int i = 0; i < chaveValor.length; i += 2) p.setProperty(chaveValor[i], chaveValor[i + 1]);
		File f = new File("target/test-pers_srv.properties");
		p.store(new FileOutputStream(f), null);
		return f.getPath();
	}

	public static void local(String... chaveValor) throws Exception {
		tabelas();
		ServerContext.setConfigurationFileName(configuracao(chaveValor));
		ServerContext.setLogFileName(LOG);
		ClientContext.setLocalDBManager(true);
	}

	/** Starts the server as DBManager.main does and points the client at it. */
	public static void remoto() throws Exception {
		tabelas();
		String srv = configuracao();
		// The client must use the port that configuracao chose at random, so it is read back from
		// the server file written just above.
		DBManager.main(new String[] {srv, LOG});
		Properties s = new Properties();
		s.load(new FileInputStream(srv));
		Properties c = new Properties();
		c.load(new FileInputStream("conf/pers_cln.properties"));
		c.setProperty("container.port", s.getProperty("container.port"));
		c.store(new FileOutputStream("target/test-pers_cln.properties"), null);
		ClientContext.setConfigurationFileName("target/test-pers_cln.properties");
	}
}
