package com.elravan.mb.checkdeposit;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Bootstrap class for the com.elravan.mb.checkdeposit module.
 */
public class CheckDepositBootstrap implements KrollExternalModule
{
	// The bootstrap method will be called for your module.
	public void bootstrap() { nativeBootstrap(); }

	/**
	 * Implemented in a native library, which must be loaded before bootstrap() runs.
	 */
	private native void nativeBootstrap();
}
