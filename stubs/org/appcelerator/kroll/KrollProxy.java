// Stand-in for the framework's proxy base: properties with defaults, events, a main-thread handler
// and the link to the script object.
package org.appcelerator.kroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KrollProxy implements KrollProxySupport, Handler.Callback
{
	/** Read whenever a property has not been set. */
	protected KrollDict defaultValues = new KrollDict();

	private final KrollDict properties = new KrollDict();
	private final Map<String, List<KrollFunction>> listeners = new HashMap<String, List<KrollFunction>>();
	private KrollObject krollObject;
	private Handler mainHandler;

	/**
	 * Makes a proxy of the class for the script object, from the script's creation arguments (already
	 * converted to Java).
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, KrollObject object,
		Object[] creationArguments, String creationUrl)
	{
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			proxy.setKrollObject(object);
			proxy.handleCreationArgs(null, creationArguments);
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + proxyClass.getName(), e);
		}
	}

	/** A dictionary as the first argument gives the proxy's properties. */
	public void handleCreationArgs(KrollModule createdInModule, Object[] args)
	{
		if (args != null && args.length > 0 && args[0] instanceof Map) {
			properties.putAll((Map<String, Object>) args[0]);
		}
	}

	public KrollObject getKrollObject()
	{
		return krollObject;
	}

	public void setKrollObject(KrollObject object)
	{
		krollObject = object;
		if (object != null) {
			object.setProxySupport(this);
		}
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name) || defaultValues.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.containsKey(name) ? properties.get(name) : defaultValues.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public boolean shouldFireChange(Object oldValue, Object newValue)
	{
		return !Objects.equals(oldValue, newValue);
	}

	public void addEventListener(String event, KrollFunction listener)
	{
		List<KrollFunction> list = listeners.get(event);
		if (list == null) {
			list = new ArrayList<KrollFunction>();
			listeners.put(event, list);
		}
		list.add(listener);
	}

	/** Calls each listener of the event with the data. */
	public void fireEvent(String event, KrollDict data)
	{
		List<KrollFunction> list = listeners.get(event);
		if (list == null) {
			return;
		}
		for (KrollFunction listener : new ArrayList<KrollFunction>(list)) {
			listener.call(krollObject, data);
		}
	}

	public Handler getMainHandler()
	{
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper(), this);
		}
		return mainHandler;
	}

	/** Messages sent through getMainHandler arrive here on the main thread. */
	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}
}
