/*
 * Provides hybrid file encryption: an RSA key pair protects a random RC4 session key, and that
 * session key ciphers the file contents. generateKeys writes the RSA public key and private key to
 * two files. encryptFile reads the public key, ciphers the whole source file with a fresh RC4 key,
 * wraps that key with RSA, and serializes both byte arrays together as one SecretPackage.
 * decryptFile reverses these steps with the private key. The key files and package files are the
 * only state shared between calls, so a file can be decrypted only with the private key that pairs
 * with the public key used to encrypt it.
 */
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

public class EncryptEngine {
    /**
     * Generates 1024 bits RSA keys and saves them into pubFileName
     * and prvFileName.
     */
    public static void generateKeys(String pubFileName, String prvFileName)
    throws Exception {
        KeyPair kp;
        Key pubKey;
        Key prvKey;
        OutputStream out;

        System.out.println("Gerando par de chaves RSA...");

        // Create the keys!
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit modulus makes each RSA block 128 bytes, which sets the size of the wrapped
        // session key written later.
        kpg.initialize(1024);
        kp = kpg.generateKeyPair();
        System.out.println("Par de chaves gerado !!!");

        prvKey = kp.getPrivate();
        pubKey = kp.getPublic();

        System.out.println("Gravando arquivo de chave publica <"+ pubFileName +">");
        // For JCA RSA keys, getEncoded gives X.509 form for the public key and PKCS#8 form for the
        // private key, which are the specs the encrypt and decrypt methods parse.
        out = new FileOutputStream(pubFileName);
        out.write(pubKey.getEncoded());
        out.close();

        System.out.println("Gravando arquivo de chave privada <"+ prvFileName +">");
        out = new FileOutputStream(prvFileName);
        out.write(prvKey.getEncoded());
        out.close();
        System.out.println("FIM !!!\n");
    }

    /**
     * Decrypt a file using the key in keyFileName key file.
     */
    public static void decryptFile(
            String srcFileName, String dstFileName, String keyFileName)
    throws Exception {
        KeySpec keySpec;
        Key decryptionKey;
        Key secretKey;
        Cipher cipher;
        KeyFactory factory;
        ObjectInputStream in;
        FileOutputStream out;
        byte[] clearBytes;
        byte[] secretKeyCipheredBytes;
        byte[] secretKeyBytes;
        byte[] cipheredBytes;
        byte[] encodedKey;
        SecretPackage secretPackage;

        System.out.println("Decriptando arquivo...");

        System.out.println("Carregando chave RSA <"+ keyFileName +">");
        InputStream keyIn = new FileInputStream(keyFileName);
        // The buffer is sized from available() and filled by one read, so the whole key file is
        // taken as the encoded key.
        encodedKey = new byte[keyIn.available()];
        keyIn.read(encodedKey);
        keyIn.close();

        // Get the private key!
        keySpec = new PKCS8EncodedKeySpec(encodedKey);
        factory = KeyFactory.getInstance("RSA");
        decryptionKey = factory.generatePrivate(keySpec);

        // Read the file.
        System.out.println("Lendo arquivo de origem <"+ srcFileName +">");
        in = new ObjectInputStream(new FileInputStream(srcFileName));
        // The source must be a serialized SecretPackage as written by encryptFile; any other
        // content ends in a deserialization error or a ClassCastException.
        secretPackage = (SecretPackage) in.readObject();
        in.close();
        secretKeyCipheredBytes = secretPackage.secretKeyCipheredBytes;
        cipheredBytes = secretPackage.cipheredBytes;

        System.out.println("dados: "+ cipheredBytes.length +" bytes");
        System.out.println("chave: "+ secretKeyCipheredBytes.length +" bytes");

        // Decipher the secret key.
        System.out.print("Decriptando chave secreta com chave RSA: ");
        cipher = Cipher.getInstance("RSA/ECB/PKCS#1");
        cipher.init(Cipher.DECRYPT_MODE, decryptionKey);
        // Removing the PKCS#1 padding recovers the original session key bytes, 16 bytes for a key
        // made by encryptFile.
        secretKeyBytes = cipher.doFinal(secretKeyCipheredBytes);
        // The recovered bytes are wrapped in RawKey because Cipher.init needs a Key object, and
        // the algorithm name must be RC4 to match the cipher below.
        secretKey = new RawKey("RC4", secretKeyBytes);
        System.out.println(secretKeyBytes.length +" bytes");

        // Decipher the data with the secret key.
        System.out.print("Decriptando dados com chave secreta: ");
        cipher = Cipher.getInstance("RC4");
        // ENCRYPT_MODE is correct for decryption here because RC4 XORs the data with a keystream
        // derived only from the key; the same key therefore restores the clear bytes, and the
        // output length equals the input length.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        clearBytes = cipher.doFinal(cipheredBytes);
        System.out.println(clearBytes.length +" bytes");

        // Everything is done, save the decrypted file.
        out = new FileOutputStream(dstFileName);
        out.write(clearBytes);
        out.close();

        System.out.println("Arquivo decriptado gerado!");
        System.out.println("FIM !!!\n");
    }

