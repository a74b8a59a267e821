/*
 * Round-trips bytes through EncryptEngine: generate a key pair, encrypt with the public key file,
 * decrypt with the private one and compare. The Cryptix provider is registered first because
 * EncryptEngine asks for its cipher name. The second test runs main, which works on fixed files
 * under c:\temp\teste, so it writes the input there and deletes the five files afterwards.
 */
package br.com.selteno.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;

import org.junit.Test;

import cryptix.jce.provider.CryptixCrypto;

public class EncryptEngineTest {

	@Test
	public void encriptaEDecriptaComOParGerado() throws Exception {
		Security.addProvider(new CryptixCrypto());
		EncryptEngine.generateKeys("target/ee-pub.key", "target/ee-prv.key");
		byte[] dados = "Back end: dados em claro\n".getBytes("UTF-8");
		Files.write(new File("target/ee-claro.txt").toPath(), dados);
		EncryptEngine.encryptFile("target/ee-claro.txt", "target/ee-cifrado.tcu", "target/ee-pub.key");
		EncryptEngine.decryptFile("target/ee-cifrado.tcu", "target/ee-decifrado.txt", "target/ee-prv.key");
		assertArrayEquals(dados, Files.readAllBytes(new File("target/ee-decifrado.txt").toPath()));
	}

	@Test
	public void mainExecutaAteOFimNosCaminhosQueNomeia() throws Exception {
		File claro = new File("c:\\temp\\teste\\teste.txt");
		File decifrado = new File("c:\\temp\\teste\\teste2.txt");
		byte[] dados = "texto do main".getBytes("UTF-8");
		Files.write(claro.toPath(), dados);
		try {
			EncryptEngine.main(new String[0]);
			// main is expected to leave the decrypted copy in teste2.txt.
			assertArrayEquals(dados, Files.readAllBytes(decifrado.toPath()));
		} finally {
			for (String nome : new String[] {"teste.txt", "teste.tcu", "teste2.txt", "public.key", "private.key"})
				new File("c:\\temp\\teste\\" + nome).delete();
		}
	}
}
