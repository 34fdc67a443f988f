/*
 * Shows a caller-supplied list of views as ViewPager pages. Each page is added when instantiated
 * and removed when destroyed, and the page view serves as its own key.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePagerAdapter extends PagerAdapter {
	private ArrayList pages = null;
	private Context context;

	private HashMap views = null;

	public ImagePagerAdapter(Context context, ArrayList dataSource) {
		setContext(context);
		// Keeps the caller's list object itself, so changes to it show up after
		// notifyDataSetChanged.
		pages = dataSource;
		setViews(new HashMap());
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	
	  @Override
	  public int getItemPosition(Object object) 
	  { 
	  // POSITION_NONE tells the ViewPager that every page is stale after notifyDataSetChanged, so
	  // all pages are destroyed and rebuilt from the list.
	  return POSITION_NONE; 
	  } 
	 

	@Override
	public Object instantiateItem(View container, int position) {
		View child = (View) pages.get(position);
		((ViewPager) container).addView(child);
		return child;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @param views
	 *            the views to set
	 */
	public void setViews(HashMap views) {
		this.views = views;
	}
}
