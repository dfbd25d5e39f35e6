package com.elravan.mb.checkdeposit.util;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Picks a picture size at least minWidth wide and a preview size that fits the screen, with aspect
 * ratios within tolerance of each other. It then applies both sizes and JPEG format to the camera.
 */
public class CameraConfigHelper {

	public final static String TAG = CameraConfigHelper.class.getSimpleName();
	public final static boolean SORT_ASCENDING = true;
	public final static boolean SORT_DESCENDING = false;

	/**
	 * This is the starting limit on the aspect-ratio gap. Each configure call doubles its own copy
	 * until a pair matches, so a widened value does not carry over to later calls.
	 */
	private double tolerance = 0.02;
	public static int PREVIEW_SAMPLE_SIZE = -1;

	/**
	 * Orders sizes by closeness to a target aspect ratio; of two different ratios equally close,
	 * the lower comes first. Only sizes with an identical ratio are ordered by width, in the
	 * direction given, and equal sizes compare as 0.
	 */
	public class AspectRatioComparator implements Comparator<Camera.Size> {
		public static final int WORSE = 1;
		public static final int BETTER = -1;

		// Default to ascending
		private boolean ascending = true;
		private double aspectRatio = 0;

		public AspectRatioComparator(boolean ascending, double aspectRatio) {
			this.ascending = ascending;
			this.aspectRatio = aspectRatio;
		}

		@Override
		public int compare(Camera.Size size1, Camera.Size size2) {
			int result = WORSE;

			double aspectRatio1 = (double) size1.width / (double) size1.height;
			double aspectRatio2 = (double) size2.width / (double) size2.height;

			// If they are exactly even, just compare widths
			if (aspectRatio1 == aspectRatio2) {
				if (size1.width == size2.width) {
					result = 0;
				} else if (size1.width > size2.width) {
					result = this.ascending ? WORSE : BETTER;
				} else {
					result = this.ascending ? BETTER : WORSE;
				}
			} else if (Math.abs(aspectRatio1 - this.aspectRatio) < Math.abs(aspectRatio2 - this.aspectRatio)) {
				// Being closer to the target ratio wins regardless of direction.
				result = BETTER;
			} else if (Math.abs(aspectRatio1 - this.aspectRatio) == Math.abs(aspectRatio2 - this.aspectRatio) && aspectRatio1 < aspectRatio2) {
				// Equally close: the lower ratio wins. Otherwise the result stays WORSE.
				result = BETTER;
			}

			return result;
		}
	}

	public void configure(Camera camera, int minWidth, int deviceScreenWidth, int deviceScreenHeight) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size originalPictureSize = parameters.getPictureSize();
		List<Camera.Size> supportedSizes;
		List<Camera.Size> supportedPreviewSizes;
		Camera.Size bestPictureSize = null;
		Camera.Size bestPreviewSize = null;
		double targetAspectRatio = 0;

		// For example, a 1280 x 720 screen gives 1.777...
		final double deviceAspectRatio = (double) deviceScreenWidth / (double) deviceScreenHeight;

		// Pin it to the JPEG format
		parameters.setPictureFormat(PixelFormat.JPEG);

		Log.d(TAG, "Device screen size is " + deviceScreenWidth + " x " + deviceScreenHeight + "; aspect ratio: " + deviceAspectRatio);
		Log.d(TAG, "Device default picture-size is " + originalPictureSize.width + " x " + originalPictureSize.height + "; aspect ratio: " + (double) originalPictureSize.width / (double) originalPictureSize.height);
		Log.d(TAG, "Finding the optimal picture size...");

		Log.d(TAG, "MinWidth required: " + minWidth);

		supportedSizes = parameters.getSupportedPictureSizes();
		supportedPreviewSizes = parameters.getSupportedPreviewSizes();

		// Largest supported picture size seen so far; its aspect ratio becomes the target
		int largestWidth = 0;
		int largestHeight = 0;

		// Sanitize the supportedSizes array. Remove ones where the width is less than the width we need
		Map<Camera.Size, Double> pictureSizeAspectRatioMap = new HashMap<Camera.Size, Double>();
		for (Iterator<Camera.Size> iterator = supportedSizes.iterator(); iterator.hasNext();) {
			Camera.Size element = iterator.next();
			Log.d(TAG, "Supported picture size: " + element.width + " x " + element.height + " pixels.");

			if (element.width < minWidth) {
				// This filters the supported list in place. Removed sizes get no entry in the
				// aspect-ratio map.
				iterator.remove();
			} else {
				Double aspectRatio = Double.valueOf((double) element.width / (double) element.height);
				pictureSizeAspectRatioMap.put(element, aspectRatio);

				// Both width and height must exceed the current best. For example, 3264 x 2448
				// replaces 2592 x 1944, giving a target of 1.333..., but a later 4000 x 1800 does
				// not replace it.
				if (largestWidth < element.width && largestHeight < element.height) {
					largestWidth = element.width;
					largestHeight = element.height;
					targetAspectRatio = aspectRatio;
				}
			}
		}

		// MinWidth can not be satisfied with camera
		if (supportedSizes.size() == 0) {
			// Returning here skips setParameters, so none of the changes, including the JPEG
			// format, reach the camera.
			return;
		}

		// Ok so the gist of it here is that we want to find a supported picture and preview size so they match visually
		Log.d(TAG, "Target aspect ratio: " + targetAspectRatio);

