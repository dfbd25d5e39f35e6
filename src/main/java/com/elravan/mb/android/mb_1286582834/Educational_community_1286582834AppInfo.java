/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo, and seeds
 * startup settings into the application's properties when it is constructed. In this app the
 * constructor runs from TiApplication.onCreate and writes each key into both the system and the
 * app property stores. Every getter then returns a literal, with no state involved.
 */
package com.elravan.mb.android.mb_1286582834;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class Educational_community_1286582834AppInfo implements ITiAppInfo {
	private static final String LCAT = "AppInfo";

	@SuppressWarnings("unused")
	public Educational_community_1286582834AppInfo(TiApplication app) {
		// Each setting is written twice with identical values, once per store, so a key read from
		// either store gives the same result; changing one line of a pair without the other would
		// make the stores disagree.
		TiProperties systemProperties = app.getSystemProperties();
		TiProperties appProperties = app.getAppProperties();
		systemProperties.setString("mb.push.backup.newmessagetitle", "New Message");
		appProperties.setString("mb.push.backup.newmessagetitle", "New Message");
		systemProperties.setString("mb.push.googleSender.id", "${mode.smartphone.android.push.google_sender_ID}");
		appProperties.setString("mb.push.googleSender.id", "${mode.smartphone.android.push.google_sender_ID}");
		systemProperties.setString("mb.pushprovider.name", "Xtify");
		appProperties.setString("mb.pushprovider.name", "Xtify");
		systemProperties.setString("ti.deploytype", "production");
		appProperties.setString("ti.deploytype", "production");
		systemProperties.setString("ti.ui.defaultunit", "dp");
		appProperties.setString("ti.ui.defaultunit", "dp");
		systemProperties.setBool("ti.android.bug2373.finishfalseroot", true);
		appProperties.setBool("ti.android.bug2373.finishfalseroot", true);
		// 32 * 1024 evaluates to 32768.
		systemProperties.setInt("ti.android.threadstacksize", 32 * 1024);
		appProperties.setInt("ti.android.threadstacksize", 32 * 1024);

	}
	public String getId() {
		return "com.elravan.mb.android.mb_1286582834";
	}

	public String getName() {
		return "Educational_community_1286582834";
	}

	public String getVersion() {
		return "202375185";
	}

	public String getPublisher() {
		return "Example Credit Union";
	}

	public String getUrl() {
		return "http://www.vendor.example";
	}

	public String getCopyright() {
		return "Copyright 2007-2013";
	}

	public String getDescription() {
		return "Example Credit Union Mobile Banking";
	}

	public String getIcon() {
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled() {
		
		return false;
	}

	public String getGUID() {
		return "YOUR_APP_GUID";
	}

	public boolean isFullscreen() {
		return false;
	}

	/**
	 * Unlike isFullscreen, this returns true, so the navigation bar is reported as hidden.
	 */
	public boolean isNavBarHidden() {
		return true;
	}
}
