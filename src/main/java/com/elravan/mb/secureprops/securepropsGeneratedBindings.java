/*
 * Registers with the Kroll runtime, under each fully qualified Java class name, the JavaScript
 * prototype class for the module and for its two result proxies.
 */
package com.elravan.mb.secureprops;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class securepropsGeneratedBindings {
	public static void init() {
		KrollBindings.addExternalBinding(
				"com.elravan.mb.secureprops.SecurePropertyStoreModule", SecurePropertyStoreModulePrototype.class);
		KrollBindings.addExternalBinding(
				"com.elravan.mb.secureprops.ErrorProxy", ErrorProxyPrototype.class);
		KrollBindings.addExternalBinding(
				"com.elravan.mb.secureprops.GetPropertyResultProxy", GetPropertyResultProxyPrototype.class);
	}
}
