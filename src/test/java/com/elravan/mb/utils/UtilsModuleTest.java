/*
 * Checks that UtilsModule.gc writes "garbage collection requested." as the first log entry under
 * the tag UtilsModule.
 */
package com.elravan.mb.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsModuleTest
{
  @Test
  public void gcRequestsACollectionAndLogsIt()
  {
    new UtilsModule().gc();

    assertEquals("garbage collection requested.", ShadowLog.getLogsForTag("UtilsModule").get(0).msg);
  }
}
