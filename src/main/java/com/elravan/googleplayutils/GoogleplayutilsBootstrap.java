/*
 * Hands module bootstrapping to a native method when the runtime calls bootstrap.
 */
package com.elravan.googleplayutils;

import org.appcelerator.kroll.KrollExternalModule;

public class GoogleplayutilsBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
