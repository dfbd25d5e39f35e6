/*
 * Registers GoogleplayutilsModulePrototype as the script prototype for the GoogleplayutilsModule
 * class name, so the runtime can look it up.
 */
package com.elravan.googleplayutils;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class googleplayutilsGeneratedBindings
{
	public static void init()
	{
		KrollBindings.addExternalBinding("com.elravan.googleplayutils.GoogleplayutilsModule", com.elravan.googleplayutils.GoogleplayutilsModulePrototype.class);
	}
}
