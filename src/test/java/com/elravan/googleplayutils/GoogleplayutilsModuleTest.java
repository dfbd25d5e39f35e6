package com.elravan.googleplayutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleplayutilsModuleTest
{
	@Test
	public void playServicesAreNotEnabledWhereTheyAreNotInstalled()
	{
		assertFalse(new GoogleplayutilsModule().isGooglePlayServicesEnabled());
		// The library answered: the module logged no failure to load or to query it.
		assertTrue(ShadowLog.getLogsForTag("GoogleplayutilsModule").isEmpty());
	}
}
