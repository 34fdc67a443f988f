/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one location fix. The
 * stand-in client makes none; a test may build one with setCity and hand it to the listener.
 */
package com.baidu.location;

public class BDLocation {
	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
