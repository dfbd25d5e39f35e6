/*
 * Handles the push service's callbacks: a registration id or error code goes to the GCMModule
 * instance when one exists, and unregistration is only logged. onMessage copies every intent extra
 * into a map. While GCMModule.isLoaded() is true the map goes straight to sendMessage; otherwise
 * it is posted as a notification on the "push" channel that opens the app's launch activity. The
 * notification's tag and id come from the message's own tag, notificationId and messageId fields,
 * so recomputing getNotificationId from the same two ids gives the id it was posted under.
 */
package com.drasanor.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.HashMap;
import java.util.Objects;

import org.appcelerator.titanium.TiApplication;

/**
 * Receives the push service's replies and messages. Replies go to the module's callbacks; a message
 * goes to the message callback while the app is in the foreground, and becomes a notification
 * otherwise.
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String LCAT = "GCMIntentService";
	// Fields of a push message
	public static final String MESSAGE_TITLE = "title";
	public static final String MESSAGE_TEXT = "message";
	public static final String MESSAGE_NOTIFICATION_ID = "notificationId";
	public static final String MESSAGE_ID = "messageId";
	public static final String MESSAGE_TAG = "tag";
	// App property with the title of a message that has none
	private static final String PROPERTY_BACKUP_TITLE = "mb.push.backup.newmessagetitle";
	private static final String CHANNEL_ID = "push";

	/**
	 * The same pair of ids always gives the same notification id.
	 */
	public static int getNotificationId(String notificationId, String messageId) {
		// Objects.hash hashes the values in order and accepts null, so ("7", "m2") and ("m2", "7")
		// usually differ, and two different pairs can still collide.
		return Objects.hash(notificationId, messageId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d(LCAT, "Registered");
		GCMModule module = GCMModule.getInstance();
		// With no module instance the reply is dropped after logging.
		if (module != null) {
			module.sendSuccess(registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d(LCAT, "Unregistered");
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d(LCAT, "Registration error: " + errorId);
		GCMModule module = GCMModule.getInstance();
		if (module != null) {
			module.sendError(errorId);
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		HashMap<String, Object> fields = new HashMap<String, Object>();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Values are copied as they arrive; the title, message, tag and id fields are later
			// cast to String, so they must come as string extras.
			for (String key : extras.keySet()) {
				fields.put(key, extras.get(key));
			}
		}
		// In this branch no notification is posted and the raw fields go to script.
		if (GCMModule.isLoaded()) {
			GCMModule.getInstance().sendMessage(fields);
			return;
		}
		String title = (String) fields.get(MESSAGE_TITLE);
		// If the app property is missing too, the title stays null and the notification shows
		// none.
		if (title == null) {
			title = TiApplication.getInstance().getAppProperties().getString(PROPERTY_BACKUP_TITLE, null);
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// This runs for every message; creating a channel that already exists with this id keeps
		// it and only updates its name, the app's label.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText((String) fields.get(MESSAGE_TEXT))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		// A notification is identified by tag and id together, so a null-tag cancel does not
		// remove a tagged one, and the same pair replaces the earlier notification.
		notificationManager.notify((String) fields.get(MESSAGE_TAG),
				getNotificationId((String) fields.get(MESSAGE_NOTIFICATION_ID), (String) fields.get(MESSAGE_ID)), notification);
	}
}
