package com.talsatec.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the banner pager on by one page on each message from the auto-play timer, from the last
 * page back to the first.
 */
class BannerHandler extends Handler {

	final BannerView bannerView;

	BannerHandler(BannerView bannerView) {
		super(Looper.getMainLooper());
		this.bannerView = bannerView;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = bannerView.viewPager.getAdapter().getCount();
		if (count > 0) {
			bannerView.viewPager.setCurrentItem((bannerView.viewPager.getCurrentItem() + 1) % count);
		}
	}
}
