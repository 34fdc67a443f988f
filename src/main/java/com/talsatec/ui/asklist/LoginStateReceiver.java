/*
 * Updates AccountFragment's views in place when a login or logout broadcast arrives.
 */
package com.talsatec.ui.asklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.UserInfo;
import com.talsatec.util.SharedPrefsUtils;

class LoginStateReceiver extends BroadcastReceiver {
	final AccountFragment fragment;
	
	LoginStateReceiver(AccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//登录成功，显示已登录布局
		if (intent.getAction().equals("login_success")) {
			// Name and avatar are set only when the extras carry a user; the signed-in layout
			// shows either way, and this avatar load skips the lastHeadUrl comparison in
			// refreshUserView.
			Bundle bundle = intent.getExtras();
			if (bundle.getSerializable("user") != null) {
				UserInfo user = (UserInfo) bundle.getSerializable("user");
				fragment.nameText.setText(user.getNickName());
				ImageLoader.getInstance().displayImage(user.getHeadImg(), 
						fragment.avatarImage, fragment.displayOptions);	
			}		
			fragment.accountLayout.setVisibility(View.VISIBLE);
			fragment.noLoginLayout.setVisibility(View.GONE);
		}else if (intent.getAction().equals("logout_success")){ //登出成功
			// Logout clears the stored is_login flag before swapping to the signed-out layout; any
			// other action is ignored.
			SharedPrefsUtils.putBoolean(fragment.getHostContext(), "is_login", false);
			fragment.accountLayout.setVisibility(View.GONE);
			fragment.noLoginLayout.setVisibility(View.VISIBLE);
		}	
	}
}
