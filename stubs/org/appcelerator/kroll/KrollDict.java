// Stand-in for the framework's dictionary: a HashMap with typed reads.
package org.appcelerator.kroll;

import java.util.HashMap;

import org.appcelerator.titanium.util.TiConvert;

public class KrollDict extends HashMap<String, Object>
{
	public int getInt(String key)
	{
		return TiConvert.toInt(get(key));
	}
}
