package com.talsatec.view.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import com.talsatec.model.AppConfig;
import com.talsatec.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rotates the picture of a CropImageView and saves the part inside its crop frame as a JPEG file.
 * While it works it sends 2000 (show progress) and then 2001 (hide progress) to the handler.
 */
public class CropController {

	private static final int MSG_SHOW_PROGRESS = 2000;
	private static final int MSG_HIDE_PROGRESS = 2001;

	private final Activity activity;
	private final CropImageView imageView;
	private final Handler handler;
	private Bitmap bitmap;

	public CropController(Activity activity, CropImageView imageView, Handler handler) {
		this.activity = activity;
		this.imageView = imageView;
		this.handler = handler;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Turns the picture clockwise by the given degrees; the crop frame starts over. */
	public void rotate(float degrees) {
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// createBitmap makes a new bitmap, and filter true smooths the turned pixels. At 90 or 270
		// degrees width and height swap, so 400x300 becomes 300x400.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		imageView.setImageBitmap(bitmap);
		// True, because the old frame no longer fits the turned picture and must be recentred.
		imageView.setBitmap(bitmap, true);
		handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
	}

	/** The crop frame in the picture's pixels. */
	public Rect getCropRect() {
		return imageView.getCropRect();
	}

	/** Writes the given part of the picture to a new JPEG file and returns its path, or null. */
	public String saveCroppedImage(Rect rect) {
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		String path = null;
		File dir = new File(AppConfig.imageDir);
		dir.mkdirs();
		// The millisecond timestamp gives each save its own file name.
		File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
		// Bitmap.createBitmap throws if rect is empty or reaches outside the bitmap. getCropRect
		// clips the frame to the bitmap bounds.
		Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			// The path is set only after compress and flush succeed, so an IOException leaves
			// null.
			path = file.getAbsolutePath();
		} catch (IOException e) {
			Logger.logError("CropController", e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.logError("CropController", e.toString());
				}
			}
		}
		// Because IOException is caught above, the hide message is sent after a failed write too.
		handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
		return path;
	}
}
