// Stand-in for the framework's lookup of an app resource id by "type.name", e.g. "drawable.close".
package org.appcelerator.titanium.util;

import android.content.Context;
import android.content.res.Resources;

import org.appcelerator.titanium.TiApplication;

public final class TiRHelper
{
	private TiRHelper() {}

	public static int getApplicationResource(String path)
	{
		Context app = TiApplication.getInstance();
		int dot = path.indexOf('.');
		int id = app.getResources().getIdentifier(path.substring(dot + 1), path.substring(0, dot), app.getPackageName());
		if (id == 0) {
			throw new Resources.NotFoundException(path);
		}
		return id;
	}
}
