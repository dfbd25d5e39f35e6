/*
 * Defines the Rhino prototype behind the script-side GetPropertyResultProxy, exposing a
 * constructor, an isErrorResult() method and the permanent properties "error" and "propertyValue".
 * The first instance of exactly this class becomes a static singleton; other instances take it as
 * their prototype, and it takes the Kroll base prototype. Method calls and property access walk
 * the prototype chain to the nearest GetPropertyResultProxyPrototype before reaching the wrapped
 * GetPropertyResultProxy. Reads come from that proxy, while writes store the value on the
 * prototype and send a change notice. dispose() clears the singleton for the next instance.
 */
package com.elravan.mb.secureprops;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GetPropertyResultProxyPrototype extends KrollProxyPrototype {

	private static GetPropertyResultProxyPrototype getPropertyResultProxyPrototype;
	private static final String CLASS_TAG = "GetPropertyResultProxy";
	private static final String TAG = "GetPropertyResultProxyPrototype";

	private static final boolean DBG = TiConfig.LOGD;

	public static GetPropertyResultProxyPrototype getProxyPrototype()
	{
		return getPropertyResultProxyPrototype;
	}

	public static void dispose()
	{
		getPropertyResultProxyPrototype = null;
	}

	public GetPropertyResultProxyPrototype()
	{
		// Subclass instances never become the singleton, and later instances cannot replace it
		// until dispose() runs.
		if (getPropertyResultProxyPrototype == null && this.getClass().equals(GetPropertyResultProxyPrototype.class))
		{
			getPropertyResultProxyPrototype = this;
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The chain runs: instance, then the singleton, then the Kroll base prototype.
		return (this == getPropertyResultProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : getPropertyResultProxyPrototype;
	}

	// Assumes that Proxy Prototype definitions are hierarchical.
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(GetPropertyResultProxy.class, getRhinoObject(), args, creationUrl);
	}
	public Object isErrorResult(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isErrorResult()" );
		}
		try {
			// Look for thisObj proxy instance data
			GetPropertyResultProxy proxy = (GetPropertyResultProxy) ((Proxy) thisObj).getProxy();
			return Boolean.valueOf(proxy.isErrorResult());
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

		return Undefined.instance;
	}
	public Proxy getter_error()
	{
		if (DBG) {
			Log.d(TAG, "get error");
		}

		// The cast assumes this prototype wraps a GetPropertyResultProxy.
		GetPropertyResultProxy proxy = (GetPropertyResultProxy) getProxy();

		// Use java type
		ErrorProxy javaResult = proxy.getError();

		//Convert to rhino Object
		return (Proxy) TypeConverter.javaObjectToJsObject(javaResult, this);
	}
	public String getter_propertyValue()
	{
		if (DBG) {
			Log.d(TAG, "get propertyValue");
		}

		GetPropertyResultProxy proxy = (GetPropertyResultProxy) getProxy();

		return proxy.getPropertyValue();
	}

	/**
	 * Prototype ids are constructor 1 and isErrorResult 2. Instance ids are error 1 and
	 * propertyValue 2, and the instance-id methods below look them up separately from the
	 * prototype ids.
	 */
	private static final int
	ISTART = 0,
	Id_constructor = 1+ISTART,
	Id_isErrorResult = 1+Id_constructor,
	Id_error = 1+ISTART,
	Id_propertyValue = 1+Id_error;

	/**
	 * Equals 2, one per instance property.
	 */
	public static final int MAX_INSTANCE_ID = ISTART + 2;

	// Prototype init
	public static final int
	MAX_PROTOTYPE_ID = Id_isErrorResult;


	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s)
	{
		int id = 0;
		int s_length = s.length();
		String X = null;

		// The length picks one candidate name, and the check below keeps its id only on an exact
		// match. So "isErrorResult" gives 2, but "propertyValue", also 13 characters, gives 0.
		switch (s_length) {
		case 11: { { X="constructor";id=Id_constructor;} }
		break;
		case 13: { { X="isErrorResult";id=Id_isErrorResult;} }
		break;
		}
		if (X!=null && X!=s && !X.equals(s)) id = 0;

		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String s;
		int arity;
		switch (id) {
		case Id_constructor:
			arity=0; s="constructor"; break;
		case Id_isErrorResult:
			// Both methods take no arguments, so each is registered with arity 0.
			arity=0; s="isErrorResult"; break;
		default:
			// Allow superclasses the opportunity to register their methods
			super.initPrototypeId(id);
			return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Only functions registered under this class's tag are handled here; superclass functions
		// go back up the hierarchy.
		if (!f.hasTag(CLASS_TAG)) {
			// Allow super classes to handle this call
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		Object jsResult = null;
		// If no matching prototype is on the chain, thisObj ends up null, and isErrorResult then
		// reports the failure as a script error.
		while(thisObj != null && !(thisObj instanceof GetPropertyResultProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor: // Constructor
		{
			jsResult = jsConstructor(scope, args);
			break;
		}
		case Id_isErrorResult:
			jsResult = isErrorResult(cx, thisObj, args);
			break;
		default:
			// Any tagged id other than the two registered methods fails.
			throw new IllegalArgumentException(String.valueOf(id));
		}
		return jsResult;
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	protected int findInstanceIdInfo(String s) {
		int id=0;
		int s_length = s.length();
		// The switch on length picks a candidate name: 5 for "error" and 13 for "propertyValue".
		// An exact match is still required, and anything else yields 0.
		switch(s_length) {
		case 5:
			if (s.equals("error")) id = Id_error;
			break;
		case 13:
			if (s.equals("propertyValue")) id = Id_propertyValue;
			break;
		}
		if (id != 0) {
			// PERMANENT means scripts cannot delete these properties.
			return instanceIdInfo(PERMANENT, id);
		}
		return id;
	}

	protected String getInstanceIdName(int id) {
		switch(id) {
		case Id_error : 
			return "error";
		case Id_propertyValue : 
			return "propertyValue";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {

		GetPropertyResultProxyPrototype proto = this;

		// Walk up prototype chain to find the real thing
		while(start != null && !(start instanceof GetPropertyResultProxyPrototype)) {
			start = start.getPrototype();
		}
		// If no matching prototype is found on the chain, this prototype handles the access
		// itself.
		if (start instanceof GetPropertyResultProxyPrototype) {
			proto = (GetPropertyResultProxyPrototype) start;
		}

		switch(id) {
		case Id_error: 
			// The error getter returns the ErrorProxy converted to its script object, not the raw
			// Java type.
			return proto.getter_error();
		case Id_propertyValue: 
			return proto.getter_propertyValue();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		GetPropertyResultProxyPrototype proto = this;

		// Walk up prototype chain to find the real thing
		while(start != null && !(start instanceof GetPropertyResultProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof GetPropertyResultProxyPrototype) {
			proto = (GetPropertyResultProxyPrototype) start;
		}
		switch (id) {
		case Id_error:
			// Each setter stores the value before sending the change notice, so listeners see the
			// new value.
			proto.setProperty("error", value);
			proto.onPropertyChanged("error", value);
			return;
		case Id_propertyValue:
			proto.setProperty("propertyValue", value);
			proto.onPropertyChanged("propertyValue", value);
			return;
		}
		throw new IllegalArgumentException(String.valueOf(id));

	}

	public String getClassName() {
		return CLASS_TAG;
	}
}
