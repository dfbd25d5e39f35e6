/*
 * Returns the push sender id from the app property mb.push.googleSender.id, or null when that
 * property is absent.
 */
package com.elravan.push.utils;

import org.appcelerator.titanium.TiApplication;

/**
 * Push settings read from the app properties.
 */
public final class CommonUtilities {
	public static final String PROPERTY_SENDER_ID = "mb.push.googleSender.id";

	private CommonUtilities() {
	}

	public static String getSenderId() {
		return TiApplication.getInstance().getAppProperties().getString(PROPERTY_SENDER_ID, null);
	}
}
