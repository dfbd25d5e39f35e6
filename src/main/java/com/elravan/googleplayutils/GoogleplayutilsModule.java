/*
 * Reports to scripts whether Google Play services can be used on the device.
 * isGooglePlayServicesEnabled first confirms by reflection that the GooglePlayServicesUtil and
 * ConnectionResult classes load. It then asks for availability using the application context and
 * returns true only when the answer is ConnectionResult.SUCCESS.
 */
package com.elravan.googleplayutils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

@SuppressWarnings("unused")
public class GoogleplayutilsModule extends KrollModule
{

	private static final String LCAT = "GoogleplayutilsModule";

	public boolean isGooglePlayServicesEnabled () {
		boolean ret = false;
		boolean canQuery = true;
		try {
			Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
		} catch (ClassNotFoundException e1) {
			Log.e(LCAT, "Device appears to not be able to access com.google.android.gms.common.GooglePlayServicesUtil");
			canQuery = false;
		}
		try {
			Class.forName("com.google.android.gms.common.ConnectionResult");
		} catch (ClassNotFoundException e1) {
			Log.e(LCAT, "Device appears to not be able to access com.google.android.gms.common.ConnectionResult");
			canQuery = false;
		}
		// A missing class, an exception from the check, or any status other than SUCCESS leaves
		// ret false.
		if (canQuery) {
			boolean gResultBool = false;
			int gResultValue = 0;
			try {
				gResultValue = GooglePlayServicesUtil.isGooglePlayServicesAvailable(TiApplication.getInstance());
				gResultBool = true;
			}catch (Exception e) {
				Log.e(LCAT, "Device is unable to check for Google Play Services!");
			}
			if (gResultBool && gResultValue == ConnectionResult.SUCCESS) ret = true;
		}
		return ret;
	}
	
	
	
	
	/**
	 * Prefers the current activity and falls back to the root activity when none is current.
	 */
	private Activity getAppceleratorActivity() {
		Activity activity = null;

		TiApplication appContext = TiApplication.getInstance();
		activity = appContext.getCurrentActivity();
		if (activity == null) {
			activity = appContext.getRootActivity();
		}

		return activity;
	}

}
