/*
 * Tests SecurePropertyStoreModule against the app's files dir. A value set through one instance is
 * read by any new instance, and the store file sstore.mbf holds no plain values. ud.mbf is written
 * once and then kept. Every test starts with the app signed by a fixed certificate, and a store
 * written under one signature is an error result when read under another. signApp is public so
 * ScriptBindingsTest can sign the app the same way.
 */
package com.elravan.mb.secureprops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePropertyStoreModuleTest
{
  /**
   * Gives the app's package a signing certificate, as the device does for an installed app.
   */
  public static void signApp(String signatureHex)
  {
    Application app = RuntimeEnvironment.getApplication();
    // Replaces the signatures in Robolectric's package info for the app's own package, so the
    // signature the module reads for the app is this one.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(
        app.getPackageName()).signatures = new Signature[] { new Signature(signatureHex) };
  }

  @Before
  public void setUp()
  {
    signApp("3082010a0282010100c0ffee");
  }

  @Test
  public void setPropertyIsReadBackByThisAndANewModule()
  {
    SecurePropertyStoreModule module = new SecurePropertyStoreModule();

    assertNull(module.setProperty("username", "alice"));

    GetPropertyResultProxy result = module.getProperty("username");
    assertFalse(result.isErrorResult());
    assertEquals("alice", result.getPropertyValue());
    // A fresh instance reads "alice" too, so the value lives in files and not in the instance.
    assertEquals("alice", new SecurePropertyStoreModule().getProperty("username").getPropertyValue());
  }

  @Test
  public void theStoreFileIsEncryptedAndTheUniqueDataIsMadeOnce() throws Exception
  {
    File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
    SecurePropertyStoreModule module = new SecurePropertyStoreModule();

    module.setProperty("username", "alice");
    // ud.mbf exists after the first set. Its bytes are compared after later sets by this instance
    // and a new one.
    byte[] uniqueData = Files.readAllBytes(new File(filesDir, "ud.mbf").toPath());
    module.setProperty("muid", "m-1");
    new SecurePropertyStoreModule().setProperty("saveState", "on");

    // ISO-8859-1 maps each byte to one character, so any byte content can be searched for "alice"
    // as plain text.
    String stored = new String(Files.readAllBytes(new File(filesDir, "sstore.mbf").toPath()), StandardCharsets.ISO_8859_1);
    assertFalse(stored.contains("alice"));
    assertArrayEquals(uniqueData, Files.readAllBytes(new File(filesDir, "ud.mbf").toPath()));
    assertEquals("m-1", new SecurePropertyStoreModule().getProperty("muid").getPropertyValue());
  }

  @Test
  public void aNameNeverSetGivesNullAndNoError()
  {
    // A name never set gives a null value, with no error flag and no error object.
    GetPropertyResultProxy result = new SecurePropertyStoreModule().getProperty("flag_accept");

    assertFalse(result.isErrorResult());
    assertNull(result.getPropertyValue());
    assertNull(result.getError());
  }

  @Test
  public void errorConditionModeFailsGetAndSetUntilItIsTurnedOff()
  {
    SecurePropertyStoreModule module = new SecurePropertyStoreModule();
    module.setProperty("username", "alice");

    // "TRUE" in upper case turns the mode on, and setting the mode property itself still succeeds.
    assertNull(module.setProperty(SecurePropertyStoreModule.PROPERTY_TEST_ERROR_CONDITIONS, "TRUE"));
    GetPropertyResultProxy result = module.getProperty("username");
    assertTrue(result.isErrorResult());
    assertEquals("getProperty failure due to error condition testing enabled", result.getError().getText());
    assertEquals("setProperty failure due to error condition testing enabled", module.setProperty("username", "bob").getText());

    module.setProperty(SecurePropertyStoreModule.PROPERTY_TEST_ERROR_CONDITIONS, "false");
    // "alice" survives because the failed set of "bob" wrote nothing.
    assertEquals("alice", module.getProperty("username").getPropertyValue());
  }

  @Test
  public void aStoreWrittenUnderAnotherSignatureIsAnErrorResult()
  {
    new SecurePropertyStoreModule().setProperty("username", "alice");

    // The signature changes after the write, so a new module can no longer read the store and
    // returns no value.
    signApp("3082010a0282010100beef");
    GetPropertyResultProxy result = new SecurePropertyStoreModule().getProperty("username");

    assertTrue(result.isErrorResult());
    assertNull(result.getPropertyValue());
  }
}
