/*
 * Stand-in for cryptix.jce.provider.CryptixCrypto, the Cryptix JCE provider,
 * which no registry serves. It supplies only the Cipher "RSA/ECB/PKCS#1" that
 * EncryptEngine asks for, handing the work to the JDK's RSA/ECB/PKCS1Padding.
 */
package cryptix.jce.provider;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;

public class CryptixCrypto extends Provider {

	public CryptixCrypto() {
		super("CryptixCrypto", "1.0", "Cipher RSA/ECB/PKCS#1 over the JDK's RSA");
		// Only this one Cipher name is registered; the real Cryptix provider supplies many other
		// algorithms, which this stub lacks.
		put("Cipher.RSA/ECB/PKCS#1", RSACipher.class.getName());
	}

	public static class RSACipher extends CipherSpi {
		private final Cipher rsa;

		public RSACipher() throws Exception {
			rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		}

		/**
		 * Mode and padding requests are ignored; every instance runs the JDK's
		 * RSA/ECB/PKCS1Padding whatever is asked.
		 */
		protected void engineSetMode(String mode) {
		}

		protected void engineSetPadding(String padding) {
		}

		protected int engineGetBlockSize() {
			return rsa.getBlockSize();
		}

		protected int engineGetOutputSize(int inputLen) {
			return rsa.getOutputSize(inputLen);
		}

		protected byte[] engineGetIV() {
			return rsa.getIV();
		}

		protected AlgorithmParameters engineGetParameters() {
			return rsa.getParameters();
		}

		protected void engineInit(int opmode, Key key, SecureRandom random) throws java.security.InvalidKeyException {
			rsa.init(opmode, key, random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
			rsa.init(opmode, key, params, random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
			rsa.init(opmode, key, params, random);
		}

		protected byte[] engineUpdate(byte[] input, int offset, int len) {
			return rsa.update(input, offset, len);
		}

		protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException {
			return rsa.update(input, offset, len, output, outputOffset);
		}

		protected byte[] engineDoFinal(byte[] input, int offset, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
			return rsa.doFinal(input, offset, len);
		}

		protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
			return rsa.doFinal(input, offset, len, output, outputOffset);
		}
	}
}
