// Stand-in for the framework's Rhino type converter: script values to Java and Java values to script.
package org.appcelerator.kroll.runtime.rhino;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public final class TypeConverter
{
	private TypeConverter() {}

	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return value == null || value instanceof Undefined ? null : Context.toString(value);
	}

	/**
	 * null and undefined give null, a whole number an Integer, a function a KrollFunction, a proxy's
	 * object its Java proxy, any other object a KrollDict of converted values.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		}
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (value instanceof Function) {
			return new ScriptFunction((Function) value, scope);
		}
		// Arrays also land here and become a KrollDict keyed by index strings, so [5, 6] gives
		// {"0": 5, "1": 6}; the framework's converter gives a script array as a Java Object[]
		// instead.
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				Object item = id instanceof Integer ? ScriptableObject.getProperty(object, (Integer) id)
					: ScriptableObject.getProperty(object, id.toString());
				dict.put(id.toString(), jsObjectToJavaObject(item, scope));
			}
			return dict;
		}
		if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			return number == (int) number ? (Object) Integer.valueOf((int) number) : (Object) Double.valueOf(number);
		}
		return value instanceof CharSequence ? value.toString() : value;
	}

	/**
	 * A proxy gives the object of its registered binding, a map a script object of converted values;
	 * strings, numbers, booleans and null stay as they are.
	 */
	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		if (value instanceof KrollProxy) {
			KrollProxy proxy = (KrollProxy) value;
			if (proxy.getKrollObject() instanceof Proxy.RhinoObject) {
				return ((Proxy.RhinoObject) proxy.getKrollObject()).jsObject;
			}
			for (Class<?> c = proxy.getClass(); c != null; c = c.getSuperclass()) {
				Class<? extends Proxy> prototypeClass = KrollBindings.getExternalBinding(c.getName());
				if (prototypeClass != null) {
					Proxy object = KrollBindings.newObject(prototypeClass, scope);
					proxy.setKrollObject(object.getRhinoObject());
					return object;
				}
			}
		}
		if (value instanceof Map) {
			Scriptable object = Context.getCurrentContext().newObject(scope);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				ScriptableObject.putProperty(object, entry.getKey().toString(), javaObjectToJsObject(entry.getValue(), scope));
			}
			return object;
		}
		// A Java array reaches this line and comes back as Rhino's wrapper around the Java array,
		// not as a script array as in the framework's converter.
		return Context.javaToJS(value, scope);
	}

	/** A script function as the Java side calls it. */
	private static final class ScriptFunction implements KrollFunction
	{
		private final Function function;
		private final Scriptable scope;

		ScriptFunction(Function function, Scriptable scope)
		{
			this.function = function;
			this.scope = scope;
		}

		public Object call(KrollObject krollObject, HashMap args)
		{
			return call(krollObject, new Object[] { args });
		}

		public void callAsync(KrollObject krollObject, HashMap args)
		{
			callAsync(krollObject, new Object[] { args });
		}

		public void callAsync(final KrollObject krollObject, final Object[] args)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run()
				{
					call(krollObject, args);
				}
			});
		}

		private Object call(KrollObject krollObject, Object[] args)
		{
			Context cx = Context.enter();
			try {
				Object[] jsArgs = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					jsArgs[i] = javaObjectToJsObject(args[i], scope);
				}
				Scriptable thisObj = krollObject instanceof Proxy.RhinoObject ? ((Proxy.RhinoObject) krollObject).jsObject : scope;
				return jsObjectToJavaObject(function.call(cx, scope, thisObj, jsArgs), scope);
			} finally {
				Context.exit();
			}
		}
	}
}
