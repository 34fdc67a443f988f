/*
 * Serializable advertisement record of id, image URL and pName strings; toString prints all three.
 */
package com.talsatec.model;

import java.io.Serializable;

public class Advertisement implements Serializable {
	private String id;
	private String imgUrl;
	/**
	 * The getter and setter spell this field PName, with the first letter capitalised.
	 */
	private String pName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	@Override
	public String toString() {
		return "Advertisement [id=" + id + ", imgUrl=" + imgUrl + ", pName="
				+ pName + "]";
	}
}
