/*
 * Extends the Titanium text field so scripts see only ciphertext: text changes, focus events and
 * editor actions encrypt the whole current text through CryptoUtil and publish it as the proxy's
 * value property. The cryptKey property selects the key, and isSecure records whether the last
 * encryption succeeded. afterTextChanged enforces maxLength by cutting the text, and onTextChanged
 * reads the isTruncatingText flag this leaves to decide whether a change event is due. The
 * plaintext is reachable only through getInsecureValue and getTextFieldValueLength.
 */
package com.elravan.enterprise.secureuitextfield;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elravan.enterprise.util.CryptoUtil;

import java.nio.charset.Charset;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;

import ti.modules.titanium.ui.widget.TiUIText;

/**
 * Provide a Secure Text field
 */
public class SecureUIText extends TiUIText {

	private static final int TEXT_AUTOCAPITALIZATION_NONE = 0;
	private static final int TEXT_AUTOCAPITALIZATION_SENTENCES = 1;
	private static final int TEXT_AUTOCAPITALIZATION_WORDS = 2;
	private static final int TEXT_AUTOCAPITALIZATION_ALL = 3;

	private static final int KEYBOARD_ASCII = 0;
	private static final int KEYBOARD_NUMBERS_PUNCTUATION = 1;
	private static final int KEYBOARD_URL = 2;
	private static final int KEYBOARD_NUMBER_PAD = 3;
	private static final int KEYBOARD_PHONE_PAD = 4;
	private static final int KEYBOARD_EMAIL_ADDRESS = 5;
	private static final int KEYBOARD_NAMEPHONE_PAD = 6;
	private static final int KEYBOARD_DEFAULT = 7;
	private static final int KEYBOARD_DECIMAL_PAD = 8;

	private static final String TAG = "SecureUIText";

	private static final String IS_SECURE_PROPERTY = "isSecure";
	private static final String ENCRYPT_KEY_PROP = "cryptKey";

	/**
	 * A negative value disables truncation; the limit is read once from the proxy in the
	 * constructor.
	 */
	private int maxLength = -1;
	/**
	 * Set when afterTextChanged has just cut the text, so onTextChanged fires change only if the
	 * encrypted value actually differs.
	 */
	private boolean isTruncatingText = false;

	private boolean field;


	public SecureUIText(TiViewProxy proxy, boolean field){
		super(proxy, field);
		maxLength = TiConvert.toInt(proxy.getProperty("maxLength"));
		Log.d(TAG, "Current CharSet being used: " + Charset.defaultCharset().toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with maxLength 5, text "abcdef" and the cursor at 6, the text becomes "abcde"
		// and the cursor is clamped to 5 so setSelection stays within the text.
		if (maxLength >= 0 && s.length() > maxLength) {
			isTruncatingText = true;
			int selection = tv.getSelectionStart();
			if (selection > maxLength) {
				selection = maxLength;
			}
			tv.setText(s.subSequence(0, maxLength));
			tv.setSelection(selection);
		} else {
			isTruncatingText = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text over maxLength is neither encrypted nor published here.
		if (maxLength < 0 || s.length() <= maxLength) {
			// Encrypts tv's full text rather than s, so value always holds the ciphertext of the
			// whole field.
			String encryptedValue = encryptValue(tv.getText());
			if (!isTruncatingText || (isTruncatingText && proxy.shouldFireChange(proxy.getProperty("value"), encryptedValue))) {
				KrollDict data = new KrollDict();
				data.put("value", encryptedValue);
				proxy.setProperty("value", encryptedValue);
				fireEvent("change", data);
			}
		}
	}

	@Override
	protected KrollDict getFocusEventObject(boolean hasFocus)
	{
		KrollDict data = new KrollDict();
		data.put("value", encryptValue(tv.getText()));
		return data;
	}

	/*
	 * Stores the encrypted value and fires the "return" event
	 * for the enter key, next and done actions.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The value property is refreshed on every editor action, whether or not a return event
		// fires.
		String encryptedValue = encryptValue(tv.getText());
		KrollDict data = new KrollDict();
		data.put("value", encryptedValue);
		proxy.setProperty("value", encryptedValue);
		Log.d(TAG,
			"ActionID: "+actionId
			+" KeyEvent: "
			+((event!=null)?event.getKeyCode() : null), Log.DEBUG_MODE);

		// IME_NULL with a non-null event is a hardware enter key; NEXT and DONE come from the soft
		// keyboard's action button.
		if ((actionId == EditorInfo.IME_NULL && event != null) || actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			fireEvent("return", data);
		}
		// With enableReturnKey set, the action is consumed while there's no text present
		boolean consumed = false;
		Boolean enableReturnKey = (Boolean) proxy.getProperty("enableReturnKey");
		if (enableReturnKey != null && enableReturnKey.booleanValue()) {
			consumed = view.getText().length() == 0;
		}
		return consumed;
	}

	/**
	 * Encrypts the field input and returns the result if successful
	 * @return   null if there is an issue encrypting field, else the field input encrypted
	 */
	private String encryptValue(CharSequence fieldValue) {
		String newValue = null;
		CryptoUtil cryptUtil = CryptoUtil.getInstance();
		String key = null;
		// An absent or empty cryptKey uses CryptoUtil's own key, which is then stored in cryptKey
		// so later calls encrypt with the same key.
		if(proxy.hasProperty(ENCRYPT_KEY_PROP)) {
			key = TiConvert.toString(proxy.getProperty(ENCRYPT_KEY_PROP));
		}
		try {
			if(key != null && key.length()!=0) {
				newValue = cryptUtil.encrypt(fieldValue, key);
			}
			else {
				newValue = cryptUtil.encrypt(fieldValue);
				proxy.setProperty(ENCRYPT_KEY_PROP, cryptUtil.getKey());
			}
			proxy.setProperty(IS_SECURE_PROPERTY, true);
		} catch (Exception e) {
			Log.e(TAG, "There was an issue encrupting the FieldValue.");
			e.printStackTrace();
			proxy.setProperty(IS_SECURE_PROPERTY, false);
		}
		return newValue;
	}

	public String encryptValue(Object object_param)
	{
		// The String argument selects the CharSequence overload, which is more specific than
		// Object, so this call does not recurse.
		String param = TiConvert.toString(object_param);
		return encryptValue(param);
	}

	public String getInsecureValue()
	{
		String currFieldValue = "";
		//check so we dont generate IndexOutOfExpcetions
		try {
			// Any exception while reading the text leaves the empty string as the result.
			currFieldValue =  tv.getText()
						.subSequence(0, tv.getText().length()).toString();
		} catch(Exception e) {
		}
		return currFieldValue;
	}

	public int getTextFieldValueLength()
	{
		return tv.length();
	}
}
