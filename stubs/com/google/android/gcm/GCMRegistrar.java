// Stand-in for GCMRegistrar of Google's GCM client library, which no registry serves: it sends the
// register and unregister requests to the device's push service and keeps the registration id in
// the app's preferences.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar
{
	/** The package of the device's push service. */
	private static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {}

	public static void register(Context context, String... senderIds)
	{
		context.startService(request(context, "com.google.android.c2dm.intent.REGISTER").putExtra("sender",
			TextUtils.join(",", senderIds)));
	}

	public static void unregister(Context context)
	{
		context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
	}

	/** The kept registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context)
	{
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId)
	{
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
	}

	/** A request names the app to the push service by a pending intent of the app's own. */
	private static Intent request(Context context, String action)
	{
		return new Intent(action).setPackage(PUSH_SERVICE_PACKAGE).putExtra("app",
			PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
	}

	private static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
