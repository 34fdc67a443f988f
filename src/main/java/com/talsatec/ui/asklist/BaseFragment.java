package com.talsatec.ui.asklist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.talsatec.ui.BaseActivity;

public class BaseFragment extends Fragment {
	private Context context;
	private BaseActivity activity;
	
	public void attach(Context context, Activity activity) {
		this.context = context;
		this.activity = (BaseActivity) activity;
	}
	
	@Override
	public void a_() {
		super.a_();
	}
	
	@Override
	public void b_() {
		super.b_();
	}
	
	@Override
	public void m() {
		super.m();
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
