/*
 * Runs CrudJob against a server started by Banco.remoto, and also checks that an insert is written
 * to the server's log file.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class CrudRemotoTest extends CrudJob {

	@BeforeClass
	public static void servidor() throws Exception {
		Banco.remoto();
	}

	@Test
	public void logGravaNoArquivoDoServidor() throws Exception {
		new Cliente(9, "Log").insert();
		// Deletes row 9 again so that it does not change the row counts in the shared test.
		new Cliente(9, null).delete();
		String log = new String(Files.readAllBytes(Paths.get(Banco.LOG)));
		assertTrue(log.contains("Inserindo br.com.selteno.persistencia.Cliente"));
	}
}
