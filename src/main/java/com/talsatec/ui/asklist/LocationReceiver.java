package com.talsatec.ui.asklist;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Takes the first location fix that names a city: it becomes the default city and the title's
 * city text, and the location client is stopped.
 */
class LocationReceiver implements BDLocationListener {
	final CaishuijieFragment fragment;

	LocationReceiver(CaishuijieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix without a city is ignored and the client keeps running, so the next fix is tried.
		if (location == null || location.getCity() == null) {
			return;
		}
		fragment.defaultCity = location.getCity();
		fragment.titleLeftText.setText(location.getCity());
		// Stopping here means later fixes never change the city once it is set.
		fragment.locationClient.stop();
	}
}