    /**
     * Encrypt a file using the key in keyFileName key file.
     */
    public static void encryptFile(
            String srcFileName, String dstFileName, String keyFileName)
    throws Exception {
        KeySpec keySpec;
        Key encryptionKey;
        SecretKey secretKey;
        Cipher cipher;
        KeyFactory factory;
        ObjectOutputStream out;
        KeyGenerator kg;
        FileInputStream in;
        byte[] clearBytes;
        byte[] secretKeyCipheredBytes;
        byte[] secretKeyBytes;
        byte[] cipheredBytes;
        byte[] encodedKey;
        SecretPackage secretPackage;

        System.out.println("Encriptando arquivo...");

        System.out.println("Carregando chave RSA <"+ keyFileName +">");
        InputStream keyIn = new FileInputStream(keyFileName);
        encodedKey = new byte[keyIn.available()];
        keyIn.read(encodedKey);
        keyIn.close();

        // Get the public key!
        keySpec = new X509EncodedKeySpec(encodedKey);
        factory = KeyFactory.getInstance("RSA");
        encryptionKey = factory.generatePublic(keySpec);

        // Read the file.
        System.out.print("Carregando dados <"+ srcFileName +"> ");
        in = new FileInputStream(srcFileName);
        clearBytes = new byte[in.available()];
        in.read(clearBytes);
        in.close();
        System.out.println( clearBytes.length +" bytes");

        // Generate a session key.
        System.out.print("Gerando chave secreta: ");
        kg = KeyGenerator.getInstance("RC4");
        // A 128-bit key is 16 encoded bytes, which is the length printed next.
        kg.init(128);
        secretKey = kg.generateKey();
        secretKeyBytes = secretKey.getEncoded();
        System.out.println(secretKeyBytes.length +" bytes");

        // Cipher the data with the session key.
        cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        System.out.print("Encriptando dados com chave secreta: ");
        // RC4 is a stream cipher, so the ciphered data has exactly as many bytes as the clear
        // data, for example 1000 in and 1000 out.
        cipheredBytes = cipher.doFinal(clearBytes);
        System.out.println(cipheredBytes.length +" bytes");

        // Cipher the session key with the public key.
        System.out.print("Encriptando chave secreta com chave RSA: ");
        cipher = Cipher.getInstance("RSA/ECB/PKCS#1");
        cipher.init(Cipher.ENCRYPT_MODE,encryptionKey);
        // With PKCS#1 v1.5 padding a 1024-bit key accepts at most 128 - 11 = 117 input bytes, so
        // the 16-byte session key fits, and the result is always 128 bytes.
        secretKeyCipheredBytes = cipher.doFinal(secretKeyBytes);
        System.out.println(secretKeyCipheredBytes.length +" bytes");

        // Everything is done, save the file.
        secretPackage = new SecretPackage(cipheredBytes, secretKeyCipheredBytes);
        out = new ObjectOutputStream(new FileOutputStream(dstFileName));
        out.writeObject(secretPackage);
        out.close();

        System.out.println("Arquivo encriptado gerado!");
        System.out.println("FIM !!!\n");
    }

    /**
     * Runs a round trip in which each step reads files written by the step before it, so the order
     * of the three calls matters. The provider is registered first so its algorithms are available
     * to the getInstance lookups that follow.
     */
    public static void main(String[] args) {
        Security.addProvider(new CryptixCrypto());
        try {
            EncryptEngine.generateKeys("c:\\temp\\teste\\public.key" ,
                    "c:\\temp\\teste\\private.key");
            EncryptEngine.encryptFile("c:\\temp\\teste\\teste.txt" ,
                    "c:\\temp\\teste\\teste.tcu",
                    "c:\\temp\\teste\\public.key" );
            EncryptEngine.decryptFile("c:\\temp\\teste\\teste.tcu" ,
                    "c:\\temp\\teste\\teste2.txt",
                    "c:\\temp\\teste\\private.key");
        } catch( Exception ex ) {
            // Any failure in a step stops the remaining steps; the stack trace is printed and main
            // returns normally.
            ex.printStackTrace();
        }
    }

    /**
     * Serializable holder for the ciphered data and the RSA-wrapped key. Changes to this class can
     * stop older package files from deserializing, because no serialVersionUID is declared and
     * Java computes one from the class shape.
     */
    static private class SecretPackage implements Serializable {
        private byte[] cipheredBytes;
        private byte[] secretKeyCipheredBytes;

        SecretPackage(byte[] cipheredBytes, byte[] secretKeyCipheredBytes) {
            this.cipheredBytes = cipheredBytes;
            this.secretKeyCipheredBytes = secretKeyCipheredBytes;
        }
    }

    /**
     * Minimal Key that reports a fixed algorithm name, the RAW format, and its bytes, which is all
     * the RC4 cipher needs to initialise.
     */
    static private class RawKey implements Key {
        private final byte[] keyBytes;
        private final String alg;

        RawKey(String alg, byte[] keyBytes) {
            this.alg = alg;
            this.keyBytes = keyBytes;
        }

        public String getAlgorithm() {
            return this.alg;
        }

        public String getFormat() {
            return "RAW";
        }

        public byte[] getEncoded() {
            try {
                // The array is cloned so that callers cannot change the stored key bytes.
                return (byte[]) this.keyBytes.clone();
            } catch (final Throwable t) {
                RawKey.sneakyThrow(t);
                // This line never runs because sneakyThrow always throws, but the compiler still
                // requires a return value.
                return null;
            }
        }

        /**
         * T is inferred as an unchecked type at the call site, and the cast is erased at runtime,
         * so any Throwable is rethrown without being declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
            throw (T) t;
        }

    }

}
