/*
 * Serializable holder for one home page response: three raw lists, a fixed phone string and an
 * Advertisement.
 */
package com.talsatec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageBean implements Serializable {

	/**
	 * rList, bList and hList have setters only; within this class only toString reads them, and
	 * their element types are not fixed.
	 */
	private ArrayList rList;
	private ArrayList bList;
	private String fixPhone;
	private ArrayList hList;
	private Advertisement advertisement;

	public Advertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

	public void setFixPhone(String fixPhone) {
		this.fixPhone = fixPhone;
	}

	public void setRList(ArrayList list) {
		this.rList = list;
	}

	public String getFixPhone() {
		return fixPhone;
	}

	public void setHList(ArrayList hList) {
		this.hList = hList;
	}

	public void setBList(ArrayList bList) {
		this.bList = bList;
	}

	/**
	 * Prints the advertisement under the label tisement.
	 */
	@Override
	public String toString() {
		return "HomePageBean [rList=" + rList + ", bList=" + bList
				+ ", fixPhone=" + fixPhone + ", hList=" + hList
				+ ", tisement=" + advertisement + "]";
	}

}
