package com.elravan.mb.secureprops;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A secure property store
 * 
 */
public class SecurePropertyStore
{
  /**
   * Both files live in the app's files directory. If ud.mbf is missing, new random data is created
   * and the key changes, so an existing sstore.mbf is then decrypted with a different key.
   */
  private static final String STORE_FILE_NAME = "sstore.mbf";

  private static final String UNIQUE_DATA_FILE_NAME = "ud.mbf";

  /**
   * Length of the random per-install key material. It is also used as the copy buffer size, which
   * only sets the chunk size, not a limit on what is copied.
   */
  private static final int UNIQUE_DATA_SIZE = 128;

  private Context context;

  private Properties properties;

  private EncryptionSupport encryptionSupport;

  /**
   * Shared by all instances; only used to fill the unique data.
   */
  private static SecureRandom secureRandom = new SecureRandom();

  /**
   * @param appContext
   *          The application context
   */
  public SecurePropertyStore(Context appContext)
  {
    this.context = appContext;

    encryptionSupport = new EncryptionSupport();
  }

  /**
   * @return An enumeration of all property names
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  public Enumeration<String> getNames() throws SecurityException, Exception
  {
    // The cast holds because keys only enter through setProperty(String, String) or
    // Properties.load, both of which yield strings.
    return (Enumeration<String>) getProperties().propertyNames();
  }

  /**
   * @param propertyName
   *          The property name
   * @return The property value
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  public String getProperty(String propertyName) throws SecurityException,
      Exception
  {
    return getProperties().getProperty(propertyName);
  }

  /**
   * @param propertyName
   *          The property name
   * @param propertyValue
   *          The property value
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  public void setProperty(String propertyName, String propertyValue)
      throws SecurityException, Exception
  {
    // The in-memory value is set before the file is written. If storeProperties throws, this
    // instance keeps the new value while the file keeps the old one. A null name or value throws
    // NullPointerException from the underlying Hashtable.
    getProperties().setProperty(propertyName, propertyValue);

    // Every call re-encrypts and rewrites the whole store.
    storeProperties();
  }

  /**
   * @param input
   *          The input stream to read from
   * @param output
   *          The output stream to write to
   * @throws IOException
   *           if an I/O exception occurs
   */
  private void copyInputToOutput(InputStream input, OutputStream output)
      throws IOException
  {
    byte[] copyBuffer = new byte[UNIQUE_DATA_SIZE];

    int bytesRead;
    // Reads to end of stream and closes neither stream; callers own closing.
    while ((bytesRead = input.read(copyBuffer)) != -1)
    {
      output.write(copyBuffer, 0, bytesRead);
    }
  }

  /**
   * @param uniqueDataFile
   *          The unique data file
   * @return The new unique data
   * @throws FileNotFoundException
   *           if the unique data file cannot be written to
   * @throws IOException
   *           if a general I/O error occurs
   */
  private byte[] createPrivateKeyUniqueData(File uniqueDataFile)
      throws FileNotFoundException, IOException
  {
    byte[] data = new byte[UNIQUE_DATA_SIZE];

    // Runs only when ud.mbf does not exist, so this data stays fixed for as long as the file is
    // kept.
    secureRandom.nextBytes(data);

    FileOutputStream fos = null;

    try
    {
      fos = new FileOutputStream(uniqueDataFile);

      ByteArrayInputStream bis = new ByteArrayInputStream(data);

      copyInputToOutput(bis, fos);
    }
    finally
    {
      if (fos != null)
      {
        try
        {
          fos.close();
        }
        catch (IOException e)
        {
          // ignore
        }
      }
    }

    // Returns the in-memory copy, so the first call does not read the file back.
    return (data);
  }

  /**
   * @param storeFile
   *          The stored property file
   * @return The decrypted bytes
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  private byte[] decryptFileContents(File storeFile) throws SecurityException,
      Exception
  {
    byte[] decrypted;

    FileInputStream fis = null;

    try
    {
      fis = new FileInputStream(storeFile);

      ByteArrayOutputStream encryptedBytes = new ByteArrayOutputStream();

      // The whole file is buffered before the key is derived.
      copyInputToOutput(fis, encryptedBytes);

      // Derive private key

      byte[] keyData = getPrivateKeyData();

      // Exceptions propagate and leave the properties field null, so the next access tries to load
      // again.
      decrypted = encryptionSupport.decryptBytes(encryptedBytes.toByteArray(),
          keyData);
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {
          // ignore
        }
      }
    }

    return (decrypted);
  }

  /**
   * @return The application signature bytes
   * @throws IOException
   *           if a general I/O error occurs
   * @throws NameNotFoundException
   *           if the application's package info cannot be found
   */
  private byte[] getApplicationSignatureBytes() throws NameNotFoundException,
      IOException
  {
    String packageName = context.getPackageName();

    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
        packageName, PackageManager.GET_SIGNATURES);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // All signatures are concatenated in array order. A different signing certificate gives a
    // different key.
    for (Signature signature : packageInfo.signatures)
    {
      byte[] signatureBytes = signature.toByteArray();

      bos.write(signatureBytes);
    }

