// Stand-in for the framework's factory of script objects for a registered Java proxy class.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ProxyFactory
{
	private ProxyFactory() {}

	public static Object createRhinoProxy(Context cx, Scriptable scope, String proxyClassName, Object[] args)
	{
		Class<? extends Proxy> prototypeClass = KrollBindings.getExternalBinding(proxyClassName);
		if (prototypeClass == null) {
			throw new IllegalArgumentException("No binding for " + proxyClassName);
		}
		return KrollBindings.getPrototype(prototypeClass, scope).jsConstructor(scope, args);
	}
}
