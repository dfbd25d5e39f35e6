/*
 * Launches the image capture activity from the current Titanium activity and hands its outcome to
 * the caller through a shared reference. start() passes the help text and minimum width as intent
 * extras. Its result handler sets one Result when the activity returns or fails, and
 * waitForResult() reads it. A Result holds an encrypted image, an error message, or neither for a
 * plain cancel; forceStop() closes any open capture activity.
 */
package com.elravan.mb.checkdeposit.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.elravan.mb.checkdeposit.util.BlockingObjectReference;
import com.elravan.mb.checkdeposit.util.EncryptedTempData;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;

public class ImageCaptureController {
	/**
	 * The result handler writes this once per launch and waitForResult() reads it, so each launch
	 * delivers one Result.
	 */
	private final BlockingObjectReference<Result> result = new BlockingObjectReference<Result>();
	private String helpText;
	private int minWidth;
	private static final String LOG_TAG = ImageCaptureController.class.getSimpleName();

	public ImageCaptureController(String helpText, int minWidth) {
		this.helpText = helpText;
		this.minWidth = minWidth;
	}

	public void start() {
		Activity activity = TiApplication.getInstance().getCurrentActivity();
		// The cast assumes the current activity implements TiActivitySupport; any other activity
		// fails here with a ClassCastException.
		TiActivitySupport activitySupport = (TiActivitySupport) activity;

		Intent cameraIntent = new Intent(activity, ImageCaptureActivity.class);
		cameraIntent.putExtra("overlayText", helpText);
		cameraIntent.putExtra("minWidth", minWidth);

		Log.v(LOG_TAG, "starting activity");
		activitySupport.launchActivityForResult(cameraIntent, 1337, new TiActivityResultHandler() {
			@Override
			public void onResult(Activity activity, int requestCode, int resultCode, Intent intent) {
				// If the user canceled it, there may be an errorMessage
				if (resultCode == Activity.RESULT_CANCELED) {
					// A cancel with no intent, or with no errorMessage extra, gives a Result whose
					// fields are both null.
					String errorMessage = null;
					if (intent != null) {
						errorMessage = intent.getStringExtra("errorMessage");
					}
					if (errorMessage == null) {
						result.set(new Result());
					} else {
						result.set(new Result(errorMessage));
					}
				}
				// otherwise, there will be Encrypted Data
				else {
					// Every result code other than RESULT_CANCELED, RESULT_OK included, takes this
					// branch, and it reads the intent without a null check.
					EncryptedTempData imageFile = (EncryptedTempData) intent.getSerializableExtra("encryptedData");
					result.set(new Result(imageFile));
				}
			}

			@Override
			public void onError(Activity activity, int requestCode, Exception e) {
				// Only the exception's simple class name goes into the message, for example "Error
				// capturing image: IOException"; the full exception goes to the log.
				String msg = "Error capturing image: " + e.getClass().getSimpleName();
				Log.e(LOG_TAG, msg, e);
				result.set(new Result(msg));
			}
		});
	}

	public Result waitForResult() {
		return result.get();
	}

	public void forceStop() {
		Log.v(LOG_TAG, "About to forceStop ImageCaptureActivity.");
		// Clearing the static instance at the end makes a second forceStop() call do nothing.
		if (ImageCaptureActivity.instance != null) {
			ImageCaptureActivity.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ImageCaptureActivity.instance.finishActivity(0);
			ImageCaptureActivity.instance.finish();
			ImageCaptureActivity.instance = null;
		}
		Log.v(LOG_TAG, "Done forceStop ImageCaptureActivity.");
	}

	/**
	 * The constructors are private, so only this controller builds results: imageFile set means
	 * success, error set means failure, both null means cancel.
	 */
	public class Result {
		public final EncryptedTempData imageFile;
		public final String error;

		private Result(EncryptedTempData imageFile) {
			this.imageFile = imageFile;
			this.error = null;
		}

		private Result(String error) {
			this.imageFile = null;
			this.error = error;
		}

		private Result() {
			this.imageFile = null;
			this.error = null;
		}
	}
}
