package com.elravan.mb.secureprops;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption of the store's bytes. The output is a random IV followed by the ciphertext and
 * its tag, so decrypting with any other key fails.
 */
public class EncryptionSupport
{
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";

  private static final int IV_LENGTH = 12;

  private static final int TAG_BITS = 128;

  private static SecureRandom secureRandom = new SecureRandom();

  /**
   * @param data
   *          The data to hash
   * @return The SHA-256 hash, 32 bytes: an AES-256 key
   * @throws NoSuchAlgorithmException
   *           if the algorithm does not exist
   */
  public static byte[] generateMessageDigestHash(byte[] data)
      throws NoSuchAlgorithmException
  {
    return (MessageDigest.getInstance("SHA-256").digest(data));
  }

  /**
   * @param plain
   *          The bytes to encrypt
   * @param keyData
   *          The AES key
   * @return The IV followed by the ciphertext
   * @throws GeneralSecurityException
   *           if encryption fails
   */
  public byte[] encryptBytes(byte[] plain, byte[] keyData)
      throws GeneralSecurityException
  {
    byte[] iv = new byte[IV_LENGTH];

    secureRandom.nextBytes(iv);

    Cipher cipher = Cipher.getInstance(TRANSFORMATION);

    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyData, "AES"),
        new GCMParameterSpec(TAG_BITS, iv));

    byte[] encrypted = new byte[IV_LENGTH + cipher.getOutputSize(plain.length)];

    System.arraycopy(iv, 0, encrypted, 0, IV_LENGTH);

    cipher.doFinal(plain, 0, plain.length, encrypted, IV_LENGTH);

    return (encrypted);
  }

  /**
   * @param encrypted
   *          The IV followed by the ciphertext
   * @param keyData
   *          The AES key
   * @return The decrypted bytes
   * @throws GeneralSecurityException
   *           if the key is wrong or the data was altered
   */
  public byte[] decryptBytes(byte[] encrypted, byte[] keyData)
      throws GeneralSecurityException
  {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);

    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyData, "AES"),
        new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_LENGTH));

    return (cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH));
  }
}
