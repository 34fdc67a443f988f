package com.talsatec.view;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

/**
 * Waits until the indicator has not been scrolled for fadeMode milliseconds, then fades it out.
 * The indicator's animation listener hides it when the fade ends.
 */
class HideTask extends AsyncTask<Void, Void, Void> {

	private final CircleFlowIndicator indicator;
	volatile boolean running = true;
	private volatile long startTime = SystemClock.uptimeMillis();

	HideTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	/** Starts the wait again from now. */
	void restart() {
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
			if (SystemClock.uptimeMillis() - startTime >= indicator.fadeMode) {
				running = false;
			}
		}
		running = false;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
				android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
