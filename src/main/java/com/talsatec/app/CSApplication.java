package com.talsatec.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: reachable from anywhere, and sets up the image loader and push service.
 */
public class CSApplication extends Application {
	private static CSApplication instance;

	public static CSApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so getInstance returns null only before onCreate has run.
		instance = this;
		// The image loader must be initialised before any adapter calls displayImage.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}
}
