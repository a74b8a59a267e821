/*
 * Runs GenerateKeys.main with a public key file name, a private key file name and a folder. It
 * then reads the files back as X.509 and PKCS#8 encoded RSA keys. A second test passes a plain
 * file as the folder and expects a printed warning instead.
 */
package br.com.selteno.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Test;

public class GenerateKeysTest {

	@Test
	public void geraParDeChavesRsaLegivel() throws Exception {
		GenerateKeys.main(new String[] {"pub.key", "prv.key", "target/chaves"});
		KeyFactory kf = KeyFactory.getInstance("RSA");
		RSAPublicKey pub = (RSAPublicKey) kf.generatePublic(
			new X509EncodedKeySpec(Files.readAllBytes(new File("target/chaves/pub.key").toPath())));
		RSAPrivateKey prv = (RSAPrivateKey) kf.generatePrivate(
			new PKCS8EncodedKeySpec(Files.readAllBytes(new File("target/chaves/prv.key").toPath())));
		// An equal modulus shows that the two files hold the halves of one key pair.
		assertEquals(pub.getModulus(), prv.getModulus());
	}

	@Test
	public void pastaQueEArquivoEAvisada() throws Exception {
		File arquivo = new File("target/nao-e-pasta");
		// createNewFile returns false if the file already exists. Either way the path names a
		// file, not a folder.
		arquivo.createNewFile();
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// Output is captured to read the warning, and it is restored in finally so that later
		// tests print normally even if main throws.
		System.setOut(new PrintStream(saida, true));
		try {
			GenerateKeys.main(new String[] {"pub.key", "prv.key", arquivo.getPath()});
		} finally {
			System.setOut(original);
		}
		assertTrue(saida.toString(), saida.toString().contains("não é um diretório"));
	}
}
