/*
 * Launch screen that fades its logo in over one second. Two seconds later it sends SplashHandler
 * message 1000 when the isFirstIn preference in first_pref is false, or 1001 when it is true or
 * absent. goHome and goGuide start the next screen with a custom transition and finish the splash.
 * onDestroy drops any pending message, and a static flag tracks whether the screen is in the
 * foreground.
 */
package com.talsatec.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.talsatec.activity.R;

/**
 * @Title: SplashActivity.java
 * @Package com.talsatec.ui
 * @UseDesc 启动画面Activity
 * 
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Public and static, set true in onResume and false in onPause, so other code can tell whether
	 * the splash is in the foreground.
	 */
	public static boolean isResumed = false;
	boolean isFirstIn = false;
	private ImageView logoImage;
	private Handler splashHandler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		logoImage = (ImageView) this.findViewById(R.id.anmintion);
		AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
		alp.setDuration(1000);
		logoImage.setAnimation(alp);
		checkFirstLaunch();
	}

	private void checkFirstLaunch() {
		SharedPreferences setting = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install sends message 1001.
		isFirstIn = setting.getBoolean("isFirstIn", true);
		if (!isFirstIn) {
			splashHandler.sendEmptyMessageDelayed(1000, 2000);
		} else {
			splashHandler.sendEmptyMessageDelayed(1001, 2000);
		}
	}

	final void goHome() {
		startActivity(new Intent(this, HomeActivity.class));
		// The transition applies to the activity switch just started, and finish removes the
		// splash from the back stack.
		overridePendingTransition(R.drawable.out_to_right, R.drawable.out_to_left);
		finish();
	}

	final void goGuide() {
		startActivity(new Intent(this, GuideActivity.class));
		overridePendingTransition(R.drawable.out_to_right, R.drawable.out_to_left);
		finish();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// A splash left before the delay ends opens nothing afterwards.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
