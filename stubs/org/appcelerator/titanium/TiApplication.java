// Stand-in for the framework's application: keeps its instance, the system and app property stores,
// the app info, the stylesheet, and the root and current activities.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";

	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;

	private TiProperties systemProperties;
	private TiProperties appProperties;
	private WeakReference<Activity> rootActivity = new WeakReference<Activity>(null);
	private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		systemProperties = new TiProperties(this, "titanium.system");
		appProperties = new TiProperties(this, "titanium");
	}

	/** The host's check of the modules that onCreate registered, once the root activity opens. */
	public abstract void verifyCustomModules(TiRootActivity rootActivity);

	protected void postAppInfo()
	{
		Log.i(TAG, "Application " + appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
	}

	protected void postOnCreate()
	{
		Log.i(TAG, "Application created");
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static Activity getAppCurrentActivity()
	{
		// Throws NullPointerException if onCreate has not yet set the instance, where the
		// framework's version returns null.
		return instance.getCurrentActivity();
	}

	public static boolean isUIThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public TiProperties getAppProperties()
	{
		return appProperties;
	}

	public Activity getRootActivity()
	{
		return rootActivity.get();
	}

	public Activity getCurrentActivity()
	{
		return currentActivity.get();
	}

	void setRootActivity(Activity activity)
	{
		rootActivity = new WeakReference<Activity>(activity);
	}

	void setCurrentActivity(Activity activity)
	{
		currentActivity = new WeakReference<Activity>(activity);
	}
}
