/*
 * Switch listener in MoreSetActivity that resumes or stops JPush delivery to match the switch and
 * stores the new state under "is_push" in shared preferences.
 */
package com.talsatec.ui.account;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.talsatec.util.SharedPrefsUtils;

class MoreSetPushToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final MoreSetActivity activity;
	
	MoreSetPushToggleListener(MoreSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			//打开推送功能
			JPushInterface.resumePush(activity.getApplicationContext());
			// The saved flag is isChecked in both branches, so it matches the push call that was
			// just made.
			SharedPrefsUtils.putBoolean(activity, "is_push", isChecked);
		} else {
			//关闭消息推送功能
			JPushInterface.stopPush(activity.getApplicationContext());
			SharedPrefsUtils.putBoolean(activity, "is_push", isChecked);
		}
	}
}
