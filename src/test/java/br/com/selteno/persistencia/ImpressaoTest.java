/*
 * A local ServerSocket on a free port receives the report request. The test expects 512 bytes, the
 * report name padded to 256 characters followed by name=value padded to 256, and then the end of
 * the stream.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ImpressaoTest {

	@Test
	public void relatorioEnviaCamposDe256Caracteres() throws Exception {
		try (ServerSocket impressora = new ServerSocket(0)) {
			Banco.local("print.host", "127.0.0.1", "print.port", String.valueOf(impressora.getLocalPort()));
			DBManager.getInstance();
			assertEquals("OK", DBManager.imprimirRelatorio("REL01", new String[] {"ano"}, new String[] {"2024"}));
			// Accepting after the call still works because the connection waits in the socket's
			// backlog.
			try (Socket s = impressora.accept()) {
				byte[] b = new byte[512];
				new DataInputStream(s.getInputStream()).readFully(b);
				// ISO-8859-1 maps each byte to one character, so character offset 256 is byte
				// offset 256.
				String enviado = new String(b, "ISO-8859-1");
				assertEquals("REL01", enviado.substring(0, 256).trim());
				assertEquals("ano=2024", enviado.substring(256).trim());
				assertEquals(-1, s.getInputStream().read());
			}
		}
	}
}
