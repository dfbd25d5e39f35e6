// Stand-in for the framework's hook that a module's bootstrap class implements.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}
