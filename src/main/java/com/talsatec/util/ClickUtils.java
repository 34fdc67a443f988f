package com.talsatec.util;

import android.content.Context;
import android.view.View;

/**
 * Click and screen helpers for views.
 */
public class ClickUtils {

	private static final long CLICK_DELAY = 1000;

	/**
	 * Disables the view for a second so that a second tap does not repeat the action.
	 */
	public static void preventDoubleClick(final View view) {
		view.setEnabled(false);
		// The runnable runs on the view's thread after CLICK_DELAY (1000 ms). Taps meanwhile are
		// ignored because the view is disabled.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, CLICK_DELAY);
	}

	// Screen height in pixels.
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
