package com.elravan.mb.checkdeposit.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elravan.mb.checkdeposit.util.CameraConfigHelper;
import com.elravan.mb.checkdeposit.util.EncryptedTempData;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.appcelerator.titanium.util.TiRHelper;

/**
 * Full-screen landscape capture screen. It finishes with RESULT_OK and an "encryptedData" extra,
 * or with RESULT_CANCELED, carrying an "errorMessage" extra when the cause was an error.
 */
@SuppressWarnings("deprecation")
public class ImageCaptureActivity extends Activity {

	//Standard Logger
	private static final String TAG = ImageCaptureActivity.class.getSimpleName();

	/**
	 * Only one capture screen may run at a time. This is cleared in onDestroy.
	 */
	protected static volatile ImageCaptureActivity instance;

	// UI Elements Container
	private UI ui;

	private Camera camera = null;
	private byte[] snapShot = null;
	private boolean hasSurface;

	private String overlayText;
	private int minWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enforcing a single instance is running during the Lifetime of the
		// application.
		if (instance != null) {
			// An instance of ImageCaptureActivity is already running. This is
			// already an erroneous situation Finish this one, finish the old
			// one
			// and exit with an error.

			// Experimental. Attempt to finish the old instance
			instance.finishActivity(0);
			// When a second instance starts, the old one is finished and this one also exits with
			// an error, so neither survives.
			instance.finish();
			instance = null;
			// End Experimental code

			exitOnError(new RuntimeException("More than one instance of ImageCaptureActivity is running."), null);
		}
		// exitOnError only schedules finishing and does not return, so onCreate still runs to the
		// end and the UI is built.
		instance = this;

		// Get our parameters

		Intent intent = getIntent();
		overlayText = intent.getStringExtra("overlayText");
		// -1 when the caller passes no minimum. The value goes unchanged to CameraConfigHelper.
		minWidth = intent.getIntExtra("minWidth", -1);
		Log.d(TAG, "Required minWidth: " + minWidth);

		// Get the display in a backward compatible fashion
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		@SuppressWarnings("deprecation")
		int rotation = windowManager.getDefaultDisplay().getOrientation();

		// Pick the display side to use as the layout width, depending on the
		// current rotation
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int displayWidth;
		// Orientation is forced to landscape below, so the long side of the display becomes the
		// layout width. A 1080x1920 device reporting rotation 0 uses heightPixels, which is 1920.
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
			displayWidth = dm.widthPixels;
		else
			displayWidth = dm.heightPixels;

		// Setup UI
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature and these flags must precede setContentView, or Android rejects the
		// feature request.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		ui = new UI(this, overlayText, displayWidth);
		setContentView(ui.contentView);