		// Sanitize the preview sizes. The preview size cannot be bigger than our screen.
		for (Iterator<Camera.Size> iterator = supportedPreviewSizes.iterator(); iterator.hasNext();) {
			Camera.Size element = iterator.next();
			Log.d(TAG, "Supported preview size: " + element.width + " x " + element.height + " pixels.");

			// If it's bigger than our screen, then remove it
			if (element.width > deviceScreenWidth || element.height > deviceScreenHeight) {
				// Sizes are compared without rotation: a 1280 x 720 preview is dropped on a 720 x
				// 1280 screen.
				iterator.remove();
			}
		}

		// Preview size can not satisfy the screen size
		if (supportedPreviewSizes.size() == 0) {
			return;
		}

		// We will sort the picture array closest to the target aspect ratio first, smallest to largest within
		// the same aspect ratio. This will allow us to choose a match quickly.
		Collections.sort(supportedSizes, new AspectRatioComparator(SORT_ASCENDING, targetAspectRatio));

		// Dump out the sorted array
		for (Iterator<Camera.Size> iterator = supportedSizes.iterator(); iterator.hasNext();) {
			Camera.Size element = iterator.next();
			Log.d(TAG, "Supported picture size sorted: " + element.width + " x " + element.height + "; aspect ratio: "
					+ pictureSizeAspectRatioMap.get(element).doubleValue());
		}

		// Now let's sort the preview size by the closest to our targetAspectRatio
		Collections.sort(supportedPreviewSizes, new AspectRatioComparator(SORT_DESCENDING, targetAspectRatio));

		// Creating a lookup map for our sorted preview sizes.
		Map<Camera.Size, Double> previewSizeAspectRatioMap = new HashMap<Camera.Size, Double>();
		for (Iterator<Camera.Size> iterator = supportedPreviewSizes.iterator(); iterator.hasNext();) {
			Camera.Size element = iterator.next();
			previewSizeAspectRatioMap.put(element, Double.valueOf((double) element.width / (double) element.height));
			Log.d(TAG, "Supported preview size sorted: " + element.width + " x " + element.height + " pixels; aspect ratio: " + (double) element.width
					/ (double) element.height);
		}

		Double pictureAspectRatio = Double.valueOf(0);
		Double previewAspectRatio = Double.valueOf(0);
		double tolerance = this.tolerance;

		while (bestPictureSize == null) {
			Log.d(TAG, "Looking for an aspect ratio match with tolerance of " + tolerance);

			for (Iterator<Camera.Size> pictureIterator = supportedSizes.iterator(); pictureIterator.hasNext();) {
				Camera.Size pictureElement = pictureIterator.next();
				pictureAspectRatio = pictureSizeAspectRatioMap.get(pictureElement);

				// Look for a corresponding match in the preview array
				if (pictureAspectRatio != null) {
					for (Iterator<Camera.Size> previewIterator = supportedPreviewSizes.iterator(); previewIterator.hasNext();) {

						Camera.Size previewElement = previewIterator.next();
						previewAspectRatio = previewSizeAspectRatioMap.get(previewElement);

						// Ok let's find the closest sizes. If the difference is greater than tolerance, then continue
						if (previewElement != null) {

							Log.d(TAG, "Comparing picture size: " + pictureElement.width + " x " + pictureElement.height + " pixels; aspect ratio: " + pictureAspectRatio);
							Log.d(TAG, "Comparing preview size: " + previewElement.width + " x " + previewElement.height + " pixels; aspect ratio: " + previewAspectRatio);

							// We have aspectRatio values for the picture and the preview. Compare them for the closest match.
							// The gap width between them should be a minimum.

							if (Math.abs(pictureAspectRatio - previewAspectRatio) <= tolerance) {

								// Within tolerance, the preview whose width is nearest the picture
								// width wins. For example, with a picture 1600 wide, a 1280
								// preview (gap 320) beats an 800 one (gap 800).
								if (bestPreviewSize == null || Math.abs(pictureElement.width - previewElement.width) < Math.abs(pictureElement.width - bestPreviewSize.width)) {
									// We found a closer match to the optimal width
									bestPictureSize = pictureElement;
									bestPreviewSize = previewElement;

									Log.d(TAG, "match found - picture size: " + pictureElement.width + " x " + pictureElement.height + " pixels; aspect ratio: "
											+ pictureAspectRatio + " AND preview size: " + previewElement.width + " x " + previewElement.height
											+ " pixels; aspect ratio: " + previewAspectRatio);

								}
							}
						}
					}
				}

				// Stops at the first picture size in sorted order that has any match, so later
				// picture sizes are never tried.
				if (bestPictureSize != null)
					break;
			}

			// Doubles after each full pass over the picture sizes without a match: 0.02, 0.04,
			// 0.08, and so on.
			if (bestPictureSize == null) {
				tolerance += tolerance;

				Log.d(TAG, "No match found. Increasing tolerance");
			}

		}

		Log.d(TAG, "Best picture size picked: " + bestPictureSize.width + " x " + bestPictureSize.height + "; aspect ratio: "
				+ pictureSizeAspectRatioMap.get(bestPictureSize).doubleValue());

		// Set the best picture size on the image
		parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

		Log.d(TAG, "Best preview size picked: " + bestPreviewSize.width + " x " + bestPreviewSize.height + "; aspect ratio: "
				+ previewSizeAspectRatioMap.get(bestPreviewSize).doubleValue());

		// Set the best preview size in the image
		parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);

		// Nothing above reaches the camera until this call.
		camera.setParameters(parameters);
	}
}
