package com.elravan.mb.checkdeposit.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elravan.mb.checkdeposit.util.BlockingObjectReference;
import com.elravan.mb.checkdeposit.util.EncryptedTempData;

import java.io.ByteArrayOutputStream;

import org.appcelerator.kroll.common.Log;

/**
 * Turns the captured picture into the JPEG the caller asked for, and a thumbnail, on a thread of its
 * own. The outcome is passed back through result, where waitForResult picks it up.
 */
public class ImageProcessingController {
	private static final String LOG_TAG = ImageProcessingController.class.getSimpleName();
	/**
	 * The thumbnail is this many times narrower than the processed image.
	 */
	private static final int THUMBNAIL_SCALE = 4;

	private final BlockingObjectReference<Result> result = new BlockingObjectReference<Result>();
	private final EncryptedTempData imageFile;
	private final int width;
	private final float compression;
	private final boolean color;

	/**
	 * compression runs from 0 (smallest file) to 1 (best quality); color false makes the image grey.
	 */
	public ImageProcessingController(EncryptedTempData imageFile, int width, float compression, boolean color) {
		this.imageFile = imageFile;
		this.width = width;
		this.compression = compression;
		this.color = color;
	}

	public void start() {
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] jpeg = imageFile.readAndDelete();
					Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
					if (picture == null) {
						result.set(new Result("Error processing image: the picture could not be decoded"));
						return;
					}
					Bitmap processed = render(picture, width, color);
					Bitmap thumbnail = render(processed, Math.max(1, width / THUMBNAIL_SCALE), true);
					result.set(new Result(toJpeg(processed), toJpeg(thumbnail)));
				} catch (Throwable t) {
					String msg = "Error processing image: " + t.getClass().getSimpleName();
					Log.e(LOG_TAG, msg, t);
					result.set(new Result(msg));
				}
			}
		}).start();
	}

	public Result waitForResult() {
		return result.get();
	}

	/**
	 * Scales the picture to the width, keeping its proportions, and takes out its colour unless color
	 * is true.
	 */
	private static Bitmap render(Bitmap picture, int width, boolean color) {
		int height = Math.max(1, Math.round((float) picture.getHeight() * width / picture.getWidth()));
		Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (!color) {
			ColorMatrix grey = new ColorMatrix();
			grey.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(grey));
		}
		new Canvas(target).drawBitmap(picture, null, new Rect(0, 0, width, height), paint);
		return target;
	}

	private byte[] toJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(compression * 100), out);
		return out.toByteArray();
	}

	/**
	 * Holds either both images or the error.
	 */
	public class Result {
		public final String error;
		public final byte[] processedImage;
		public final byte[] thumbnailImage;

		private Result(byte[] processedImage, byte[] thumbnailImage) {
			this.error = null;
			this.processedImage = processedImage;
			this.thumbnailImage = thumbnailImage;
		}

		private Result(String error) {
			this.error = error;
			this.processedImage = null;
			this.thumbnailImage = null;
		}
	}
}
