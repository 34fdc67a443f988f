/*
 * Work to run once CSServiceClient holds a bound service interface.
 */
package com.talsatec.service;

public interface ServiceBoundCallback {
	void onConnected();
}
