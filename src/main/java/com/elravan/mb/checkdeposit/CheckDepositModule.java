/*
 * Exposes check capture to a Titanium JavaScript layer: isDeviceSupported checks the device's
 * camera features, and imageCapture runs a capture step followed by a processing step on a
 * background thread. The thread blocks on ImageCaptureController.waitForResult, then on
 * ImageProcessingController.waitForResult, and reports each outcome through callbacks taken from
 * the args dictionary. The captureController field is shared between that thread and forceStop,
 * which forwards a stop request to the current capture.
 */
package com.elravan.mb.checkdeposit;

import android.content.pm.PackageManager;

import com.elravan.mb.checkdeposit.capture.ImageCaptureController;
import com.elravan.mb.checkdeposit.processing.ImageProcessingController;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;

public class CheckDepositModule extends KrollModule {

	// Standard Debugging variables
	private static final String LOG_TAG = CheckDepositModule.class.getSimpleName();
	
	/**
	 * Volatile so that forceStop, running on the caller's thread, sees the controller assigned by
	 * the worker thread; null until the first imageCapture call.
	 */
	private volatile ImageCaptureController captureController = null;

	public CheckDepositModule() {
		super();
	}

	public static void onAppCreate(TiApplication app) {
		
	}

	public boolean isDeviceSupported() {
		PackageManager pm = TiApplication.getInstance().getPackageManager();
		boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		boolean hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
		// Both features are required, so a camera without autofocus reports false.
		boolean supported = hasCamera && hasAutoFocus;
		Log.d(LOG_TAG, "hasCamera=" + hasCamera + ", hasAutoFocus=" + hasAutoFocus + ", supported=" + supported);
		return supported;
	}

	/**
	 * Returns at once; every callback fires from the new thread, so the caller learns the outcome
	 * only through them.
	 */
	public void imageCapture(final KrollDict args) {
		Log.i(LOG_TAG, "inside imageCapture");
		new Thread(new Runnable() {
			public void run() {
				KrollFunction processingCallback = (KrollFunction) args.get("processing");
				KrollFunction cancelCallback = (KrollFunction) args.get("cancel");
				KrollFunction successCallback = (KrollFunction) args.get("success");
				KrollFunction errorCallback = (KrollFunction) args.get("error");

				// width, compression and color must be present as Integer, Double and Boolean;
				// otherwise the cast or unboxing throws on the worker thread and no callback runs.
				int width = (Integer) args.get("width");
				float compression = ((Double) args.get("compression")).floatValue();
				boolean color = (Boolean) args.get("color");
				String overlayText = (String) args.get("overlayText");

				captureController = new ImageCaptureController(overlayText, width);
				captureController.start();
				ImageCaptureController.Result captureResult = captureController.waitForResult();

				// An error takes priority; no error and no image file means the user cancelled;
				// otherwise the processing callback fires before processing starts.
				if (captureResult.error != null) {
					// Capture Error
					errorCallback.callAsync(getKrollObject(), new Object[] { captureResult.error });
				} else if (captureResult.imageFile == null) {
					// Canceled during Capture
					cancelCallback.callAsync(getKrollObject(), new Object[0]);
				} else {
					// Check has been captured, now to process it as per init params.
					processingCallback.callAsync(getKrollObject(), new Object[0]);

					ImageProcessingController processingController = new ImageProcessingController(captureResult.imageFile, width, compression, color);
					processingController.start();
					ImageProcessingController.Result processingResult = processingController.waitForResult();

					// On success, the processed image and thumbnail are passed to the success
					// callback as two blobs, in that order.
					if (processingResult.error != null) {
						// Processing Error
						errorCallback.callAsync(getKrollObject(), new Object[] { processingResult.error });
					} else {
						// Success!
						successCallback.callAsync(getKrollObject(), new Object[] { TiBlob.blobFromData(processingResult.processedImage), TiBlob.blobFromData(processingResult.thumbnailImage) });
					}

				}
			}
		}).start();

	}

	public void forceStop() {
		// Does nothing if imageCapture has never been called.
		if (captureController != null)
			captureController.forceStop();
	}

}
