/*
 * Base fragment that keeps the host context and activity handed to attach and returns them from
 * the two getters.
 */
package com.talsatec.ui.asklist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.talsatec.ui.BaseActivity;

public class BaseFragment extends Fragment {
	private Context context;
	private BaseActivity activity;
	
	/**
	 * Must run before either getter is used, as both return null until then; the activity must be
	 * a BaseActivity or the cast throws.
	 */
	public void attach(Context context, Activity activity) {
		this.context = context;
		this.activity = (BaseActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * 用来获取宿主Activity的Context
	 */
	public Context getHostContext() {
		return context;
	}
		
	/**
	 * 用来获取宿主Activity
	 */
	public BaseActivity getHostActivity() {
		return activity;
	}
}
