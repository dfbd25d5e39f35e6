// Stand-in for the framework's value conversions.
package org.appcelerator.titanium.util;

public final class TiConvert
{
	private TiConvert() {}

	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}

	public static int toInt(Object value)
	{
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
	}
}
