/*
 * Defines the Rhino prototype behind the script-side ErrorProxy, exposing one constructor and a
 * permanent "text" property. The first instance of exactly this class becomes a static singleton,
 * and getPrototype() links every other instance to it and the singleton to the Kroll base
 * prototype. Property reads and writes walk the prototype chain to the nearest
 * ErrorProxyPrototype, then read text from its ErrorProxy or store the value and send a change
 * notice. dispose() clears the singleton so the next instance created takes its place.
 */
package com.elravan.mb.secureprops;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class ErrorProxyPrototype extends KrollProxyPrototype {

	private static ErrorProxyPrototype errorProxyPrototype;
	private static final String CLASS_TAG = "ErrorProxy";
	private static final String TAG = "ErrorProxyPrototype";

	/**
	 * Gates the debug logging in the getters.
	 */
	private static final boolean DBG = TiConfig.LOGD;

	public static ErrorProxyPrototype getProxyPrototype()
	{
		return errorProxyPrototype;
	}

	public static void dispose()
	{
		errorProxyPrototype = null;
	}

	public ErrorProxyPrototype()
	{
		// Subclass instances never become the singleton, and neither does any later instance while
		// one is set.
		if (errorProxyPrototype == null && this.getClass().equals(ErrorProxyPrototype.class))
		{
			errorProxyPrototype = this;
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The chain runs: instance, then the ErrorProxyPrototype singleton, then the Kroll base
		// prototype.
		return (this == errorProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : errorProxyPrototype;
	}

	// Assumes that Proxy Prototype definitions are hierarchical.
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(ErrorProxy.class, getRhinoObject(), args, creationUrl);
	}
	public String getter_text()
	{
		if (DBG) {
			Log.d(TAG, "get text");
		}

		// The cast assumes this prototype wraps an ErrorProxy.
		ErrorProxy proxy = (ErrorProxy) getProxy();

		return proxy.getText();
	}

	/**
	 * Id_text also works out to 1, the same as Id_constructor. Id_text is looked up only through
	 * the instance-id methods and Id_constructor only through the prototype-id methods.
	 */
	private static final int
	ISTART = 0,
	Id_constructor = 1+ISTART,
	Id_text = Id_constructor + 0;

	public static final int MAX_INSTANCE_ID = ISTART + 1;

	// Prototype init
	public static final int
	MAX_PROTOTYPE_ID = Id_constructor;


	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s)
	{
		int id = 0;
		int s_length = s.length();
		String X = null;

		// A length of 11 picks "constructor" as the candidate, and the check below keeps its id
		// only on an exact match. So "constructor" gives 1, while "Constructor" (also length 11)
		// and any other length give 0.
		if (s_length==11) { {X="constructor";id=Id_constructor;} };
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
		default:
			// Allow superclasses the opportunity to register their methods
			super.initPrototypeId(id);
			return;
		}
		// The constructor is registered with arity 0 under the ErrorProxy tag, which execIdCall
		// checks for.
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Functions registered by superclasses have a different tag, so they are sent back up the
		// hierarchy.
		if (!f.hasTag(CLASS_TAG)) {
			// Allow super classes to handle this call
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		Object jsResult = null;
		// Walks up to the first ErrorProxyPrototype in the chain. If none is found, thisObj ends
		// up null.
		while(thisObj != null && !(thisObj instanceof ErrorProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor: // Constructor
		{
			jsResult = jsConstructor(scope, args);
			break;
		}
		default:
			// Only the constructor id is handled here, so any other tagged id fails.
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
		if (s_length==4 && s.equals("text")) id = Id_text;
		if (id != 0) {
			// PERMANENT means scripts cannot delete the text property.
			return instanceIdInfo(PERMANENT, id);
		}
		return id;
	}

	protected String getInstanceIdName(int id) {
		switch(id) {
		case Id_text : 
			return "text";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {

		ErrorProxyPrototype proto = this;

		// Walk up prototype chain to find the real thing
		while(start != null && !(start instanceof ErrorProxyPrototype)) {
			start = start.getPrototype();
		}
		// If no ErrorProxyPrototype is found on the chain, this prototype is used instead.
		if (start instanceof ErrorProxyPrototype) {
			proto = (ErrorProxyPrototype) start;
		}

		switch(id) {
		case Id_text: 
			return proto.getter_text();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		ErrorProxyPrototype proto = this;

		// Walk up prototype chain to find the real thing
		while(start != null && !(start instanceof ErrorProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof ErrorProxyPrototype) {
			proto = (ErrorProxyPrototype) start;
		}
		switch (id) {
		case Id_text:
			// The value is stored before the change notice is sent, so listeners see the new
			// value.
			proto.setProperty("text", value);
			proto.onPropertyChanged("text", value);
			return;
		}
		throw new IllegalArgumentException(String.valueOf(id));

	}

	public String getClassName() {
		return CLASS_TAG;
	}
}
