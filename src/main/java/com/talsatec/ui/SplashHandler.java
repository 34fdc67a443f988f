/*
 * Routes splash messages by their what value: 1000 calls goHome, 1001 calls goGuide, and every
 * message then also reaches the base Handler.
 */
package com.talsatec.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler  extends Handler {
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			activity.goHome();
			break;
		case 1001:
			activity.goGuide();
			break;
		}
		super.handleMessage(message);
	}
}
