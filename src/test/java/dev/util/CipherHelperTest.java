/*
 * Unit tests for CipherHelper: encryption must add the prefix, hide the plaintext, pass empty and
 * null input through, and leave already-prefixed text unchanged.
 */
package dev.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CipherHelperTest {
	@Test
	public void encrypt() throws Exception {
		CipherHelper helper = new CipherHelper("secret");
		String result = helper.encrypt("value");
		assertTrue(result.startsWith(CipherHelper.ENCRYPTED_PREFIX));
		assertFalse(result.contains("value"));
		assertEquals("", helper.encrypt(""));
		assertNull(helper.encrypt(null));
		assertEquals(result, helper.encrypt(result));
	}
	
	@Test
	public void decrypt() throws Exception {
		// Encrypted by a separate instance with the same key, so decryption must depend only on
		// that key.
		String encrypted = new CipherHelper("secret").encrypt("value");
		CipherHelper helper = new CipherHelper("secret");
		assertEquals("value", helper.decrypt(encrypted));
		assertEquals("plain", helper.decrypt("plain"));
	}
}
