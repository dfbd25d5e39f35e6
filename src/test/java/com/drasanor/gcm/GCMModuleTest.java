/*
 * Robolectric tests of the push module's round trip. Requests from the module are read from the
 * service intents the shadow application records, and the push service's replies and messages are
 * simulated by running GCMIntentService directly on intents. Callbacks are RecordingFunction
 * objects whose calls are read back in order. Notifications are observed through the shadow
 * NotificationManager, so foreground delivery, background notifications and cancelling by ids and
 * tag can all be asserted. setUp gives each test a new GCMModule.
 */
package com.drasanor.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.HashMap;

import org.appcelerator.kroll.RecordingFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMModuleTest {

	private final RecordingFunction success = new RecordingFunction();
	private final RecordingFunction error = new RecordingFunction();
	private final RecordingFunction callback = new RecordingFunction();
	private Application app;
	private GCMModule module;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		module = new GCMModule();
	}

	private void registerGCM() {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("success", success);
		options.put("error", error);
		options.put("callback", callback);
		module.registerGCM(options);
	}

	/** The device's push service delivers an intent to the app's service. */
	static void pushService(Intent intent) {
		// handleIntent runs the service's intent handling on the test thread, so its effects are
		// visible as soon as this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	/**
	 * Arguments are key/value pairs: message("title", "A") sets extra title=A; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static Intent message(String... fields) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_RECEIVE);
		for (int i = 0; i < fields.length; i += 2) {
			intent.putExtra(fields[i], fields[i + 1]);
		}
		return intent;
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void registersReceivesAndCancels() throws Exception {
		registerGCM();
		// Registration is requested by starting a service, so the request is taken from the
		// started-service list and its "sender" extra must equal getSenderId().
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(module.getSenderId(), request.getStringExtra("sender"));

		// A registration intent carrying registration_id is the success reply; it reaches the
		// success callback as registrationId and is kept by the module.
		pushService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-1"));
		assertEquals("reg-1", success.nextMap().get("registrationId"));
		assertEquals("reg-1", module.getRegistrationId());

		// After setForeground the message reaches the callback under "data"; after setBackground
		// it becomes a notification instead.
		module.setForeground();
		pushService(message("title", "Balance", "message", "Your balance changed", "messageId", "m1"));
		assertEquals("Your balance changed", ((HashMap) callback.nextMap().get("data")).get("message"));

		module.setBackground();
		pushService(message("message", "Deposit received", "notificationId", "7", "messageId", "m2"));
		Notification notification = notifications().getAllNotifications().get(0);
		// The message has no title, so the fallback property value "New Message" is used.
		assertEquals("New Message", notification.extras.getString(Notification.EXTRA_TITLE));
		// Cancelling with ("7", "m2") removes the untagged notification, whose id was computed
		// from that same pair.
		module.cancelNotification("7", "m2");
		assertEquals(0, notifications().size());
	}

	@Test
	public void aKeptIdIsReportedAtOnceAndAnErrorReplyReachesTheErrorCallback() throws Exception {
		registerGCM();
		pushService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("SERVICE_NOT_AVAILABLE", error.nextMap().get("error"));

		pushService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-2"));
		// Consumes the reg-2 success call so the next read sees only the one from the second
		// registerGCM.
		success.next();
		// Clears the first registration request so the assertNull below checks only the second
		// call.
		shadowOf(app).clearStartedServices();
		registerGCM();
		assertEquals("reg-2", success.nextMap().get("registrationId"));
		// With an id already kept, registering reports it at once and sends no new request.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void notificationsAreCancelledByTheirIdsAndTag() {
		module.setBackground();
		// A is tagged "offers"; B shares notificationId 1 but has another messageId, so all three
		// get separate notifications.
		pushService(message("title", "A", "notificationId", "1", "messageId", "a", "tag", "offers"));
		pushService(message("title", "B", "notificationId", "1", "messageId", "b"));
		pushService(message("title", "C", "notificationId", "2", "messageId", "c"));
		assertEquals(3, notifications().size());

		module.cancelNotification("1", "a");
		// Without the tag, the tagged notification A is not matched and stays.
		assertEquals(3, notifications().size());
		module.cancelNotificationWithTag("offers", "1", "a");
		assertEquals(2, notifications().size());
		module.cancelAllNotifications();
		assertEquals(0, notifications().size());
	}

	@Test
	public void unregisterSendsTheRequestAndTheReplyClearsTheId() {
		pushService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-3"));

		module.unregister();
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app).getNextStartedService().getAction());
		// An "unregistered" reply with the package name is what completes unregistration.
		pushService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("unregistered", "com.elravan.mb.android.mb_1286582834"));

		// The cleared registration id reads as an empty string, not null.
		assertEquals("", module.getRegistrationId());
	}
}
