// Stand-in for the framework's logger: writes to android.util.Log.
package org.appcelerator.kroll.common;

public final class Log
{
	/** Marks a message that is only written while debug logging is on. */
	public static final String DEBUG_MODE = "DEBUG_MODE";

	private Log() {}

	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, String mode)
	{
		if (!DEBUG_MODE.equals(mode) || TiConfig.LOGD) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}

	public static void v(String tag, String msg)
	{
		android.util.Log.v(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t)
	{
		android.util.Log.e(tag, msg, t);
	}
}