    byte[] signatureBytes = bos.toByteArray();

    return (signatureBytes);
  }

  /**
   * @return The derived private key data
   * @throws NoSuchAlgorithmException
   *           if the algorithm does not exist
   * @throws IOException
   *           if a general I/O error occurs
   * @throws NameNotFoundException
   *           if the application's package info cannot be found
   */
  private byte[] getPrivateKeyData() throws NoSuchAlgorithmException,
      IOException, NameNotFoundException
  {
    // Key input is the signature bytes followed by the unique data, then hashed. Changing either
    // part or their order makes existing stores decrypt with a different key.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // Add signature data

    byte[] signatureBytes = getApplicationSignatureBytes();

    bos.write(signatureBytes);

    // Add unique device data

    byte[] uniqueData = getPrivateKeyUniqueData();

    bos.write(uniqueData);

    // Hash bytes

    byte[] data = bos.toByteArray();

    byte[] keyData = EncryptionSupport.generateMessageDigestHash(data);

    return (keyData);
  }

  /**
   * @return The loaded properties
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  private Properties getProperties() throws SecurityException, Exception
  {
    // Loaded once on first access and cached. Later changes to the file on disk are not seen by
    // this instance.
    if (properties == null)
    {
      properties = loadProperties();
    }

    return (properties);
  }

  /**
   * @return The unique data for the private key
   * @throws IOException
   *           if a general I/O error occurs
   */
  private byte[] getPrivateKeyUniqueData() throws IOException
  {
    // A missing file always causes new data to be generated rather than an error.
    File uniqueDataFile = new File(context.getFilesDir(), UNIQUE_DATA_FILE_NAME);

    byte[] uniqueData;

    if (uniqueDataFile.exists())
    {
      uniqueData = readStoredPrivateKeyUniqueData(uniqueDataFile);
    }
    else
    {
      uniqueData = createPrivateKeyUniqueData(uniqueDataFile);
    }

    return (uniqueData);
  }

  /**
   * @return The loaded properties
   * @throws SecurityException
   *           if unable to access stored properties
   * @throws Exception
   *           if a general failure occurs
   */
  private Properties loadProperties() throws SecurityException, Exception
  {
    Properties pp = new Properties();

    File storeFile = new File(context.getFilesDir(), STORE_FILE_NAME);

    // No store file, as on first run, gives an empty property set.
    if (storeFile.exists())
    {
      byte[] decryptedContents = decryptFileContents(storeFile);

      // Load properties

      ByteArrayInputStream bis = new ByteArrayInputStream(decryptedContents);

      // load(InputStream) reads ISO 8859-1 with escapes, matching what store(OutputStream) writes.
      pp.load(bis);
    }

    return (pp);
  }

  /**
   * @param uniqueDataFile
   *          The unique data file
   * @return The stored private key unique data
   * @throws FileNotFoundException
   *           if the unique data file cannot be found
   * @throws IOException
   *           if a general I/O error occurs
   */
  private byte[] readStoredPrivateKeyUniqueData(File uniqueDataFile)
      throws FileNotFoundException, IOException
  {
    FileInputStream fis = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    try
    {
      fis = new FileInputStream(uniqueDataFile);

      copyInputToOutput(fis, bos);
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {
          // ignore
        }
      }
    }

    return (bos.toByteArray());
  }

  /**
   * Stores the properties in an encrypted form
   */
  private void storeProperties() throws Exception
  {
    // Always non-null when reached from setProperty, which loads first.
    if (properties != null)
    {
      // First convert the properties to a byte array

      ByteArrayOutputStream plaintextBytes = new ByteArrayOutputStream();

      // store still writes a timestamp comment line, so the plaintext differs on every save.
      properties.store(plaintextBytes, null);

      // Encrypt

      byte[] keyData = getPrivateKeyData();

      byte[] encryptedBytes = encryptionSupport.encryptBytes(
          plaintextBytes.toByteArray(), keyData);

      // Finally write file

      FileOutputStream outputStream = null;

      try
      {
        // MODE_PRIVATE truncates the existing file. A write that throws after this point can leave
        // it partly written.
        outputStream = context.openFileOutput(STORE_FILE_NAME,
            Context.MODE_PRIVATE);

        outputStream.write(encryptedBytes);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e)
          {
            // ignore
          }
        }
      }
    }
  }
}
