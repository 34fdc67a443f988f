package com.talsatec.view;

import java.util.TimerTask;

/**
 * Timer tick of the banner auto-play; the page change itself runs on the main thread.
 */
class AutoPlayTask extends TimerTask {

	final BannerView bannerView;

	AutoPlayTask(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void run() {
		bannerView.handler.sendEmptyMessage(0);
	}
}
