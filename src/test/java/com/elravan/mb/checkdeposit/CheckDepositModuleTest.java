/*
 * Drives the check-capture flow end to end under Robolectric. The module's imageCapture starts
 * ImageCaptureActivity for result from the root activity. The test builds that screen from the
 * captured intent, presses its buttons, then hands its result back to the root with receiveResult,
 * and the module answers by calling the script callbacks. RecordingFunction records those
 * callbacks, and its next waits up to ten seconds for a call. Native graphics mode lets Bitmap
 * compress and decode produce and read real JPEG bytes. The screen's static instance field is
 * cleared after every test.
 */
package com.elravan.mb.checkdeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elravan.mb.android.mb_1286582834.Educational_community_1286582834Activity;
import com.elravan.mb.android.mb_1286582834.R;
import com.elravan.mb.checkdeposit.capture.ImageCaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.RecordingFunction;
import org.appcelerator.titanium.TiBlob;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckDepositModuleTest {
	// View ids that the capture screen gives its camera view and overlay text
	private static final int CAMERA_VIEW_ID = 1004;
	private static final int INFO_OVERLAY_ID = 1006;

	/**
	 * One recorder per callback passed in startCapture. Each test checks which were called and
	 * with what.
	 */
	private final RecordingFunction processing = new RecordingFunction();
	private final RecordingFunction cancel = new RecordingFunction();
	private final RecordingFunction success = new RecordingFunction();
	private final RecordingFunction error = new RecordingFunction();
	private Educational_community_1286582834Activity root;
	private CheckDepositModule module;

	@Before
	public void setUp() {
		// The root activity is the one that starts the capture screen for result. shadowOf(root)
		// later observes that start and delivers the result.
		root = Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup().get();
		module = new CheckDepositModule();
	}

	/** A screen left open by a test would count as a second instance in the next one. */
	@After
	public void forgetTheCaptureScreen() {
		ReflectionHelpers.setStaticField(ImageCaptureActivity.class, "instance", null);
	}

	/** Runs the main thread's tasks until the condition holds. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Gives up after ten seconds with "timed out". Each pass sleeps 10 ms so work on other
		// threads can move on, then runs the main looper's pending tasks.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts a capture as script would and returns the intent that opens the capture screen. */
	private Intent startCapture() throws InterruptedException {
		KrollDict args = new KrollDict();
		args.put("width", 1200);
		args.put("compression", 0.5);
		args.put("color", false);
		args.put("overlayText", "Fit the check in the frame");
		args.put("processing", processing);
		args.put("cancel", cancel);
		args.put("success", success);
		args.put("error", error);
		module.imageCapture(args);
		// imageCapture starts the screen asynchronously, so the test waits until the root has a
		// started-for-result activity. The get call below then consumes it.
		idleUntil(() -> shadowOf(root).peekNextStartedActivityForResult() != null);
		return shadowOf(root).getNextStartedActivityForResult().intent;
	}

	private static byte[] photoOfACheck() {
		// A 1600x1200 solid red picture: wider than the 1200 minimum so it gets scaled, and red so
		// that a grey result shows the colour was dropped.
		Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static int width(Object blob) {
		byte[] jpeg = ((TiBlob) blob).getBytes();
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth();
	}

	private void finishWith(ImageCaptureActivity screen, Intent request) {
		// Passing the screen's result code and intent to the root as the answer to request is how
		// the module learns the outcome.
		shadowOf(root).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void deviceSupportNeedsCameraAndAutofocus() {
		PackageManager pm = root.getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		assertTrue(module.isDeviceSupported());

		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, false);
		// Turning off autofocus alone makes the answer false, so both features are required.
		assertFalse(module.isDeviceSupported());
	}

	@Test
	public void acceptedCaptureIsProcessedIntoTwoJpegs() throws Exception {
		Intent request = startCapture();
		assertEquals(ImageCaptureActivity.class.getName(), request.getComponent().getClassName());
		assertEquals("Fit the check in the frame", request.getStringExtra("overlayText"));
		assertEquals(1200, request.getIntExtra("minWidth", 0));

		ImageCaptureActivity screen = Robolectric.buildActivity(ImageCaptureActivity.class, request).setup().get();
		SurfaceView cameraView = screen.findViewById(CAMERA_VIEW_ID);
		// The fake surface holder never reports creation by itself. Calling surfaceCreated on each
		// registered callback lets the screen open its camera and start the preview.
		for (SurfaceHolder.Callback callback : shadowOf(cameraView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(cameraView.getHolder());
		}
		// The camera is a private field of the screen, so it is read by reflection.
		Camera camera = ReflectionHelpers.getField(screen, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		screen.findViewById(R.id.Take_Button).performClick();
		// Take starts an autofocus. Reporting a successful focus is what brings up the Accept
		// button.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Accept_Button).getVisibility());
		// Robolectric's camera takes an empty picture: the test hands over the device's photo.
		screen.confirmImage(photoOfACheck());
		screen.findViewById(R.id.Accept_Button).performClick();
		// The screen does not finish at once on Accept, so the test runs main-thread tasks until
		// it is finishing.
		idleUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		finishWith(screen, request);

		// The processing callback comes before success. Success gets two blobs: the processed
		// image at the requested width, then a narrower thumbnail.
		processing.next();
		Object[] images = success.next();
		assertEquals(1200, width(images[0]));
		byte[] processed = ((TiBlob) images[0]).getBytes();
		// 1600x1200 scaled to width 1200 keeps 4:3, giving 1200x900, so (600, 450) is the centre.
		// Channels within 4 of each other mean grey, with room for JPEG rounding.
		int pixel = BitmapFactory.decodeByteArray(processed, 0, processed.length).getPixel(600, 450);
		assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 4 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 4);
		assertTrue(width(images[1]) < 1200);
		assertFalse(error.wasCalled());
	}

	@Test
	public void infoTogglesTheOverlayAndRetakeGoesBackToCapture() throws Exception {
		ImageCaptureActivity screen = Robolectric.buildActivity(ImageCaptureActivity.class, startCapture()).setup().get();
		View overlay = screen.findViewById(INFO_OVERLAY_ID);
		// Each Info press flips the overlay, from hidden to VISIBLE and back to GONE.
		screen.findViewById(R.id.Info_Button).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		screen.findViewById(R.id.Info_Button).performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		SurfaceView cameraView = screen.findViewById(CAMERA_VIEW_ID);
		for (SurfaceHolder.Callback callback : shadowOf(cameraView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(cameraView.getHolder());
		}
		screen.confirmImage(photoOfACheck());
		// Discard after a confirmed image returns to the capture state: Take shows and Accept
		// hides.
		screen.findViewById(R.id.Discard_Button).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Take_Button).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.Accept_Button).getVisibility());
	}

	@Test
	public void cancelButtonGivesTheCancelCallback() throws Exception {
		Intent request = startCapture();
		ImageCaptureActivity screen = Robolectric.buildActivity(ImageCaptureActivity.class, request).setup().get();

		screen.findViewById(R.id.Cancel_Button).performClick();
		finishWith(screen, request);

		// The cancel callback is called with no arguments.
		assertEquals(0, cancel.next().length);
		assertFalse(error.wasCalled() || processing.wasCalled());
	}

	@Test
	public void aScreenEndingWithAnErrorMessageGivesTheErrorCallback() throws Exception {
		Intent request = startCapture();

		// No screen is built. The root gets a canceled result carrying errorMessage, and that
		// extra, rather than the cancel code, decides that the error callback runs with the
		// message as its first argument.
		shadowOf(root).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("errorMessage", "No back-facing camera on this device"));

		assertEquals("No back-facing camera on this device", error.next()[0]);
		assertFalse(cancel.wasCalled());
	}

	@Test
	public void forceStopFinishesTheRunningScreen() throws Exception {
		ImageCaptureActivity screen = Robolectric.buildActivity(ImageCaptureActivity.class, startCapture()).setup().get();

		// forceStop finishes the running screen and clears the static instance, so a later capture
		// would not see it as still open.
		module.forceStop();

		assertTrue(screen.isFinishing());
		assertNull(ReflectionHelpers.getStaticField(ImageCaptureActivity.class, "instance"));
	}
}
