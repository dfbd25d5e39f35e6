// Stand-in for the framework's Rhino binding registry: which prototype class exposes each Java proxy
// class, the shared prototypes, and the constructors that script gets.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<String, Class<? extends Proxy>>();

	private KrollBindings() {}

	public static void addExternalBinding(String proxyClassName, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(proxyClassName, prototypeClass);
	}

	static Class<? extends Proxy> getExternalBinding(String proxyClassName)
	{
		return externalBindings.get(proxyClassName);
	}

	/** The constructor that script calls to make an object of the proxy class. */
	public static Object getProxyBinding(Context cx, Scriptable scope, String proxyClassName,
		Class<? extends Proxy> prototypeClass)
	{
		Proxy prototype = getPrototype(prototypeClass, scope);
		return prototype.get("constructor", prototype);
	}

	/** The shared prototype of the class, made with its prototype map before any object of the class. */
	static Proxy getPrototype(Class<? extends Proxy> prototypeClass, Scriptable scope)
	{
		try {
			Proxy prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
			if (prototype == null) {
				prototype = prototypeClass.getDeclaredConstructor().newInstance();
			}
			if (prototype.getParentScope() == null) {
				prototype.setParentScope(ScriptableObject.getTopLevelScope(scope));
				prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
				((IdFunctionObject) prototype.get("constructor", prototype)).markAsConstructor(prototype);
			}
			return prototype;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make the prototype " + prototypeClass.getName(), e);
		}
	}

	/** A new script object of the class, after its shared prototype. */
	static Proxy newObject(Class<? extends Proxy> prototypeClass, Scriptable scope)
	{
		getPrototype(prototypeClass, scope);
		try {
			Proxy object = prototypeClass.getDeclaredConstructor().newInstance();
			object.setParentScope(ScriptableObject.getTopLevelScope(scope));
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make an object of " + prototypeClass.getName(), e);
		}
	}
}
