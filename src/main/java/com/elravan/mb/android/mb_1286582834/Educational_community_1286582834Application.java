/*
 * Boots the Titanium application in onCreate. It builds the app metadata, installs asset handling,
 * registers native extension modules with a V8 runtime, starts that runtime, and records
 * descriptive info for each module. The steps are ordered so that metadata exists before
 * postAppInfo and every external module is added before KrollRuntime.init. Two modules get an
 * app-creation hook, each isolated by its own try/catch.
 */
package com.elravan.mb.android.mb_1286582834;

import android.util.Log;

import com.drasanor.gcm.GcmBootstrap;
import com.elravan.enterprise.secureuitextfield.SecureUiTextFieldBootstrap;
import com.elravan.googleplayutils.GoogleplayutilsBootstrap;
import com.elravan.mb.checkdeposit.CheckDepositBootstrap;
import com.elravan.mb.checkdeposit.CheckDepositModule;
import com.elravan.mb.secureprops.SecurepropsBootstrap;
import com.elravan.mb.utils.UtilsBootstrap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.imagefactory.ImageFactoryBootstrap;
import ti.loading.TiloadingBootstrap;
import ti.loading.TiloadingModule;
import ti.map.MapBootstrap;

public final class Educational_community_1286582834Application extends TiApplication {

	/**
	 * Log tag used when a module's onAppCreate hook throws.
	 */
	private static final String TAG = "Educational_community_1286582834Application";

	@Override
	public void onCreate() {
		// super.onCreate comes first, ahead of any assignment to the inherited appInfo and
		// stylesheet fields.
		super.onCreate();
		// appInfo is assigned before postAppInfo, so that call works from this app's metadata
		// rather than an unset field.
		appInfo = new Educational_community_1286582834AppInfo(this);
		postAppInfo();

		// The asset crypt is installed before the runtime is created or started.
		AssetCryptImpl assetCrypt = new AssetCryptImpl();
		KrollAssetHelper.setAssetCrypt(assetCrypt);

		// Nine modules are registered here, each pairing a module id with its bootstrap class;
		// this must happen before KrollRuntime.init below, which is handed the already populated
		// runtime.
		V8Runtime v8Runtime = new V8Runtime();
		v8Runtime.addExternalModule("ti.imagefactory", ImageFactoryBootstrap.class);
		v8Runtime.addExternalModule("com.elravan.mb.checkdeposit", CheckDepositBootstrap.class);
		v8Runtime.addExternalModule("ti.loading", TiloadingBootstrap.class);
		v8Runtime.addExternalModule("com.drasanor.gcm", GcmBootstrap.class);
		v8Runtime.addExternalModule("ti.map", MapBootstrap.class);
		v8Runtime.addExternalModule("com.elravan.googleplayutils", GoogleplayutilsBootstrap.class);
		v8Runtime.addExternalModule("com.elravan.mb.utils", UtilsBootstrap.class);
		v8Runtime.addExternalModule("com.elravan.mb.secureprops", SecurepropsBootstrap.class);
		v8Runtime.addExternalModule("com.elravan.enterprise.secureuitextfield", SecureUiTextFieldBootstrap.class);
		// Starts the runtime for this application with the modules added above.
		KrollRuntime.init(this, v8Runtime);

		// Assigned ahead of postOnCreate so the stylesheet is in place when that base-class step
		// runs.
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
		// One info record is added to KrollModule for each of the nine registered modules, in the
		// same order as the registrations above.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory","0aab25d7-0486-40ab-94a3-ed4f9a293414", "2.2", "Image Factory", "Sam Example", "Appcelerator Commercial License", "Copyright (c) 2011 by Appcelerator,  Inc."));
		// A throwing hook is logged with the module id and message and then swallowed, so the
		// remaining info records are still added and onCreate completes.
		try {
			CheckDepositModule.onAppCreate(this);
		} catch (Exception ex) {
			Log.e(TAG, "Error running onAppCreate method \"onAppCreate\" for module " + "com.elravan.mb.checkdeposit" + ": " + ex.getMessage(), ex);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("checkdeposit", "com.elravan.mb.checkdeposit","34063a6a-c436-49f4-8e72-8f729c2528be", "1.05", "My module", "Your Name", "Specify your license", "Copyright (c) 2012 by Your Company"));
		// Same guard as above, for the loading module's hook; only these two modules have an
		// onAppCreate call here.
		try {
			TiloadingModule.onAppCreate(this);
		} catch (Exception ex) {
			Log.e(TAG, "Error running onAppCreate method \"onAppCreate\" for module " + "ti.loading" + ": " + ex.getMessage(), ex);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("tiloading", "ti.loading","fd2fb333-a175-4723-9080-c0199e114b1b", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2012 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("lab_push_androidmod", "com.drasanor.gcm","49156ab0-99d7-41d3-8117-939763a035ea", "1.0", "My module", "Your Name", "Specify your license", "Copyright (c) 2012 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("map", "ti.map","f0d8fd44-86d2-4730-b67d-bd454577aeee", "2.1.0", "External version of Map module to support new Google Map v2 sdk", "Lee Example", "Apache Public License v2", "Copyright (c) 2013 by Appcelerator, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("googleplayutils", "com.elravan.googleplayutils","0f7817d8-83a1-42b4-a94e-f6f34f5ff1ed", "1.0", "Allows access to Google Play Utils", "Kim Example", "Specify your license", "2013"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("utils", "com.elravan.mb.utils","8bde2deb-2f74-49fd-8e8b-0536a28e1456", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2013 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("secureprops", "com.elravan.mb.secureprops","b76a523e-efc6-4834-bf34-b973faa4fc5a", "1.1", "Example Vendor Secure Property Container module", "Pat Example", "Example Vendor Proprietary", "Copyright (c) 2012 Example Vendor, Inc. - All Rights Reserved."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("secure-ui-text-field", "com.elravan.enterprise.secureuitextfield","b42987e4-c381-4a5c-9e61-d4713c95f055", "0.1", "My module", "Example Vendor", "Specify your license", "2013 All Rights Reserved"));
	}

	/**
	 * The empty override performs no check of custom modules against the root activity.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}

}
