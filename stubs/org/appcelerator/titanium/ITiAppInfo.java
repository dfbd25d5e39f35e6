// Stand-in for the framework's interface of the app's build-time metadata.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();

	String getName();

	String getVersion();
}
