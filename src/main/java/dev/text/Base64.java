/*
 * Thin static wrappers over the JDK standard Base64 codec, converting byte arrays to strings and
 * back.
 */
package dev.text;

public class Base64 {
	public static String encode(final byte[] aValue) {
		return java.util.Base64.getEncoder().encodeToString(aValue);
	}
	
	public static byte[] decode(final String aValue) {
		return java.util.Base64.getDecoder().decode(aValue);
	}
}
