package com.talsatec.view;

import android.support.v4.view.ViewPager;

import com.talsatec.activity.R;

/**
 * Paints the banner indicator of the selected page white and the others gray.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final BannerView bannerView;

	PageChangeListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < bannerView.indicators.length; i++) {
			if (i == position) {
				bannerView.indicators[i].setBackgroundResource(R.drawable.circle_point_white);
			} else {
				bannerView.indicators[i].setBackgroundResource(R.drawable.circle_point_gray);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
