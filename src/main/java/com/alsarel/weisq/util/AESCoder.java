/*
 * Encrypts and decrypts byte arrays with the shared static key and converts between bytes and hex
 * text, so ciphertext can travel as a string. Every call builds a fresh Cipher from the current
 * AES_KEY, so a key change takes effect on the next call.
 */
package com.alsarel.weisq.util;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding under the first 16 UTF-8 bytes of AES_KEY, which callers set before each use.
 */
public class AESCoder {

	public static String AES_KEY;

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Arrays.copyOf pads or truncates the key bytes to exactly 16, the AES-128 key length.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(AES_KEY.getBytes(UTF8), 16), "AES"));
		return cipher;
	}

	public static byte[] encrypt(byte[] data) {
		try {
			return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
		} catch (Exception e) {
			// Failures are wrapped in an unchecked exception so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	/** 解密失败时返回 null */
	public static String decrypt(byte[] data) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF8);
		} catch (Exception e) {
			return null;
		}
	}

	public static String bytes2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Two upper-case hex digits per byte; masking with 0xff keeps negative bytes from
			// sign-extending, so -1 becomes FF.
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		// An odd-length string drops its last character, a non-hex pair throws
		// NumberFormatException, and "3F" parses to 63.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
