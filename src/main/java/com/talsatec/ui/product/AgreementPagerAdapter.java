/*
 * Serves AgreementActivity's pagerViews list as ViewPager pages. The page count is the list size.
 * Each page is the list's own View, which is added to the container when needed and removed when
 * discarded.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.view.ViewGroup;

import com.talsatec.view.ViewPagerAdapterBase;

class AgreementPagerAdapter  extends
ViewPagerAdapterBase {
	
	final AgreementActivity activity;
	
	 AgreementPagerAdapter(AgreementActivity activity) {
		this.activity = activity;
	}

@Override
public int getCount() {
	return this.activity.pagerViews.size();
}

@Override
public Object instantiateItem(ViewGroup container, int position) {
	// The View itself is returned as the page key, which is why isViewFromObject below can compare
	// by identity.
	container.addView((View) this.activity.pagerViews.get(position % this.activity.pagerViews.size()));
	return this.activity.pagerViews.get(position % this.activity.pagerViews.size());
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	super.destroyItem(container, position, object);
	container.removeView((View) this.activity.pagerViews.get(position % this.activity.pagerViews.size()));
}

@Override
public boolean isViewFromObject(View view, Object obj) {
	return view == obj;
}

}
