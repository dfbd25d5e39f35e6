package com.elravan.mb.checkdeposit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Data kept in a temporary file, encrypted with AES-GCM. The key stays in this object, never in the
 * file; the file holds the IV followed by the ciphertext.
 */
public class EncryptedTempData implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;

	private final File file;
	private final SecretKey key;

	private EncryptedTempData(File file, SecretKey key) {
		this.file = file;
		this.key = key;
	}

	public static EncryptedTempData create(File dir, byte[] data) throws IOException, GeneralSecurityException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		keyGenerator.init(256);
		SecretKey key = keyGenerator.generateKey();
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		File file = File.createTempFile("capture", ".enc", dir);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(cipher.getIV());
			out.write(cipher.doFinal(data));
		} finally {
			out.close();
		}
		return new EncryptedTempData(file, key);
	}

	/**
	 * Reads the data back and removes the file, whether or not the read succeeds.
	 */
	public byte[] readAndDelete() throws IOException, GeneralSecurityException {
		try {
			byte[] stored = Files.readAllBytes(file.toPath());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, stored, 0, IV_LENGTH));
			return cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
		} finally {
			file.delete();
		}
	}
}
