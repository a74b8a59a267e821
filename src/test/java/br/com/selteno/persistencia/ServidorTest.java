/*
 * Starts the server and expects "OK" from the remote status call and from the schedule call. A
 * properties file pointing at a port with nothing listening makes the schedule call return "Erro"
 * instead of throwing.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;

import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;

public class ServidorTest {

	@Test
	public void servidorRespondeOKENadaEscutandoDaErro() throws Exception {
		Banco.remoto();
		assertEquals("OK", DBManagerRemoteAcessor.getDBManager().status());
		assertEquals("OK", DBManagerRemoteAcessor.getScheduleDBManager("target/test-pers_cln.properties"));

		Properties p = new Properties();
		p.setProperty("container.host", "127.0.0.1");
		// portaLivre closes its socket, so nothing listens on the returned port.
		p.setProperty("container.port", String.valueOf(Banco.portaLivre()));
		p.setProperty("container.name", "reportsrv");
		p.store(new FileOutputStream("target/test-nada.properties"), null);
		assertEquals("Erro", DBManagerRemoteAcessor.getScheduleDBManager("target/test-nada.properties"));
	}
}
