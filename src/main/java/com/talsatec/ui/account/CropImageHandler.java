/*
 * Handler that shows and hides CropImageActivity's progress bar in response to messages 2000 and
 * 2001.
 */
package com.talsatec.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropImageHandler extends Handler {

	final CropImageActivity activity;
	
	CropImageHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			//显示进度条
			activity.progressBar.setVisibility(View.VISIBLE);			
			break;
		case 2001:
			//移除进度条
			activity.progressHandler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);			
			break;
		default:
			break;
		}
	}
}
