/*
 * Exposes a gc method that asks the JVM to run garbage collection and then logs that the request
 * was made.
 */
package com.elravan.mb.utils;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;

public class UtilsModule extends KrollModule
{
  private static final String TAG = "UtilsModule";

  public void gc()
  {
    System.gc();
    Log.d(TAG, "garbage collection requested.");
  }

}
