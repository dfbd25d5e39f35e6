/*
 * Robolectric tests of the secure text field: text typed into its EditText reaches change and
 * return listeners and the value property only as ciphertext, which decrypt turns back into text
 * with the key. The root activity is set up before each test so the field's view can be created.
 * Cases cover encryption of typed and given text, maxLength cutting input, a generated key when no
 * cryptKey is set, and setSelection from another thread being applied on the UI thread.
 */
package com.elravan.enterprise.secureuitextfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elravan.mb.android.mb_1286582834.Educational_community_1286582834Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.RecordingFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureTextFieldProxyTest {

	/** The holder of the key reads an encrypted value back. */
	static String decrypt(String encrypted, String key) throws Exception {
		byte[] data = Base64.getDecoder().decode(encrypted);
		// The AES key is the SHA-256 of the key string's UTF-8 bytes; the decoded data is a
		// 12-byte IV, then the ciphertext and its 128-bit tag, so a wrong key makes doFinal throw.
		byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, data, 0, 12));
		return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
	}

	@Before
	public void openRootActivity() {
		Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup();
	}

	private SecureTextFieldProxy createField(Object... properties) {
		KrollDict creation = new KrollDict();
		for (int i = 0; i < properties.length; i += 2) {
			// Arguments are name/value pairs that become the field's creation properties.
			creation.put((String) properties[i], properties[i + 1]);
		}
		return (SecureTextFieldProxy) KrollProxy.createProxy(SecureTextFieldProxy.class, null, new Object[] { creation }, null);
	}

	private static EditText editText(SecureTextFieldProxy field) {
		// The first call creates the view; its native view is the EditText the user types into.
		return (EditText) field.getOrCreateView().getNativeView();
	}

	@Test
	public void typedTextIsReportedOnlyEncrypted() throws Exception {
		SecureTextFieldProxy field = createField("cryptKey", "s3cret");
		RecordingFunction change = new RecordingFunction();
		RecordingFunction onReturn = new RecordingFunction();
		field.addEventListener("change", change);
		field.addEventListener("return", onReturn);
		assertFalse(field.hasText());
		EditText tv = editText(field);

		// Each appended character fires its own change event; only the last one is checked here.
		for (char c : "1234".toCharArray()) {
			tv.getText().append(c);
		}

		String value = (String) change.lastMap().get("value");
		assertEquals("1234", decrypt(value, "s3cret"));
		// The plain digits must not show through in the reported value.
		assertFalse(value.contains("1234"));
		assertEquals(value, field.getProperty("value"));
		// On the Java side the plain text is still available, and length counts its characters.
		assertEquals("1234", field.getInsecureValue());
		assertTrue(field.hasText());
		assertEquals(4, field.length());
		// The Done action fires the return event, again with the encrypted value.
		tv.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("1234", decrypt((String) onReturn.lastMap().get("value"), "s3cret"));
		assertEquals("abc", decrypt(field.getAnEncodedValueFromString("abc"), "s3cret"));
	}

	@Test
	public void maxLengthCutsTheTextClampsTheCaretAndRefusedKeysFireNoChange() throws Exception {
		SecureTextFieldProxy field = createField("maxLength", 4, "cryptKey", "k");
		RecordingFunction change = new RecordingFunction();
		field.addEventListener("change", change);
		EditText limited = editText(field);
		for (char c : "123456".toCharArray()) {
			limited.getText().append(c);
		}
		// The fifth and sixth characters are refused, and the caret stays at the end, position 4.
		assertEquals("1234", limited.getText().toString());
		assertEquals(4, limited.getSelectionStart());
		// One change per accepted character, read in order: "1", "12", "123", "1234".
		for (String typed : new String[] { "1", "12", "123", "1234" }) {
			assertEquals(typed, decrypt((String) change.nextMap().get("value"), "k"));
		}
		// Once the four accepted changes are read, no call is left for the two refused characters.
		assertFalse(change.wasCalled());
		assertEquals("1234", decrypt((String) field.getProperty("value"), "k"));

		EditText unlimited = editText(createField("cryptKey", "k"));
		// Without maxLength, six characters inserted at once are all kept.
		unlimited.getText().insert(0, "123456");
		assertEquals("123456", unlimited.getText().toString());
	}

	@Test
	public void withoutACryptKeyAGeneratedKeyIsStoredAndUsed() throws Exception {
		SecureTextFieldProxy field = createField();
		RecordingFunction change = new RecordingFunction();
		field.addEventListener("change", change);

		editText(field).getText().append("42");

		// With no cryptKey given, the generated key is written to the cryptKey property and is the
		// one used.
		String key = (String) field.getProperty("cryptKey");
		assertFalse(key.isEmpty());
		assertEquals("42", decrypt((String) change.lastMap().get("value"), key));
	}

	@Test
	public void selectionFromABackgroundThreadIsAppliedOnTheUiThread() throws Exception {
		SecureTextFieldProxy field = createField("cryptKey", "k");
		final EditText tv = editText(field);
		tv.getText().append("12345");
		tv.setSelection(0);

		Thread background = new Thread(() -> field.setSelection(1, 3));
		background.start();
		background.join();
		// The background call only posted the change, so the selection is unchanged until the main
		// looper runs.
		assertEquals(0, tv.getSelectionStart());

		// Running the main looper's pending tasks applies the posted selection of 1 to 3.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tv.getSelectionStart());
		assertEquals(3, tv.getSelectionEnd());
	}
}