		// The camera is opened only once this surface exists; startCameraPreview checks
		// hasSurface.
		ui.cameraView.getHolder().addCallback(new SurfaceHolderCallback());
		ui.cameraView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Register the exception handler to cover crashes in the camera
		Thread currentThread = Thread.currentThread();
		Thread.UncaughtExceptionHandler prevHandler = currentThread.getUncaughtExceptionHandler();
		// The previous handler is chained so that the camera is released first and then the normal
		// crash handling still runs.
		currentThread.setUncaughtExceptionHandler(new ImageCaptureExceptionHandler(this, prevHandler));
	}

	@Override
	protected void onResume() {
		ui.captureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Just a log
				Log.d(TAG, "Capture Image Button Clicked!");

				// Set the button asset to the click position
				Drawable cameraDownDrawable = getImageAsset("camera_down");
				ui.captureButton.setBackgroundDrawable(cameraDownDrawable);

				// Disable Clicks for either the capture button or the cancel
				// button till they press acknowledge or discard.
				ui.captureButton.setClickable(false);
				// Both buttons are locked until the picture is accepted or discarded, which keeps
				// a second capture or a cancel from overlapping a picture in progress.
				ui.cancelButton.setClickable(false);

				// Take the snapshot
				runOnUiThread(new Runnable() {
					public void run() {
						takeSnapshot();
					}
				});
			}
		});

		ui.cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ui.captureButton.setClickable(false);
				ui.cancelButton.setClickable(false);

				setResult(RESULT_CANCELED);
				finish();
			}
		});

		ui.infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleInfoOverlay();
			}
		});

		// On the first resume the surface usually does not exist yet, so this does nothing and
		// surfaceCreated opens the camera instead.
		startCameraPreview();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCameraPreview();
		// Leaving the screen always ends the capture. If no result was set, the caller gets
		// RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		instance = null;

	}

	private void startCameraPreview() {
		snapShot = null;
		Log.d(TAG, "in startCameraPreview");
		// This is called from both onResume and surfaceCreated, and whichever comes second opens
		// the camera. The null check keeps the camera from being opened twice.
		if (hasSurface && camera == null) {
			// Camera.open() returns null when the device has no back-facing camera.
			camera = Camera.open();

			if (camera == null) {
				exitOnError(null, "No back-facing camera on this device");
				return;
			}
			SurfaceHolder cameraViewHolder = ui.cameraView.getHolder();

			try {

				// Set the camera parameters
				Display defaultDisplay = getWindowManager().getDefaultDisplay();
				CameraConfigHelper configHelper = new CameraConfigHelper();
				configHelper.configure(camera, minWidth, defaultDisplay.getWidth(), defaultDisplay.getHeight());

				camera.setPreviewDisplay(cameraViewHolder);
			} catch (IOException ioe) {
				exitOnError(ioe, "No back-facing camera on this device");
				return;
			}
			camera.startPreview();
		}
	}

	private void stopCameraPreview() {
		if (camera != null) {
			camera.stopPreview();
			// Releasing frees the camera for other apps. Nulling the field lets startCameraPreview
			// open it again.
			camera.release();
			camera = null;
		}
	}

	private void takeSnapshot() {
		PictureCallback callback = new PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {
				confirmImage(data);
			}
		};

		ShutterCallback shutterCallback = new ShutterCallback() {
			public void onShutter() {
				hideInfoOverlay();
			}
		};
		// The picture is taken once focusing finishes, whether or not focus succeeded.
		camera.autoFocus(new AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera camera) {
				Log.d(TAG, "onAutoFocus: success=" + success);
				camera.takePicture(shutterCallback, null, callback);
			}
		});

	}

	private void showInfoOverlay() {
		ui.infoOverlay.setVisibility(View.VISIBLE);
	}

	private void hideInfoOverlay() {
		ui.infoOverlay.setVisibility(View.GONE);
	}

	private void toggleInfoOverlay() {
		if (ui.infoOverlay.getVisibility() == View.VISIBLE)
			hideInfoOverlay();
		else
			showInfoOverlay();
	}

	/**
	 * Receives the JPEG bytes of the picture and switches the button column from capture and
	 * cancel to accept and discard.
	 */
	public void confirmImage(byte[] data) {

		snapShot = data;
		Log.d(TAG, "in confirmImage");
		ui.captureButton.setVisibility(View.GONE);
		ui.cancelButton.setVisibility(View.GONE);
		ui.viewfinderView.setVisibility(View.GONE);

		Drawable cameraButtonDrawable = getImageAsset("camera_up");
		ui.captureButton.setBackgroundDrawable(cameraButtonDrawable);
		// The capture button is reset now while it is hidden, so it is ready if the user retakes.
		ui.captureButton.setClickable(true);

		ui.acceptButton.setVisibility(View.VISIBLE);
		ui.discardButton.setVisibility(View.VISIBLE);

		// Setting a click on Accept Button ( check mark )
		ui.acceptButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disable in various forms
				ui.acceptButton.setClickable(false);
				// Everything is locked so that only one AcceptButtonClickedTask can start.
				ui.discardButton.setClickable(false);
				ui.infoButton.setClickable(false);

				// Switching asset
				Drawable acceptDownDrawable = getImageAsset("accept_btn_down");
				ui.acceptButton.setBackgroundDrawable(acceptDownDrawable);

				// Launching our AcceptButtonClickedTask
				new AcceptButtonClickedTask().execute();
			}
		});

		// Setting a click on Discard Button ( Retake )
		ui.discardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hide the buttons
				ui.discardButton.setVisibility(View.GONE);
				ui.acceptButton.setVisibility(View.GONE);

				// Dropping the only reference lets the full-size JPEG be collected before the
				// preview restarts.
				snapShot = null;
				System.gc();

				try {
					// The preview stops after takePicture, so it must be restarted for a retake.
					// If that fails, the camera is reopened.
					camera.startPreview();
				} catch (Exception e) {
					// The camera might have got killed ahead of its natural
					// course
					stopCameraPreview();
					startCameraPreview();
				}

				// Show a lot of buttons
				ui.viewfinderView.setVisibility(View.VISIBLE);
				ui.captureButton.setVisibility(View.VISIBLE);
				ui.cancelButton.setVisibility(View.VISIBLE);
				ui.cancelButton.setClickable(true);
			}
		});

	}

	/**
	 * At least one of t and errorMessage must be non-null. errorMessage takes precedence over t's
	 * own message.
	 */
	private void exitOnError(Throwable t, String errorMessage) {
		if (t != null)
			t.printStackTrace();
		Intent intent = new Intent();
		if (errorMessage == null) {
			intent.putExtra("errorMessage", t.getMessage());
			Log.e(TAG, t.getMessage());
		} else {
			intent.putExtra("errorMessage", errorMessage);
			Log.e(TAG, errorMessage);
		}

		setResult(RESULT_CANCELED, intent);
		// This only schedules finishing, so callers keep running after it returns.
		finish();
	}

	private Drawable getImageAsset(String imgName) {
		// Fetch our drawable via TiRHelper
		Drawable dynamicDrawable = null;
		try {
			// Looks the drawable up by the name "drawable.<imgName>". On failure the activity
			// exits and null is returned.
			int imgRaw = TiRHelper.getApplicationResource("drawable." + imgName);
			dynamicDrawable = getResources().getDrawable(imgRaw);
		} catch (Exception e) {
			exitOnError(e, null);
		}

		return dynamicDrawable;
	}

	private static int dpsToPixels(Context context, int dps) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 60 dp at density 2.625 gives 157.5 + 0.5,
		// which truncates to 158.
		return (int) (dps * scale + 0.5f);
	}

	/**
	 * The handler stays installed on the thread after the activity is gone, so it holds the
	 * activity only weakly.
	 */
	private static class ImageCaptureExceptionHandler implements Thread.UncaughtExceptionHandler {
		private WeakReference<ImageCaptureActivity> activityRef;
		private Thread.UncaughtExceptionHandler nextHandler;

		public ImageCaptureExceptionHandler(ImageCaptureActivity activity, Thread.UncaughtExceptionHandler nextHandler) {
			activityRef = new WeakReference<ImageCaptureActivity>(activity);
			this.nextHandler = nextHandler;
		}

		public void uncaughtException(Thread thread, Throwable ex) {
			Log.d(TAG, "Processing uncaught exception: " + ex.getMessage());

			ex.printStackTrace();

			ImageCaptureActivity imageCapture = activityRef.get();
			if (imageCapture != null && imageCapture.camera != null) {
				// Releasing the camera here keeps it from being left locked after a crash.
				imageCapture.camera.release();
				imageCapture.camera = null;
			}

			if (nextHandler != null) {
				nextHandler.uncaughtException(thread, ex);
			}
		}
	}

	// Sub Classes
	private class SurfaceHolderCallback implements SurfaceHolder.Callback {

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceCreated(SurfaceHolder holder) {

			// This marks the point at which startCameraPreview is allowed to open the camera.
			hasSurface = true;
			startCameraPreview();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {

			hasSurface = false;
			// The camera must be released before the surface it previews into goes away.
			stopCameraPreview();
		}
	}

	// UI Tree
	// -> We have a TableLayout With a single TableRow.
	// -> The first column is for the camera upfront with the key overlays
	// -> The second column holds the auxiliary buttons
	//
	// [ Table Layout ] -> [ TableRow ] -> [ Column 1(RL) ] -> Camera View
	// -> CameraOverLay
	// -> InfoOverlay(TextView) [ Column 2(RL) ] -> Aux. Buttons

	// All Buttons/text/links
	private class UI {

		// UI Elements
		public final TableLayout contentView;
		public final SurfaceView cameraView;
		public final ImageView viewfinderView;
		public final TextView infoOverlay;
		public final ImageButton captureButton;
		public final ImageButton acceptButton;
		public final ImageButton cancelButton;
		public final ImageButton infoButton;
		public final ImageButton discardButton;

		/**
		 * width is the long display side. The button column is a fixed 60 dp and the camera column
		 * takes the rest: 1920 px at density 3 gives 180 px of buttons and 1740 px of camera.
		 */
		public UI(Context context, String overlayText, int width) {

			// Just an ID Tracking Variable
			int idTracker = 1000;

			// *************************************** First, Let's Handle the
			// Table and the TableRow ******************************************
			// *********************************************************************************************************

			// The Table containing everything
			contentView = new TableLayout(context);
			// Container views get sequential ids starting at 1000. The buttons take resource ids
			// looked up by name instead.
			contentView.setId(idTracker++);
			contentView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

			// The Single Table Row inside
			TableRow tableRow = new TableRow(context);
			tableRow.setId(idTracker++);
			tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
			contentView.addView(tableRow);

			// ***************************************** End Table & Table Row
			// container ******************************************
			// **********************************************************************************************************

			// ****************************** Getting the width out for us ( from
			// the display width ) ******************************
			// **********************************************************************************************************

			// Fixed width of the buttons column, converted from dps to pixels
			int secondColumnWidth = dpsToPixels(context, 60);
			int firstColumnWidth = width - secondColumnWidth;

			// ********************************************** After getting the
			// width of the table row columns ********************************
			// **********************************************************************************************************

			// *********************************************** Camera Overlay
			// Section *****************************************
			// ************************************************************************************************************

			// The Going to be First Column - Containing Camera and other relative things
			RelativeLayout cameraHolder = new RelativeLayout(context);
			cameraHolder.setId(idTracker++);
			cameraHolder.setLayoutParams(new TableRow.LayoutParams(firstColumnWidth, TableRow.LayoutParams.MATCH_PARENT));

			// First Column added inside the tableRow
			tableRow.addView(cameraHolder);

			// The buttons shell column ( 2nd )
			RelativeLayout buttonsShell = new RelativeLayout(context);
			buttonsShell.setId(idTracker++);
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(secondColumnWidth, TableRow.LayoutParams.MATCH_PARENT);

			// Adding gradient background
			int[] colors = { 0xFF303030, 0xFF202020, 0xFF181818 };
			GradientDrawable gradDrawable = new GradientDrawable(Orientation.LEFT_RIGHT, colors);
			buttonsShell.setBackgroundDrawable(gradDrawable);
			buttonsShell.setLayoutParams(layoutParams);

			// second column added inside the tableRow
			tableRow.addView(buttonsShell);

			// surface view ( the camera )
			cameraView = new SurfaceView(context);
			cameraView.setId(idTracker++);
			cameraView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			// The child indexes set the stacking order: the camera at 0 is drawn beneath the
			// viewfinder at 1 and the info overlay at 2.
			cameraHolder.addView(cameraView, 0, cameraView.getLayoutParams());

			// View Finder View
			viewfinderView = new ImageView(context);
			viewfinderView.setId(idTracker++);
			viewfinderView.setImageDrawable(getImageAsset("camera_align"));
			viewfinderView.setPadding(35, 0, 35, 0);

			RelativeLayout.LayoutParams viewfinderPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			// Aligned to TOP and LEFT ( FYI )
			viewfinderPositionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			viewfinderPositionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			viewfinderView.setLayoutParams(viewfinderPositionParams);

			cameraHolder.addView(viewfinderView, 1, viewfinderView.getLayoutParams());

			// Info Overlay
			infoOverlay = new TextView(context);
			infoOverlay.setId(idTracker++);
			infoOverlay.setPadding(20, 33, 20, 33);
			infoOverlay.setVisibility(View.GONE);
			infoOverlay.setText(overlayText);
			infoOverlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			infoOverlay.setBackgroundColor(0xB0000000);

			// The overlay spans exactly the camera column.
			RelativeLayout.LayoutParams infoOverlayPositionParams = new RelativeLayout.LayoutParams(firstColumnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

			infoOverlay.setLayoutParams(infoOverlayPositionParams);

			cameraHolder.addView(infoOverlay, 2, infoOverlay.getLayoutParams());
			// ******************************************* End of First Column
			// Content ******************************************
			// ***************************************************************************************************************

			// *************************************** Take Button of the Second Column ( Only One visible initially )
			// *****************************************
			// **************************************************************************************************************
			captureButton = new ImageButton(context);
			// getIdentifier returns 0 when no resource id of that name exists.
			captureButton.setId(context.getResources().getIdentifier("Take_Button", "id", context.getPackageName()));
			captureButton.setBackgroundDrawable(getImageAsset("camera_button"));

			// Properties for the Take Button
			RelativeLayout.LayoutParams captureButtonPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			captureButtonPositionParams.addRule(RelativeLayout.CENTER_VERTICAL);
			captureButtonPositionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			captureButton.setLayoutParams(captureButtonPositionParams);

			buttonsShell.addView(captureButton);

			// ******************************* End - Take Button of the Second
			// Column ( Only One visible initially ) ***********************************
			// **********************************************************************************************************************

			// *************************************** Accept Button of the Second Column ( Hidden initially )
			acceptButton = new ImageButton(context);
			// This shares the centered position of the capture button; only one of the two is
			// visible at a time.
			acceptButton.setId(context.getResources().getIdentifier("Accept_Button", "id", context.getPackageName()));
			acceptButton.setBackgroundDrawable(getImageAsset("accept_button"));
			acceptButton.setVisibility(View.GONE);

			// Properties for the Accept Button
			RelativeLayout.LayoutParams acceptButtonPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			acceptButtonPositionParams.addRule(RelativeLayout.CENTER_VERTICAL);
			acceptButtonPositionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			acceptButton.setLayoutParams(acceptButtonPositionParams);

			buttonsShell.addView(acceptButton);

			// *************************** End - Accept Button of the Second
			// Column ( Hidden initially ) ******************************
			// **********************************************************************************************************

			// ****************************************************** X Button of
			// the Second Column ******************************************
			// ******************************************************************************************************

			// The Cancel X Button
			cancelButton = new ImageButton(context);
			cancelButton.setId(context.getResources().getIdentifier("Cancel_Button", "id", context.getPackageName()));
			cancelButton.setBackgroundDrawable(getImageAsset("close"));

			// Properties for the X Button
			RelativeLayout.LayoutParams cancelButtonPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			cancelButtonPositionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cancelButtonPositionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			cancelButtonPositionParams.setMargins(0, 0, 0, dpsToPixels(context, 16));
			cancelButton.setLayoutParams(cancelButtonPositionParams);

			buttonsShell.addView(cancelButton);

			// *************************************** End - X Button of the Second
			// Column ******************************************
			// ***************************************************************************************************

			// ************************************************** Info Button of
			// the Second Column ******************************************
			// ****************************************************************************************************

			// The Info Button
			infoButton = new ImageButton(context);
			infoButton.setId(context.getResources().getIdentifier("Info_Button", "id", context.getPackageName()));
			infoButton.setBackgroundDrawable(getImageAsset("info"));

			// Rules for the Info Button
			RelativeLayout.LayoutParams infoButtonPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			infoButtonPositionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			infoButtonPositionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			infoButtonPositionParams.setMargins(0, dpsToPixels(context, 16), 0, 0);
			infoButton.setLayoutParams(infoButtonPositionParams);

			buttonsShell.addView(infoButton);

			// *************************************** End - Info Button of the
			// Second Column ******************************************
			// **************************************************************************************************

			// *************************************** Discard Button of the second
			// column ( Retake Button )*******************************************
			// ************************************************************************************************

			// The Discard ( Retake ) Button
			discardButton = new ImageButton(context);
			discardButton.setId(context.getResources().getIdentifier("Discard_Button", "id", context.getPackageName()));
			discardButton.setBackgroundDrawable(getImageAsset("retake_btn"));
			discardButton.setVisibility(View.GONE);

			// Properties for the Discard Button
			RelativeLayout.LayoutParams discardButtonPositionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// This shares the bottom position of the cancel button; only one of the two is visible
			// at a time.
			discardButtonPositionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			discardButtonPositionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			discardButtonPositionParams.setMargins(0, 0, 0, dpsToPixels(context, 16));
			discardButton.setLayoutParams(discardButtonPositionParams);

			buttonsShell.addView(discardButton);

			// ************************************** End - Discard Button of the
			// second column ( Retake Button ) *********************************
			// *************************************************************************************************
		}
	}
	
	//Get our encrypted data file
	private class AcceptButtonClickedTask extends AsyncTask<Object, Object, EncryptedTempData> {

		@Override
		protected void onPreExecute()		{
			Log.d(TAG, "AcceptButtonClickedTask about to start.");
			super.onPreExecute();
		}

		/**
		 * Encryption runs off the UI thread. The result is null when there is no snapshot or
		 * creation fails.
		 */
		@Override
		protected EncryptedTempData doInBackground(Object... params) {
			
			EncryptedTempData encryptedTempData = null;
			
			if (snapShot != null) {
				Log.d(TAG, "About to create EncryptedTempData.create.");
				try	{
					encryptedTempData = EncryptedTempData.create(getFilesDir(), snapShot);
				}
				catch (Throwable t) {
					exitOnError(t, "Unable to create EncryptedTempData.");
				}
				Log.d(TAG, "Done EncryptedTempData.create.");
			}
			
			return encryptedTempData;		
		}
		
		@Override
		protected void onPostExecute(EncryptedTempData result)  	{
			Log.d(TAG, "In onPostExecute.");
			
			if (result == null)			{
				// A failed create has already exited with its own error, which stays.
				if (!isFinishing())
					exitOnError(null, "EncryptedTempData wasn't generated most likely because of OutOfMemoryError.");
			}
			else {
				Intent intent = new Intent();
				// This compiles only because EncryptedTempData is Parcelable or Serializable, so
				// it can travel in the result Intent.
				intent.putExtra("encryptedData", result);
				setResult(RESULT_OK, intent);
				finish();
			}			
		}
	}

} // End Class Image Capture Activity
