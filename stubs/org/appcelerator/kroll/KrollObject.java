// Stand-in for the framework's script-side peer of a proxy; a script runtime gives the body.
package org.appcelerator.kroll;

public abstract class KrollObject
{
	/** Links the script object to the Java proxy that backs it. */
	public abstract void setProxySupport(KrollProxySupport proxySupport);
}
