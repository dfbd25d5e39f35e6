/*
 * Runs ImageProcessingController on JPEG bytes saved as an encrypted temp file in the app's files
 * dir, with a target width of 400 and a last constructor argument of true, under which colour is
 * expected to survive. start begins the work and waitForResult blocks until the Result is ready.
 * The Result carries processed and thumbnail bytes, or an error text.
 */
package com.elravan.mb.checkdeposit.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.elravan.mb.checkdeposit.util.EncryptedTempData;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessingControllerTest {

	private static EncryptedTempData capture(byte[] data) throws Exception {
		return EncryptedTempData.create(RuntimeEnvironment.getApplication().getFilesDir(), data);
	}

	/** A 1000x500 picture, red to blue from left to right. */
	private static byte[] gradientJpeg() {
		Bitmap bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 1000; x++) {
			for (int y = 0; y < 500; y++) {
				// Across x, red falls from 255 to 6 and blue rises from 0 to 249 (999 / 4 = 249).
				// Green, (x*y) mod 256, adds fine detail whose encoded size depends on JPEG
				// quality.
				bitmap.setPixel(x, y, Color.rgb(255 - x / 4, (x * y) % 256, x / 4));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	private static ImageProcessingController.Result process(byte[] jpeg, float compression) throws Exception {
		ImageProcessingController controller = new ImageProcessingController(capture(jpeg), 400, compression, true);
		controller.start();
		return controller.waitForResult();
	}

	@Test
	public void colourIsKeptProportionsHoldAndCompressionSetsTheQuality() throws Exception {
		byte[] jpeg = gradientJpeg();
		ImageProcessingController.Result best = process(jpeg, 1.0f);
		ImageProcessingController.Result smallest = process(jpeg, 0.1f);

		assertNull(best.error);
		Bitmap image = BitmapFactory.decodeByteArray(best.processedImage, 0, best.processedImage.length);
		// 1000x500 scaled to width 400 gives 400x200, keeping the 2:1 ratio.
		assertEquals(400, image.getWidth());
		assertEquals(200, image.getHeight());
		// x = 10 maps back to about x = 25 in the source, where red is near 249. x = 390 maps to
		// about 975, where blue is near 243.
		assertTrue(Color.red(image.getPixel(10, 100)) > 200 && Color.blue(image.getPixel(390, 100)) > 200);
		assertEquals(100, BitmapFactory.decodeByteArray(best.thumbnailImage, 0, best.thumbnailImage.length).getWidth());
		// Compression 0.1 must give fewer bytes than 1.0, so the compression value sets the JPEG
		// quality.
		assertTrue(smallest.processedImage.length < best.processedImage.length);
	}

	@Test
	public void anUndecodablePictureGivesTheErrorAndRemovesTheFile() throws Exception {
		File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		// Empty bytes cannot be decoded. The result then holds the error text and no image, and
		// the temp file is deleted, which leaves the files dir empty.
		ImageProcessingController.Result result = process(new byte[0], 0.5f);

		assertEquals("Error processing image: the picture could not be decoded", result.error);
		assertNull(result.processedImage);
		assertEquals(0, filesDir.listFiles().length);
	}
}
