/*
 * Encrypts strings with a password-based cipher, marks the result with a fixed prefix, and
 * decrypts such strings back. A static factory builds a cipher from the stored password. The
 * encrypt and decrypt paths each create their own cipher on first use and reuse it afterwards.
 * Encrypt returns the prefix followed by Base64 of the ciphertext of the UTF-8 bytes; decrypt
 * reverses this.
 */
package dev.util;

import dev.text.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CipherHelper {
	/**
	* Prefix used to identify value as encrypted<br>
	*/
	public final static String ENCRYPTED_PREFIX = "$ENCR$1$";
	
	protected String fPassword;
	
	protected Cipher fEncryptCipher;
	
	protected Cipher fDecryptCipher;
	
	public CipherHelper(final String aPassword) {
		fPassword = aPassword;
	}
	
	/**
	 * Both modes use the same salt and 20 iterations, so an encrypting and a decrypting cipher
	 * built from one password agree.
	 */
	protected static Cipher getCipher(final String aPassword, final int aMode) throws GeneralSecurityException {
		PBEParameterSpec paramSpec = 
			new PBEParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0}, 20);
		
		SecretKey secretKey = 
			SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(aPassword.toCharArray()));
		
		Cipher result = Cipher.getInstance("PBEWithMD5AndDES");
		
		result.init(aMode, secretKey, paramSpec);

		return result;
	}
	
	public String encrypt(final String aValue) throws GeneralSecurityException {
		String result = aValue;
				
		// Null, empty or already-prefixed input is returned unchanged, so encrypting twice yields
		// the same value.
		if (aValue != null && aValue.length() > 0 && !aValue.startsWith(ENCRYPTED_PREFIX)) {
			result = ENCRYPTED_PREFIX + encode(getEncryptCipher().doFinal(aValue.getBytes(StandardCharsets.UTF_8)));
		}		
		
		return result;
	}
	
	protected String encode(final byte[] aValue) {
		return Base64.encode(aValue);
	}
	
	protected byte[] decode(final String aValue) {
		return Base64.decode(aValue);
	}
	
	/**
	 * The password is read only on this first call; later changes to it do not affect the cached
	 * cipher.
	 */
	protected Cipher getEncryptCipher() throws GeneralSecurityException {
		if (fEncryptCipher == null) {
			fEncryptCipher = getCipher(fPassword, Cipher.ENCRYPT_MODE);
		}
		
		return fEncryptCipher;
	}
	
	protected Cipher getDecryptCipher() throws GeneralSecurityException {
		if (fDecryptCipher == null) {
			fDecryptCipher = getCipher(fPassword, Cipher.DECRYPT_MODE);
		}
		
		return fDecryptCipher;
	}
	
	public String decrypt(final String aValue) throws GeneralSecurityException {
		String result = aValue;
				
		if (aValue != null && aValue.length() > 0) {
			// Unprefixed values are treated as plaintext and returned as is, so decrypt accepts a
			// mix of both kinds.
			if (aValue.startsWith(ENCRYPTED_PREFIX)) {
				result = 
					new String(
						getDecryptCipher().doFinal(
							decode(aValue.substring(ENCRYPTED_PREFIX.length(), aValue.length()))), StandardCharsets.UTF_8);
			}
		}
		
		return result;
	}
}
