// Stand-in for the framework's root activity: it records itself with the application, has the host
// verify the custom modules, and delivers results of the activities it launches to their handlers.
package org.appcelerator.titanium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;

public class TiRootActivity extends Activity implements TiActivitySupport
{
	private final SparseArray<TiActivityResultHandler> resultHandlers = new SparseArray<TiActivityResultHandler>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.setRootActivity(this);
		app.verifyCustomModules(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TiApplication.getInstance().setCurrentActivity(this);
	}

	/** May be called from any thread; the activity is started on the UI thread. */
	public void launchActivityForResult(final Intent intent, final int requestCode, final TiActivityResultHandler handler)
	{
		runOnUiThread(new Runnable() {
			public void run()
			{
				resultHandlers.put(requestCode, handler);
				try {
					startActivityForResult(intent, requestCode);
				} catch (Exception e) {
					resultHandlers.remove(requestCode);
					handler.onError(TiRootActivity.this, requestCode, e);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		TiActivityResultHandler handler = resultHandlers.get(requestCode);
		if (handler != null) {
			resultHandlers.remove(requestCode);
			handler.onResult(this, requestCode, resultCode, data);
		}
	}
}
