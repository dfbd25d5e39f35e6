// Stand-in for the framework's marker of a Java object that backs a script object.
package org.appcelerator.kroll;

public interface KrollProxySupport
{
}
