package com.talsatec.view;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Base of pager adapters that add and remove their page views themselves.
 */
public abstract class ViewPagerAdapterBase extends PagerAdapter {

	/**
	 * Nothing to do here: subclasses remove the page view. (PagerAdapter's own version throws
	 * UnsupportedOperationException.)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
