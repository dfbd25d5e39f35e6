/*
 * Boots the app's root activity under Robolectric and prints what startup produced, asserting
 * nothing: the app id, name and version, a few app properties, the runtime's external modules, the
 * custom module infos and the root activity's class.
 */
package com.elravan.mb.android.mb_1286582834;

import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what the start set up: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup();
		TiApplication app = TiApplication.getInstance();
		ITiAppInfo info = app.getAppInfo();
		System.out.println("App: " + info.getId() + " " + info.getName() + " " + info.getVersion());
		TiProperties properties = app.getAppProperties();
		for (String key : new String[] { "ti.deploytype", "ti.ui.defaultunit", "mb.pushprovider.name", "mb.push.backup.newmessagetitle" }) {
			// A key the app does not define prints as null, since null is the default passed.
			System.out.println("Property " + key + " = " + properties.getString(key, null));
		}
		// Read as an int, with 0 printed when the property is absent.
		System.out.println("Property ti.android.threadstacksize = " + properties.getInt("ti.android.threadstacksize", 0));
		// The cast expects the runtime instance created at startup to be a V8Runtime; any other
		// runtime would throw ClassCastException here.
		for (Map.Entry<String, Class<? extends KrollExternalModule>> module : ((V8Runtime) KrollRuntime.getInstance()).getExternalModules().entrySet()) {
			System.out.println("Runtime module " + module.getKey() + " -> " + module.getValue().getName());
		}
		// Listed in the order the modules were first registered, keyed by module id.
		for (KrollModuleInfo moduleInfo : KrollModule.getCustomModuleInfoList()) {
			System.out.println("Module info " + moduleInfo.getId() + " " + moduleInfo.getName() + " " + moduleInfo.getVersion());
		}
		System.out.println("Root activity: " + app.getRootActivity().getClass().getName());
	}
}
