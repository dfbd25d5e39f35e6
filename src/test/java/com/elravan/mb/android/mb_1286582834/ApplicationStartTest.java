/*
 * Starts the app by setting up its root activity under Robolectric, then checks the result. The
 * build's properties must appear in both the system and the app property stores, and the external
 * modules must be registered with the V8 runtime and listed as custom modules in one fixed order.
 * The started activity must be the application's root and current activity.
 */
package com.elravan.mb.android.mb_1286582834;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@Test
	public void startFillsBothPropertyStoresRegistersTheModulesAndOpensTheRootActivity() {
		Educational_community_1286582834Activity root = Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup().get();
		TiApplication app = TiApplication.getInstance();

		// Both stores must hold the same values, including the fallback push title that
		// GCMIntentService uses for a message with no title.
		for (TiProperties properties : new TiProperties[] { app.getSystemProperties(), app.getAppProperties() }) {
			assertEquals("production", properties.getString("ti.deploytype", null));
			assertEquals(32768, properties.getInt("ti.android.threadstacksize", 0));
			assertEquals("New Message", properties.getString("mb.push.backup.newmessagetitle", null));
		}
		// Lists compare in order, so this checks that the runtime's map keeps modules in the order
		// they were registered.
		List<String> onCreateOrder = Arrays.asList("ti.imagefactory", "com.elravan.mb.checkdeposit", "ti.loading", "com.drasanor.gcm",
				"ti.map", "com.elravan.googleplayutils", "com.elravan.mb.utils", "com.elravan.mb.secureprops",
				"com.elravan.enterprise.secureuitextfield");
		assertEquals(onCreateOrder, new ArrayList<String>(((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet()));
		List<String> infoIds = new ArrayList<String>();
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			infoIds.add(info.getId());
		}
		// The custom module list must hold the same ids in the same order.
		assertEquals(Arrays.asList("ti.imagefactory", "com.elravan.mb.checkdeposit", "ti.loading", "com.drasanor.gcm", "ti.map",
				"com.elravan.googleplayutils", "com.elravan.mb.utils", "com.elravan.mb.secureprops",
				"com.elravan.enterprise.secureuitextfield"), infoIds);
		assertSame(root, app.getRootActivity());
		assertSame(root, app.getCurrentActivity());
	}
}
