/*
 * Exposes a secure text field to Titanium scripts: the proxy sets default properties, creates a
 * SecureUIText as its view, and forwards length, plaintext, encryption and selection calls to that
 * view. Calls go through getOrCreateView, so the view is built on first use. Selection changes are
 * applied directly on the UI thread; from any other thread setSelection packs start and stop into
 * a KrollDict and posts it to the main handler, and handleMessage unpacks and applies it there.
 */
package com.elravan.enterprise.secureuitextfield;

import android.app.Activity;
import android.os.Message;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class SecureTextFieldProxy extends TiViewProxy {
	private static final int MSG_FIRST_ID = 1211;
	private static final int MSG_SET_SELECTION = 1412;
	
	private SecureUIText view;

	public SecureTextFieldProxy() 
	{
		// A maxLength of -1 disables truncation, because SecureUIText only cuts text when
		// maxLength >= 0, and an empty cryptKey makes the view encrypt with CryptoUtil's own key
		// and store that key here.
		defaultValues.put("value", "");
		defaultValues.put("maxLength", -1);
		defaultValues.put("cryptKey","");
		defaultValues.put("isSecure", true);
	}

	public SecureTextFieldProxy(TiContext tiContext) {
		this();
	}

	@Override
	public void handleCreationArgs(KrollModule createdInModule, Object[] args) {
		super.handleCreationArgs(createdInModule, args);
	}

	@Override
	public TiUIView createView(Activity activity) 
	{
		view = new SecureUIText(this, true);
		return view;
	}
	
	public Boolean hasText() {
		return ((SecureUIText) getOrCreateView()).getTextFieldValueLength() > 0;
	}
	
	public int length() {
		return ((SecureUIText) getOrCreateView()).getTextFieldValueLength();
	}
	
	public int getLength() {
		return ((SecureUIText) getOrCreateView()).getTextFieldValueLength();
	}

	public String getInsecureValue()
	{
		return ((SecureUIText) getOrCreateView()).getInsecureValue();
	}
	
	public String getAnEncodedValueFromString(Object param)
	{
		// Encrypts any value, converted to a string, with the same key the field uses, without
		// changing the field's text.
		return ((SecureUIText) getOrCreateView()).encryptValue(param);
	}
	
	public void setSelection (int start, int stop) {
		TiUIView tiview = getOrCreateView();
		if (tiview != null) {
			if (TiApplication.isUIThread()) {
				((SecureUIText)tiview).setSelection(start, stop);
			} else {
				KrollDict d = new KrollDict();
				d.put("start", start);
				d.put("stop", stop);
				getMainHandler().obtainMessage(MSG_SET_SELECTION, d).sendToTarget();
			}
		}
		
	}

	
	@Override
	public boolean handleMessage (Message msg) {
		boolean result = true;
		switch (msg.what) {
		
		// This case returns true even when there is no view or obj is not a KrollDict, so the
		// message is never passed to the superclass.
		case MSG_SET_SELECTION: {
			TiUIView tiview = getOrCreateView();
			if (tiview != null) {
				Object o = msg.obj;
				if (o instanceof KrollDict) {
					KrollDict d = (KrollDict) o;
					((SecureUIText)tiview).setSelection(d.getInt("start"), d.getInt("stop"));
				}
			}
			break;
		}
		
		default:
			result = super.handleMessage(msg);
			break;
		}
		return result;
	}
}
