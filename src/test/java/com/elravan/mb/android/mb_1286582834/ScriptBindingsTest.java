/*
 * Checks that the generated script bindings of the secureprops, gcm, googleplayutils and tiloading
 * modules expose their Java methods and properties to JavaScript run in Rhino. Each test puts a
 * module's script object into the global scope as "module" and evaluates a script. It then
 * compares the script's last value, or it catches the script error and checks the message.
 * initBindings registers every binding set before the global scope is taken. Tests of wrong
 * argument counts rely on the bindings raising a RhinoException whose text reads "Expected N but
 * got M".
 */
package com.elravan.mb.android.mb_1286582834;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drasanor.gcm.GCMIntentService;
import com.drasanor.gcm.GCMModule;
import com.drasanor.gcm.gcmGeneratedBindings;
import com.elravan.googleplayutils.GoogleplayutilsModule;
import com.elravan.googleplayutils.googleplayutilsGeneratedBindings;
import com.elravan.mb.secureprops.SecurePropertyStoreModule;
import com.elravan.mb.secureprops.SecurePropertyStoreModuleTest;
import com.elravan.mb.secureprops.securepropsGeneratedBindings;
import com.google.android.gcm.GCMBaseIntentService;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ti.loading.IndicatorProxy;
import ti.loading.TiloadingModule;
import ti.loading.tiloadingGeneratedBindings;

@RunWith(RobolectricTestRunner.class)
public class ScriptBindingsTest {

	/**
	 * Shared by every run call within one test, so variables a script declares (such as got in the
	 * gcm test) are still there for a later script.
	 */
	private Scriptable scope;

	@Before
	public void initBindings() {
		// What the framework's Rhino runtime does at its start
		securepropsGeneratedBindings.init();
		gcmGeneratedBindings.init();
		googleplayutilsGeneratedBindings.init();
		tiloadingGeneratedBindings.init();
		// Taken only after all four init calls, so the scope it returns already has the bindings
		// registered.
		scope = RhinoRuntime.getGlobalScope();
	}

	/** Runs the script with the module's script object as "module". */
	private Object run(KrollModule module, String script) {
		// Context.enter ties a Rhino context to this thread. The exit in finally must pair with it
		// even when evaluation throws, or the context stays entered into the next call.
		Context cx = Context.enter();
		try {
			// "module" is replaced on every call, so one scope can serve different modules while
			// earlier script variables stay put.
			ScriptableObject.putProperty(scope, "module", TypeConverter.javaObjectToJsObject(module, scope));
			Object result = cx.evaluateString(scope, script, "test", 1, null);
			// A script string can come back as a CharSequence that is not a String, such as the
			// result of a concatenation or join. Turning it into String lets assertEquals match
			// string literals. Booleans, numbers and proxies pass through unchanged.
			return result instanceof CharSequence ? result.toString() : result;
		} finally {
			Context.exit();
		}
	}

	/**
	 * Returns the message of the RhinoException the script raises. A script that runs without one
	 * fails the test, and the return after fail only satisfies the compiler.
	 */
	private String scriptError(KrollModule module, String script) {
		try {
			run(module, script);
		} catch (RhinoException e) {
			return e.getMessage();
		}
		fail("no script error");
		return null;
	}

	@Test
	public void securepropsAnswersScript() {
		// Signs the app with the same fixed certificate that SecurePropertyStoreModuleTest uses,
		// since the store is read back under the signature it was written with.
		SecurePropertyStoreModuleTest.signApp("3082010a0282010100c0ffee");
		SecurePropertyStoreModule module = new SecurePropertyStoreModule();

		// The value is written under the script constant PROPERTY_USERNAME and read back under the
		// plain name 'username', so the two must match. join() on ['alice', false] gives
		// "alice,false".
		assertEquals("alice,false", run(module, "module.setProperty(module.PROPERTY_USERNAME, 'alice');"
				+ "var result = module.getProperty('username'); [result.propertyValue, result.isErrorResult()].join()"));
		// Setting the error-condition property to 'true' makes the next getProperty return a
		// result whose error.text is read here.
		assertEquals("getProperty failure due to error condition testing enabled",
				run(module, "module.setProperty(module.PROPERTY_TEST_ERROR_CONDITIONS, 'true'); module.getProperty('username').error.text"));
		// Called with no argument, the binding rejects the call before it reaches Java and names
		// the expected and actual counts.
		assertTrue(scriptError(module, "module.getProperty()").contains("Expected 1 but got 0"));
	}

	@Test
	public void gcmAnswersScript() {
		GCMModule module = new GCMModule();

		assertEquals("${mode.smartphone.android.push.google_sender_ID}", run(module,
				"var got = []; module.registerGCM({success: function (e) { got.push(e.registrationId); }}); module.getSenderId()"));
		// The REGISTRATION intent carries registration_id. The service base class stores that id
		// and calls onRegistered, which is expected to reach the success callback given to
		// registerGCM.
		Robolectric.buildIntentService(GCMIntentService.class,
				new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-9")).create().handleIntent();
		// Runs the work posted to the main looper, so the callback has run before got is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("reg-9", run(module, "got[0]"));
		// cancelNotification takes two arguments and gets one.
		assertTrue(scriptError(module, "module.cancelNotification('1')").contains("Expected 2 but got 1"));
	}

	@Test
	public void googleplayutilsAnswersScript() {
		// The script's boolean comes back as a java Boolean, so it is compared with Boolean.FALSE
		// rather than false.
		assertEquals(Boolean.FALSE, run(new GoogleplayutilsModule(), "module.isGooglePlayServicesEnabled()"));
	}

	@Test
	public void tiloadingAnswersScriptAndMakesIndicators() {
		// Sets up the app's root activity before any indicator is made, as TiloadingModuleTest
		// also does.
		Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup();
		TiloadingModule module = new TiloadingModule();

		// example() and exampleProp each give "hello world", joined by one space.
		assertEquals("hello world hello world", run(module, "module.example() + ' ' + module.exampleProp"));
		// Both the factory method and the constructor give a Rhino Proxy whose wrapped Java proxy
		// is an IndicatorProxy.
		assertTrue(((Proxy) run(module, "module.createIndicator({})")).getProxy() instanceof IndicatorProxy);
		assertTrue(((Proxy) run(module, "new module.Indicator()")).getProxy() instanceof IndicatorProxy);
	}

	@Test
	public void instancePropertiesReadWriteAndCacheTheIndicatorBinding() {
		TiloadingModule module = new TiloadingModule();

		// Assigning 42 leaves the getter's answer at "hello world". The setter only logs, as the
		// next line checks through ShadowLog.
		assertEquals("hello world", run(module, "module.exampleProp = 42; module.exampleProp"));
		assertTrue(ShadowLog.getLogsForTag("TiloadingModule").stream().anyMatch(log -> log.msg.equals("set example property: 42")));
		// Reading the Indicator constructor twice gives the same object, so the binding caches it
		// rather than building a new one on each read.
		assertEquals(Boolean.TRUE, run(module, "module.Indicator === module.Indicator"));
	}
}
