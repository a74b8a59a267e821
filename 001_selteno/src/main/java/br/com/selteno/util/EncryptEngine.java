package br.com.selteno.util;

import cryptix.jce.provider.CryptixCrypto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class EncryptEngine
{
	private static class RawKey implements Key {
		private final byte[] keyBytes;
		private final String alg;
		RawKey(String alg, byte[] keyBytes) { this.alg = alg; this.keyBytes = keyBytes; }
		public String getAlgorithm() { return this.alg; }
		public String getFormat() { return "RAW"; }
		public byte[] getEncoded() { return (byte[]) this.keyBytes.clone(); }
	}
	
	private static class SecretPackage implements Serializable {
		private byte[] cipheredBytes;
		private byte[] secretKeyCipheredBytes;
		SecretPackage(byte[] cipheredBytes, byte[] secretKeyCipheredBytes) {
			this.cipheredBytes = cipheredBytes;
			this.secretKeyCipheredBytes = secretKeyCipheredBytes;
		}
	}
	
	public static void generateKeys(String pubFileName, String prvFileName) throws Exception {
		System.out.println ("Gerando par de chaves RSA...");
		KeyPairGenerator kpg = KeyPairGenerator.getInstance ("RSA");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		System.out.println ("Par de chaves gerado !!!");
	
		Key prvKey = kp.getPrivate();
		Key pubKey = kp.getPublic();
		
		System.out.println ("Gravando arquivo de chave publica <"+pubFileName+">");
		OutputStream out = new FileOutputStream (pubFileName);
		out.write(pubKey.getEncoded());
		out.close();
		
		System.out.println ("Gravando arquivo de chave privada <"+prvFileName+">");
		out = new FileOutputStream (prvFileName);
		out.write(prvKey.getEncoded());
		out.close();
		
		System.out.println ("FIM !!!\n");
	}
	
	public static void decryptFile(String srcFileName, String dstFileName, String keyFileName) throws Exception {
		System.out.println ("Decriptando arquivo...");
		
		// carrega chave de encriptacao
		System.out.println ("Carregando chave RSA <"+keyFileName+">");
		InputStream keyIn = new FileInputStream (keyFileName);
		byte [] encodedKey = new byte [keyIn.available()];
		keyIn.read (encodedKey);
		keyIn.close();
		
		KeySpec keySpec = new PKCS8EncodedKeySpec (encodedKey);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		Key encryptionKey = factory.generatePrivate(keySpec);
	
		// carrega arquivo encriptado
		System.out.println ("Lendo arquivo de origem <"+srcFileName+">");
		ObjectInputStream in = new ObjectInputStream (new FileInputStream (srcFileName));
		
		SecretPackage secretPackage = (SecretPackage) in.readObject();
		in.close();
		byte [] secretKeyCipheredBytes = secretPackage.secretKeyCipheredBytes;
		byte [] cipheredBytes = secretPackage.cipheredBytes;
		
		System.out.println ("dados: "+cipheredBytes.length+" bytes");
		System.out.println ("chave: "+secretKeyCipheredBytes.length+" bytes");
		
		// decripta chave secreta com chave RSA
		System.out.print ("Decriptando chave secreta com chave RSA: ");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS#1");
		cipher.init(Cipher.DECRYPT_MODE, encryptionKey);
		byte [] secretKeyBytes = cipher.doFinal(secretKeyCipheredBytes);
		System.out.println (secretKeyBytes.length+" bytes");
	
		// decripta dados com chave secreta (RC4 e simetrico, o modo de encriptacao tambem decripta)
		System.out.print ("Decriptando dados com chave secreta: ");
		cipher = Cipher.getInstance("RC4");
		cipher.init(Cipher.ENCRYPT_MODE, new RawKey ("RC4", secretKeyBytes));
		byte [] clearBytes = cipher.doFinal(cipheredBytes);
		System.out.println (clearBytes.length+" bytes");
		
		// gera arquivo em claro
		FileOutputStream out = new FileOutputStream (dstFileName);
		out.write (clearBytes);
		out.close();
		System.out.println ("Arquivo decriptado gerado!");
		System.out.println ("FIM !!!\n");
	}
	
	public static void encryptFile(String srcFileName, String dstFileName, String keyFileName) throws Exception {
		System.out.println ("Encriptando arquivo...");
		
		// carrega chave de encriptacao
		System.out.println ("Carregando chave RSA <"+keyFileName+">");
		InputStream keyIn = new FileInputStream (keyFileName);
		byte [] encodedKey = new byte [keyIn.available()];
		keyIn.read (encodedKey);
		keyIn.close();
		
		KeySpec keySpec = new X509EncodedKeySpec (encodedKey);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		Key encryptionKey = factory.generatePublic(keySpec);
	
		// carrega arquivo com dados em claro
		System.out.print ("Carregando dados <"+srcFileName+"> ");
		FileInputStream in = new FileInputStream (srcFileName);
	
		byte [] clearBytes = new byte [in.available()];
		in.read (clearBytes);
		in.close();
		
		System.out.println (clearBytes.length+" bytes");
		
		// gera chave secreta simetrica de RC4
		System.out.print ("Gerando chave secreta: ");
		KeyGenerator kg = KeyGenerator.getInstance("RC4");
		kg.init(128);
		SecretKey secretKey = kg.generateKey();
		byte [] secretKeyBytes = secretKey.getEncoded();
		System.out.println (secretKeyBytes.length+" bytes");
		
		// encripta o conteudo do arquivo com a chave secreta
		Cipher cipher = Cipher.getInstance ("RC4");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		System.out.print ("Encriptando dados com chave secreta: ");
		byte [] cipheredBytes = cipher.doFinal(clearBytes);
		System.out.println (cipheredBytes.length+" bytes");
		
		// encripta chave secreta com chave RSA
		System.out.print ("Encriptando chave secreta com chave RSA: ");
		cipher = Cipher.getInstance ("RSA/ECB/PKCS#1");
		cipher.init(Cipher.ENCRYPT_MODE, encryptionKey);
		byte [] secretKeyCipheredBytes = cipher.doFinal(secretKeyBytes);
		System.out.println (secretKeyCipheredBytes.length+" bytes");
		
		// Pacote de dados encriptados
		SecretPackage secretPackage = new SecretPackage(cipheredBytes, secretKeyCipheredBytes);
		
		// gera arquivo encriptado
		ObjectOutputStream out = new ObjectOutputStream (new FileOutputStream (dstFileName));
		out.writeObject (secretPackage);
		out.close();
		System.out.println ("Arquivo encriptado gerado!");
		System.out.println ("FIM !!!\n");
	}

	
	public static void main (String[] args) {
		Security.addProvider (new CryptixCrypto());
		 
		try {
			generateKeys ("c:\\temp\\teste\\public.key", "c:\\temp\\teste\\private.key");
			
			encryptFile ("c:\\temp\\teste\\teste.txt", "c:\\temp\\teste\\teste.tcu", "c:\\temp\\teste\\public.key");
			decryptFile ("c:\\temp\\teste\\teste.tcu", "c:\\temp\\teste\\teste2.txt", "c:\\temp\\teste\\private.key");
		}	
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
