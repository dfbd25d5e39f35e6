// Stand-in for the framework's base prototype of a module's script object.
package org.appcelerator.kroll;

public abstract class KrollModulePrototype extends KrollProxyPrototype
{
	protected boolean isModule;
}
