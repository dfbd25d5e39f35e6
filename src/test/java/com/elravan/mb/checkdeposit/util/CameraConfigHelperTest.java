/*
 * Checks how CameraConfigHelper.configure picks picture and preview sizes from a camera's
 * supported lists, given a minimum picture width and a screen size. Setup fills the supported
 * lists through raw parameter keys and sets both current sizes to 640x480 as a baseline.
 */
package com.elravan.mb.checkdeposit.util;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraConfigHelperTest {

	private Camera camera;

	@Before
	public void openCamera() {
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// Camera.Parameters reads its supported picture and preview sizes from these
		// comma-separated keys.
		parameters.set("picture-size-values", "640x480,1280x720,1600x1200,2048x1536");
		parameters.set("preview-size-values", "1920x1080,1280x720,800x600,640x480");
		parameters.setPictureSize(640, 480);
		parameters.setPreviewSize(640, 480);
		camera.setParameters(parameters);
	}

	private String sizes() {
		Camera.Parameters parameters = camera.getParameters();
		return parameters.getPictureSize().width + "x" + parameters.getPictureSize().height + " "
				+ parameters.getPreviewSize().width + "x" + parameters.getPreviewSize().height;
	}

	@Test
	public void picksTheSmallestWideEnoughPictureWithANearestRatioPreviewThatFits() {
		new CameraConfigHelper().configure(camera, 1200, 1280, 800);

		// 1600x1200 and 2048x1536 share the target ratio 4:3; the smaller comes first. 800x600 is the
		// 4:3 preview whose width is nearest, and 1920x1080 does not fit the screen.
		assertEquals("1600x1200 800x600", sizes());
	}

	@Test
	public void setsNothingWhenNoPictureIsWideEnoughOrNoPreviewFits() {
		// A width of 4000 exceeds every picture. The second call's 600x400 screen is smaller than
		// every preview. Both calls leave the baseline sizes unchanged.
		new CameraConfigHelper().configure(camera, 4000, 1280, 800);
		assertEquals("640x480 640x480", sizes());

		new CameraConfigHelper().configure(camera, 1200, 600, 400);
		assertEquals("640x480 640x480", sizes());
	}
}
