// Stand-in for the framework's Rhino runtime: the global scope that script runs in.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class RhinoRuntime
{
	private static Scriptable globalScope;

	private RhinoRuntime() {}

	public static synchronized Scriptable getGlobalScope()
	{
		if (globalScope == null) {
			Context cx = Context.enter();
			try {
				globalScope = cx.initStandardObjects();
			} finally {
				Context.exit();
			}
		}
		return globalScope;
	}
}
