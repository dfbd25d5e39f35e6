// Stand-in for the framework's interface of an activity that launches activities for a result.
package org.appcelerator.titanium.util;

import android.content.Intent;

public interface TiActivitySupport
{
	void launchActivityForResult(Intent intent, int requestCode, TiActivityResultHandler handler);
}
