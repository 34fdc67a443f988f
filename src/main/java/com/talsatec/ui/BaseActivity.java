/*
 * Base class for the app's screens. Each subclass registers itself with AppManager on creation,
 * gets its own Volley request queue and input method manager, is fixed to portrait, and reports
 * pause and resume to MobclickAgent. One lazily created ProgressDialog serves both loading
 * methods; they differ in the text shown and in whether cancelling it finishes the activity.
 * dismissLoading hides it, and onDestroy drops it.
 */
package com.talsatec.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * @Title: BaseActivity.java
 * @Package com.talsatec.ui
 * @Description 基类
 */
public abstract class BaseActivity extends FragmentActivity {

	public static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Assigned in onCreate, so it stays null until a subclass has called super.onCreate.
	 */
	public RequestQueue requestQueue;
	private TelephonyManager telephonyManager;
	/** 处理加载框 */
	private ProgressDialog progressDialog;
	/** 输入法管理器 */
	protected InputMethodManager inputMethodManager;

	protected Handler handler = null;

	/**
	 * 显示Toast提示信息
	 * 
	 * @param message
	 *            要显示的信息
	 */
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载对话框
	 * 
	 * @param loadingMessage
	 *            现实的加载信息
	 */
	public void showLoadingMessage(String loadingMessage) {
		try {
			// Both loading methods reuse this single dialog, so each call replaces the content
			// view and cancel listener left by the previous one.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			// Back only closes this dialog, even after showDefaultLoading set its finishing listener.
			progressDialog.setOnCancelListener(null);
			// The content is set after show(), so the custom layout replaces the one the dialog
			// builds when it is first shown.
			progressDialog.show();
			View view = LayoutInflater.from(this).inflate(R.layout.common_progress, null);
			progressDialog.setContentView(view);
			final ImageView progressBar = (ImageView) view
					.findViewById(R.id.progressBar);
			final TextView progressText = (TextView) view
					.findViewById(R.id.progressText);
			progressText.setText(loadingMessage);
			progressBar.setBackgroundResource(R.drawable.progress_anim);
			AnimationDrawable animationDrawable = (AnimationDrawable) progressBar
					.getBackground();
			animationDrawable.setOneShot(false);
			// AnimationDrawable.start has no effect while the animation runs, so stopping first
			// restarts it from frame one on a repeated call.
			animationDrawable.stop();
			animationDrawable.start();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is logged and swallowed, so the
			// caller never sees an exception.
			Logger.logError(TAG, "UncatchException", e.toString());
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param messageId
	 *            要显示的信息id
	 */
	public void showMessage(int messageId) {
		Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载圈
	 */
	public void showDefaultLoading() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			// Touches outside are ignored, which leaves Back as the only way to cancel, and
			// cancelling finishes the whole activity.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new FinishOnCancelListener(this));
			progressDialog.show();
			View view = LayoutInflater.from(this).inflate(R.layout.common_progress, null);
			progressDialog.setContentView(view);
			final ImageView progressBar = (ImageView) view
					.findViewById(R.id.progressBar);
			final TextView progressText = (TextView) view
					.findViewById(R.id.progressText);
			progressText.setText("正在加载,请稍候...");
			progressBar.setBackgroundResource(R.drawable.progress_anim);
			AnimationDrawable animationDrawable = (AnimationDrawable) progressBar
					.getBackground();
			animationDrawable.setOneShot(false);
			animationDrawable.stop();
			animationDrawable.start();
		} catch (Exception e) {
			Logger.logError(TAG, "UncatchException", e.toString());
		}
	}

	/**
	 * 取消加载提示
	 */
	public void dismissLoading() {
		try {
			// Both checks make this a no-op when no dialog exists or it is already hidden, so
			// callers may call it unconditionally.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.logError(TAG, "UncatchException", e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets HomeActivity finish every open screen through AppManager when the
		// user exits.
		AppManager.getInstance().addActivity(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		requestQueue = Volley.newRequestQueue(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the reference is dropped so it does not stay attached to
		// the destroyed window; the next show creates a new one.
		dismissLoading();
		progressDialog = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call below so analytics can measure each screen's visible time.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
