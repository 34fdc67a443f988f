/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the request
 * settings of a LocationClient, kept but not used.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	/**
	 * This stub only stores the values and has no getters, unlike the Baidu class, which offers
	 * getters such as getScanSpan.
	 */
	private LocationMode locationMode;
	private String coorType;
	private int scanSpan;
	private boolean openGps;
	private boolean needAddress;
	private boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
