/*
 * Connection for CSServiceClient's bind: it stores the service interface on the client, then runs
 * the waiting callback, and clears the interface on disconnect so the next request binds again.
 */
package com.talsatec.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBindingConnection implements ServiceConnection {

	final CSServiceClient owner;
	private final ServiceBoundCallback callback;

	ServiceBindingConnection(CSServiceClient client,
			ServiceBoundCallback callback) {
		this.owner = client;
		this.callback = callback;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.service = ICSServiceStub.asInterface(service);
		this.callback.onConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.owner.service = null;
	}

}
