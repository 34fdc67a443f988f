/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). No location service can
 * be reached here: the client never delivers a fix by itself. A test may hand a BDLocation to the
 * registered listener.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// Only sets a flag; the real client starts locating.
		started = true;
	}

	public void stop() {
		started = false;
	}
}
