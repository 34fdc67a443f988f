/*
 * Lets the user crop and rotate an image before saving it. initData reads the "path" extra,
 * measures the screen and decodes a downsampled bitmap sized for it. showBitmap loads that bitmap
 * into the CropImageView and builds a new CropController tied to the view and progressHandler. The
 * rotate buttons pass fixed angles to the controller. Save asks the controller to write the
 * current crop rectangle and returns the saved path as the "path" extra with RESULT_OK. A progress
 * bar is added over the content, starting invisible.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.Logger;
import com.talsatec.view.crop.CropController;
import com.talsatec.view.crop.CropImageView;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String TAG = CropImageActivity.class.getSimpleName();
	private CropImageView cropImageView;
	private Button saveButton;
	private Button cancelButton;
	private Button rotateLeftButton;
	private Button rotateRightButton;
	ProgressBar progressBar;
	
	private CropController cropController;
	private String imagePath = "";
	private Bitmap sourceBitmap;
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	//handler
	Handler progressHandler = new CropImageHandler(this);
	
	/**
	 * Resets the view before loading so state from an earlier bitmap does not carry over, and
	 * replaces cropController, so each later rotate or save acts on this bitmap.
	 */
	private void showBitmap(Bitmap bitmap) {
		cropImageView.reset();
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setBitmap(bitmap, true);
		cropController = new CropController(this, cropImageView, progressHandler);
		cropController.setBitmap(bitmap);
	}
	
	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	/***
	 * 图片的缩放方法
	 ***/
	public Bitmap decodeSampledBitmap(String pathName,
			int dstWidth, int dstHeight) {
		// Returns null if decoding fails or throws; the exception is only logged.
		Bitmap bm = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// 在解析图片前 inJustDecodeBounds 属性的值设为true
			op.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth
			// and outHeight.
			BitmapFactory.decodeFile(pathName, op);
			int realWidth = op.outWidth;
			int realHeight = op.outHeight;
			double scale;
			// When the image is at least the target size on both sides, scale is its longer side
			// over the matching target side: 4000x3000 against a 1080x1920 screen gives scale
			// 4000/1080 ≈ 3.70 and dstHeight 810. Smaller images keep their own size with scale 0.
			if (realWidth >= dstWidth && realHeight >= dstHeight) {
				if (realWidth > realHeight) {
					scale = (double) realWidth / dstWidth;
					dstHeight = (int) (realHeight / scale);
				} else {
					scale = (double) realHeight / dstHeight;
					dstWidth = (int) (realWidth / scale);
				}
			} else {
				scale = 0.0;
				dstHeight = realHeight;
				dstWidth = realWidth;
			}
			// The sample size below is the truncated scale plus one, so 3.70 gives 4, and scale 0
			// gives 1, which means decoding at full size.
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize：缩放比例，该属性是一个int值，如果该值大于1时，表示无需为整个图像申请内存空间，只需要为initSampleSize分之一的图像内容申请内存空间。例如：inSampleSize的值为4，返回一个原宽/4、原高/4 像素的图像。
			options.inSampleSize = (int) scale + 1;
			// 设置好缩放比例后，
			options.inJustDecodeBounds = false;
			options.outHeight = dstHeight;
			options.outWidth = dstWidth;
			bm = BitmapFactory.decodeFile(pathName, options);
		} catch (Exception e) {
			Logger.log(TAG, e.toString());
		}
		return bm;
	}
	
	protected void initViews() {
		cropImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		saveButton = (Button) findViewById(R.id.gl_modify_avatar_save);
		cancelButton  = (Button) findViewById(R.id.gl_modify_avatar_cancel);
		rotateLeftButton = (Button)findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRightButton = (Button)findViewById(R.id.gl_modify_avatar_rotate_right);
	}
	
	protected void initData() {
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		
		// read bitmap
		imagePath = getIntent().getStringExtra("path");
		Logger.logError(TAG, "ImagePath" + imagePath);
		readScreenSize();
		try {
			//decode big bitmap
			sourceBitmap = decodeSampledBitmap(imagePath , screenWidth, screenHeight);
			// A null result covers both a missing file and one that cannot be decoded; the screen
			// shows a message and closes.
			if (sourceBitmap == null) {
				showMessage(R.string.cant_find_image);
				finish();
			} else {
				showBitmap(sourceBitmap);
			}
		} catch (Exception e) {
			showMessage(R.string.cant_find_error);
			finish();
		}
		// This still runs after finish(), because finish does not stop the current method.
		initProgressBar();
	}
	
	protected void initProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar, params);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_cancel:
			finish();
			break;
		case R.id.gl_modify_avatar_rotate_left:
			// Left rotation is passed as 270 rather than -90, so both rotate calls give the
			// controller a positive angle.
			cropController.rotate(270.0F);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			cropController.rotate(90.0F);
			break;
		case R.id.gl_modify_avatar_save:
			// The path returned by saveCroppedImage goes back to the caller unchanged in the
			// "path" extra.
			String path = cropController.saveCroppedImage(cropController.getCropRect());
			Logger.logError(TAG, "CropImagePath" + path);
			Intent intent = new Intent();
			intent.putExtra("path", path);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage_modify);
		initViews();
		initData();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Drops only this activity's reference; the bitmap is still set on cropImageView and is
		// not recycled here.
		if (sourceBitmap != null) {
			sourceBitmap = null;
		}
	}
}
