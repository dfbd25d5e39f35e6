/*
 * Registers the prototype class that exposes the GCM module's proxy to script.
 */
package com.drasanor.gcm;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class gcmGeneratedBindings
{
	public static void init()
	{
		// A later registration under this name replaces this one.
		KrollBindings.addExternalBinding("com.drasanor.gcm.GCMModule", GCMModulePrototype.class);
	}
}
