/*
 * Exposes the encrypted property store to Titanium JavaScript as a module whose getProperty and
 * setProperty return result objects instead of throwing, logging each failure. One store instance,
 * built on the application context, backs every call. A reserved property name never reaches the
 * store; it switches a shared test flag that makes later reads and writes fail.
 */
package com.elravan.mb.secureprops;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class SecurePropertyStoreModule extends KrollModule
{
  private static final String LCAT = "SecurepropsModule";

  public static final String PROPERTY_TEST_ERROR_CONDITIONS = "com.elravan.mb.test_error_conditions";

  public static final String PROPERTY_USERNAME = "username";

  public static final String PROPERTY_ACCEPT_FLAG = "flag_accept";

  public static final String PROPERTY_SAVE_STATE = "saveState";

  public static final String PROPERTY_MUID = "muid";

  private SecurePropertyStore securePropertyStore;

  private AtomicBoolean errorConditionMode;

  public SecurePropertyStoreModule()
  {
    securePropertyStore = new SecurePropertyStore(TiApplication.getInstance()
        .getApplicationContext());

    errorConditionMode = new AtomicBoolean(false);
  }

  @Override
  public GetPropertyResultProxy getProperty(String propertyname)
  {
    GetPropertyResultProxy result;

    try
    {
      if (errorConditionMode.get())
      {
        throw new Exception(
            "getProperty failure due to error condition testing enabled");
      }

      String propertyValue = securePropertyStore.getProperty(propertyname);

      result = new GetPropertyResultProxy(propertyValue);
    }
    catch (Throwable t)
    {
      Log.w(LCAT,
          "Exception retrieving secure property: " + propertyname, t);

      // The caller receives the Throwable wrapped in place of a value.
      result = new GetPropertyResultProxy(t);
    }

    return (result);
  }

  public ErrorProxy setProperty(String propertyname, String propertyvalue)
  {
    ErrorProxy errorResult = null;

    try
    {
      // Check for special properties

      if (propertyname.equals(PROPERTY_TEST_ERROR_CONDITIONS))
      {
        // Only a case-insensitive "true" turns test mode on; any other value, null included, turns
        // it off. This branch runs even while the mode is on, so the mode can always be cleared.
        errorConditionMode.set("true".equalsIgnoreCase(propertyvalue));
      }
      else
      {
        if (errorConditionMode.get())
        {
          throw new Exception(
              "setProperty failure due to error condition testing enabled");
        }

        securePropertyStore.setProperty(propertyname, propertyvalue);
      }
    }
    catch (Throwable t)
    {
      Log.w(LCAT, "Exception setting secure property: " + propertyname,
          t);

      // A null name also ends here, because equals is called on it.
      errorResult = new ErrorProxy(t);
    }

    // Null means the value was stored or the test mode was switched.
    return (errorResult);
  }
}
