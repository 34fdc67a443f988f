package com.talsatec.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBindingConnection implements ServiceConnection {

	final CSServiceClient owner;
	private final ServiceBoundCallback callback;

	ServiceBindingConnection(CSServiceClient cSServiceClient,
			ServiceBoundCallback callback) {
		this.owner = cSServiceClient;
		this.callback = callback;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder service) {
		this.owner.service = ICSServiceStub.asInterface(service);
		this.callback.onConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		this.owner.service = null;
	}

}
