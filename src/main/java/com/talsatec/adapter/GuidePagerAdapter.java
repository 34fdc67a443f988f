/*
 * Pages through a fixed list of guide views and ends the guide from the last page. There, the
 * start button records that the first launch is done, opens HomeActivity and finishes the current
 * activity. instantiateItem adds each page to the ViewPager and wires the button on the last one.
 * StartButtonClickListener then calls markFirstLaunchDone and goHome in that order.
 */
package com.talsatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.talsatec.activity.R;
import com.talsatec.ui.HomeActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private List pages;
	private Activity activity;
	public GuidePagerAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	/**
	 * Stores isFirstIn=false in "first_pref" (private mode). commit writes synchronously before
	 * returning.
	 */
	public void markFirstLaunchDone() {
		SharedPreferences pref = activity.getSharedPreferences(
				"first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	/**
	 * finish runs after startActivity, so the guide activity is closed once HomeActivity has been
	 * launched.
	 */
	final void goHome() {
		// 跳转
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Each page is inserted at index 0 and returned as its own key, which isViewFromObject
		// compares by identity.
		View view = (View) pages.get(position);
		((ViewPager) collection).addView(view, 0);

		// Only the last page wires the button; with 3 pages, that is position 2. findViewById
		// searches the whole pager for the id, not just this page.
		if (position == this.pages.size() - 1) {
			final Button goHome = (Button) collection
					.findViewById(R.id.iv_start_weibo);

			goHome.setOnClickListener(new StartButtonClickListener(this));
		}
		return pages.get(position);
	}
	
	/**
	 * 销毁当前ViewPager中存放的View
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved, and restoreState ignores whatever it gets.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
