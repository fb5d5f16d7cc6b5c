package com.teldelor.pension.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * One-way digest of passwords, PINs and answers; a stored digest is checked by computing it again.
 */
public class PasswordDigest {

	private static final String ALGORITHM = "SHA-256";

	/**
	 * The same value always gives the same Base64 text, so a stored digest is compared as a
	 * string. A null value throws NullPointerException.
	 */
	public static String compute(String value) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
		return Base64.getEncoder().encodeToString(digest.digest(value.getBytes(StandardCharsets.UTF_8)));
	}
}
