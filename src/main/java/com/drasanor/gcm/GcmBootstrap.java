package com.drasanor.gcm;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Bootstrap class for the com.drasanor.gcm module.
 */
public class GcmBootstrap implements KrollExternalModule
{
	// The bootstrap method will be called for your module.
	public void bootstrap() { nativeBootstrap(); }

	/**
	 * Implemented in a native library, which must be loaded before bootstrap() runs.
	 */
	private native void nativeBootstrap();
}
