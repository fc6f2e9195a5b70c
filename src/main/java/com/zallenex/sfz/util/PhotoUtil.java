/*
 * Helpers for photo handling: launching the system crop screen, making a time-based file name, and
 * turning a bitmap into PNG bytes.
 */
package com.zallenex.sfz.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zallenex.sfz.mine.MineInfromActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {

	/**
	 * Asks the system crop screen for a square of size pixels cut from the picture at uri; the
	 * result comes back to the activity as a Bitmap extra "data" under PHOTO_REQUEST_CUT.
	 */
	public static void startPhotoZoom(Uri uri, int size, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 keep the crop frame square; outputX and outputY scale the
		// result to size by size.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, MineInfromActivity.PHOTO_REQUEST_CUT);
	}

	/** A new file name from the current time, e.g. IMG_20240131_142501. */
	public static String getPhotoFileName() {
		// The quoted IMG and the underscores are literal text. The date uses the device's default
		// time zone and locale, so two calls in the same second give the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date());
	}

	/** The bitmap as PNG bytes; the bitmap is recycled afterwards if needRecycle. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycles only after compress, since compress reads the pixels; the caller must not
			// draw the bitmap afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
