/*
 * Bound service that gives every client the same binder, whose calls start download notifiers.
 */
package com.talsatec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CSService extends Service {

	public IBinder binder = new CSServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
