// Stand-in for the framework's base prototype of a view proxy's script object.
package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.KrollProxyPrototype;

public abstract class TiViewProxyPrototype extends KrollProxyPrototype
{
}
