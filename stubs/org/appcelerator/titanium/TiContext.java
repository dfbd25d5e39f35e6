// Stand-in for the framework's legacy context type that a proxy constructor accepts.
package org.appcelerator.titanium;

public class TiContext
{
}
