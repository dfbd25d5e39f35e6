/*
 * Binds GoogleplayutilsModule into the Rhino JavaScript runtime as a prototype with two ids, the
 * constructor and isGooglePlayServicesEnabled. Rhino resolves a property name to an id with
 * findPrototypeId and builds the method object with initPrototypeId. Calls go through execIdCall,
 * which finds this prototype in the receiver's chain and dispatches by id. The first instance of
 * this exact class is kept as a static singleton until dispose clears it.
 */
package com.elravan.googleplayutils;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GoogleplayutilsModulePrototype extends KrollModulePrototype
{
	//Debugging
	private static final String TAG = "GoogleplayutilsModulePrototype";

	private static final String CLASS_TAG = "GoogleplayutilsModule";

	public static final int MAX_INSTANCE_ID = -1;

	/**
	 * Equals the highest id below, so ids 1 and 2 are the prototype range for this class.
	 */
	public static final int MAX_PROTOTYPE_ID = 2;

	private static GoogleplayutilsModulePrototype googleplayutilsModulePrototype;

	private static final int Id_constructor = 1;

	private static final int Id_isGooglePlayServicesEnabled = 2;

	public static GoogleplayutilsModulePrototype getProxyPrototype()
	{
		return googleplayutilsModulePrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		googleplayutilsModulePrototype = null;
	}

	public GoogleplayutilsModulePrototype()
	{
		// Only the first instance of exactly this class becomes the singleton and is registered;
		// subclass instances and later instances are not.
		if (googleplayutilsModulePrototype == null && this.getClass().equals(GoogleplayutilsModulePrototype.class))
		{
			googleplayutilsModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// The singleton chains to the base module prototype, and any other instance chains to the
		// singleton.
		return this == googleplayutilsModulePrototype ? KrollModulePrototype.getProxyPrototype() : googleplayutilsModulePrototype;
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollModulePrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs)
	{
		return KrollProxy.createProxy(GoogleplayutilsModule.class, getRhinoObject(), creationArgs, creationUrl);
	}

	public Object isGooglePlayServicesEnabled(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "isGooglePlayServicesEnabled()", Log.DEBUG_MODE);
		Object ret = Undefined.instance;
		try
		{
			// Exceptions from the cast or the check are rethrown as script runtime errors.
			GoogleplayutilsModule proxy = (GoogleplayutilsModule) ((Proxy) thisObj).getProxy();
			ret = proxy.isGooglePlayServicesEnabled();
		}
		catch (Throwable t)
		{
			Context.throwAsScriptRuntimeEx(t);
		}
		return ret;
	}

	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s)
	{
		int id = 0;
		String X = null;
		// Matches by length first, then confirms with equals. For example, "constructor" has 11
		// characters and gives 1, while another 11-character name fails equals and gives 0.
		int s_length = s.length();
		if (s_length == 11)
		{
			X="constructor";
			id = Id_constructor;
		}
		else if (s_length==27) { X="isGooglePlayServicesEnabled";id=Id_isGooglePlayServicesEnabled; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String s;
		int arity;
		switch (id)
		{
			case Id_constructor:
				arity=0; s="constructor"; break;
			case Id_isGooglePlayServicesEnabled:
				arity=0; s="isGooglePlayServicesEnabled"; break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!f.hasTag(CLASS_TAG))
		{
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up the prototype chain so that calls on objects inheriting from this prototype
		// reach it.
		while (thisObj!= null && !(thisObj instanceof GoogleplayutilsModulePrototype))
		{
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();

		switch (id)
		{
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_isGooglePlayServicesEnabled:
			return isGooglePlayServicesEnabled(cx,thisObj,args);
		}

		// Any other id carrying this class's tag ends in an IllegalArgumentException naming the
		// id.
		throw new IllegalArgumentException(String.valueOf(id));
	}



	public String getClassName()
	{
		return CLASS_TAG;
	}
}
