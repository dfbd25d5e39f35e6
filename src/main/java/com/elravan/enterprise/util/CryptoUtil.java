package com.elravan.enterprise.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts field values with AES-GCM under a key string: the AES key is the SHA-256 hash of the key
 * string. A result is the Base64 of a random IV followed by the ciphertext and its tag.
 */
public final class CryptoUtil {

	private static final CryptoUtil INSTANCE = new CryptoUtil();
	private static final int IV_LENGTH = 12;

	private final SecureRandom random = new SecureRandom();
	private String key;

	private CryptoUtil() {
	}

	public static CryptoUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * The key that encrypt(CharSequence) uses, made once from random bytes.
	 */
	public synchronized String getKey() {
		if (key == null) {
			byte[] keyBytes = new byte[32];
			random.nextBytes(keyBytes);
			key = Base64.getEncoder().encodeToString(keyBytes);
		}
		return key;
	}

	public String encrypt(CharSequence value) throws GeneralSecurityException {
		return encrypt(value, getKey());
	}

	public String encrypt(CharSequence value, String key) throws GeneralSecurityException {
		byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(value.toString().getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
	}
}
