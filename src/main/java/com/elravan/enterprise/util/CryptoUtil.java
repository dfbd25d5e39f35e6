package com.elravan.enterprise.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts field values with AES-GCM under a key string: the AES key is the SHA-256 hash of the key
 * string. A result is the Base64 of the IV followed by the ciphertext and its tag. The IV is the
 * HMAC-SHA256 of the text under the key string, cut to 12 bytes, so the same text under one key
 * always gives the same result and different texts get their own nonce.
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
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		byte[] plain = value.toString().getBytes(StandardCharsets.UTF_8);
		byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(keyBytes);
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
		byte[] iv = Arrays.copyOf(mac.doFinal(plain), IV_LENGTH);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(plain);
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
	}
}
