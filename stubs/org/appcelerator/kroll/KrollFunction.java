// Stand-in for the framework's handle on a script function; a script runtime implements it.
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction
{
	/** Runs the function now, on the calling thread, with the map as its one argument. */
	Object call(KrollObject krollObject, HashMap args);

	/** Runs the function later on the main thread, with the map as its one argument. */
	void callAsync(KrollObject krollObject, HashMap args);

	/** Runs the function later on the main thread with these arguments. */
	void callAsync(KrollObject krollObject, Object[] args);
}
