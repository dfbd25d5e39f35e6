// Stand-in for the framework's build flags: this is a production build, so debug logging is off.
package org.appcelerator.kroll.common;

public final class TiConfig
{
	public static final boolean LOGD = false;

	private TiConfig() {}
}
