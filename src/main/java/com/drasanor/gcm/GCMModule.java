package com.drasanor.gcm;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.elravan.push.utils.CommonUtilities;

import java.util.HashMap;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiConvert;

public class GCMModule extends KrollModule {
	/********* class private attributes **********/
	// debug tag for log messages
	private static final String LCAT = "-XtifyNativePushModule- GCMModule";
	// singleton instance for Proxy/module method access
	private static GCMModule instance;
	// App status boolean flage for Push handling
	private static boolean loaded = false;
	// JS Callbacks
	private KrollFunction successCallback;
	private KrollFunction errorCallback;
	private KrollFunction messageCallback;
	
	/********* public attributes **********/
	// Google Registration Id from Registration Request
	String registrationId;
	// AsyncTask for the registration request
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/********* Class functions **********/
	// simple constructor
	public GCMModule() {
		super();
		// Each construction replaces the shared instance, so getInstance returns the most recently
		// created module, or null before any module exists.
		instance = this;
	}
	
	/**
	 * exported registerGCM function.
	 * This function sets GCM callback functions
	 * then intiates a Google GCM Registration
	 * if no registration id exists yet.
	 * 
	 * @param options Dictionary with callback functions
	 * @return void
	 */
	public void registerGCM(HashMap options) {
		Log.d(LCAT, "registerC2dm called");
		// set success callback
		this.successCallback = (KrollFunction)options.get("success");
		// set error callback
		this.errorCallback = (KrollFunction)options.get("error");
		// set messaging callback
		this.messageCallback = (KrollFunction)options.get("callback");
		
		// attempt to get a Google Registation Id
		String registrationId = getRegistrationId();
		// check if already have Google id!
		if (registrationId != null && registrationId.length() > 0) {
			// send success callback
			sendSuccess(registrationId);
		} else {
			// request GCM Registration.
			GCMRegistrar.register(TiApplication.getInstance(), this.getSenderId());
		}
	}
	
	/**
	 * exported android unregister function.
	 * This function initiates a Google GCM 
	 * registration removal
	 * 
	 * @param void no parameters
	 * @return void
	 */
	public void unregister() {
		Log.d(LCAT, "unregister called");
		GCMRegistrar.unregister(TiApplication.getInstance());
	}
	
	/**
	 * exported android getRegistrationId function
	 * Gets the current GCM registration id with
	 * GCMRegistrar if it exists
	 * 
	 * @param void no parameters
	 * @return registrationId The Google Registration Id
	 */
	public String getRegistrationId() {
		Log.d(LCAT, "get registrationId property");
		return GCMRegistrar.getRegistrationId(TiApplication.getInstance());
	}
	
	/**
	 * exported android getSenderId function
	 * Returns the google Sender Id from
	 * CommonUtilities.
	 * 
	 * @param void no parameters
	 * @return senderId
	 */
	public String getSenderId(){
		Log.d(LCAT, "Getting Google Sender Id");
		return CommonUtilities.getSenderId();
	}
	
	/**
	 * Marks the app as being in the foreground,
	 * sets module loaded TRUE
	 * 
	 * @param void no parameters
	 * @return void
	 */
	public void setForeground(){
		Log.d(LCAT, "Setting module to Forground");
		loaded = true;
	}
	
	/**
	 * Marks the app as being in the background,
	 * sets module loaded FALSE
	 * 
	 * @param void no parameters
	 * @return void
	 */
	public void setBackground(){
		Log.d(LCAT, "Setting module to Background");
		loaded = false;
	}
	
	/**
	 * A simple export to cancel notifications
	 * 
	 * @param Nm the notification id
	 * @param Nid is the message id
	 * @return void
	 */
	public void cancelNotification(Object Nm, Object Nid){
		Log.d(LCAT, "Canceling Notification");				
		String notificationId = TiConvert.toString(Nm);
		String messageId = TiConvert.toString(Nid);		
		// Cancels only the notification whose id getNotificationId yields for this exact pair of
		// strings.
		getNotificationManager().cancel(GCMIntentService.getNotificationId(notificationId, messageId));
	} 
	
	/**
	 * A simple export to cancel notifications using notification
	 * tags.
	 * 
	 * @param Nm the notification id
	 * @param Nid is the message id
	 * @param Nt is the notification tag
	 * @return void
	 */
	public void cancelNotificationWithTag(Object Nt, Object Nm, Object Nid){
		Log.d(LCAT, "Canceling Notification with tag");				
		String notificationId = TiConvert.toString(Nm);
		String messageId = TiConvert.toString(Nid);		
		String noteTag = TiConvert.toString(Nt);
		// The tag comes first, ahead of the two id parts. Android matches both tag and id, so a
		// notification posted without this tag is left alone.
		getNotificationManager().cancel(noteTag, GCMIntentService.getNotificationId(notificationId, messageId));
	}
	
	/**
	 * A simple export to cancel all notifications for this app
	 * 
	 * @param void no parameters
	 * @return void
	 */
	public void cancelAllNotifications(){
		Log.d(LCAT, "Canceling All Notification");				
		getNotificationManager().cancelAll();
	}
	
	/**
	 * Helper method to interact with success callback function, send GCM
	 * Registration Id.
	 * 
	 * @param String Google Registration id
	 * @return void
	 */
	public void sendSuccess(String registrationId){
		Log.d(LCAT, "Send Success");
		// Skipped silently when registerGCM has not supplied a success callback.
		if (this.successCallback != null) {
			HashMap data = new HashMap();
			data.put("registrationId", registrationId);
			this.successCallback.callAsync(this.getKrollObject(), data);
		}
	}
	
	/**
	 * Helper method to interact with error callback function, send error
	 * Message.
	 * 
	 * @param String Error Message
	 * @return void
	 */
	public void sendError(String error){
		Log.d(LCAT, "Send Error");
		if (this.errorCallback != null) {
			HashMap data = new HashMap();
			data.put("error", error);
			this.errorCallback.callAsync(this.getKrollObject(), data);
		}
	}
	
	/**
	 * Helper method to interact with messaging callback function, send 
	 * push message content.
	 * 
	 * @param Hashmap the push message content
	 * @return void
	 */
	public void sendMessage(HashMap messageData) {
		Log.d(LCAT, "Send Message");
		if (this.messageCallback != null) {
			HashMap data = new HashMap();
			data.put("data", messageData);
			// Unlike success and error, which are queued with callAsync, the message callback runs
			// synchronously on the calling thread.
			this.messageCallback.call(this.getKrollObject(), data);
		}
	}
	
	/**
	 * Helper method to retreive module instance
	 * 
	 * @return <GCMModule> module instance
	 */
	public static GCMModule getInstance() {
		return instance;
	}
	
	/**
	 * Helper method to resolve app status flag
	 * in respect to module load status
	 * 
	 * @return boolean the loaded variable
	 */
	public static boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Handles proper notification managing
	 * 
	 * @return NotificationManager
	 */
	private NotificationManager getNotificationManager() {	
		// Fetched from the application's base context on every call rather than cached.
		return (NotificationManager) TiApplication.getInstance().getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
