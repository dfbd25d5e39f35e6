// Stand-in for the framework's Rhino proxy: a script object over Rhino's IdScriptableObject, linked to
// the Java proxy that backs it. The first instance of each prototype class is that class's shared
// prototype; every later instance is a script object that chains to it.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollObject;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

public abstract class Proxy extends IdScriptableObject
{
	/** The script object as the Java proxy sees it. */
	static final class RhinoObject extends KrollObject
	{
		final Proxy jsObject;

		RhinoObject(Proxy jsObject)
		{
			this.jsObject = jsObject;
		}

		@Override
		public void setProxySupport(KrollProxySupport proxySupport)
		{
			jsObject.proxy = (KrollProxy) proxySupport;
		}
	}

	private final RhinoObject rhinoObject = new RhinoObject(this);
	private KrollProxy proxy;

	public KrollProxy getProxy()
	{
		return proxy;
	}

	public KrollObject getRhinoObject()
	{
		return rhinoObject;
	}

	protected abstract Class<? extends Proxy> getParent();

	/** Makes the Java proxy for this script object from the converted creation arguments. */
	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	/** What script's constructor call runs: a new object of this class with a new Java proxy. */
	public Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		Proxy object = KrollBindings.newObject(getClass(), scope);
		Object[] javaArgs = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			javaArgs[i] = TypeConverter.jsObjectToJavaObject(args[i], scope);
		}
		object.createProxy(null, javaArgs);
		return object;
	}

	/** Script wrote a property: the Java proxy keeps the converted value. */
	public void setProperty(String name, Object value)
	{
		proxy.setProperty(name, TypeConverter.jsObjectToJavaObject(value, this));
	}

	/** Nothing observes property changes in this stand-in. */
	public void onPropertyChanged(String name, Object value)
	{
	}

	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}
}
