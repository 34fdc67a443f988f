/*
 * Serializable service content entry of id, title, type, URL and description strings.
 */
package com.talsatec.model;

import java.io.Serializable;

public class ServiceContent implements Serializable {

	private String serviceId;
	private String title;
	private String type;
	private String url;
	private String description;

	/**
	 * Leaves every field null for the setters to fill.
	 */
	public ServiceContent() {
	}

	/**
	 * Takes serviceId last although the field is declared first. All five parameters are strings,
	 * so a caller who swaps the order still compiles and stores values in the wrong fields.
	 */
	public ServiceContent(String title, String type, String url,
			String description, String serviceId) {
		this.title = title;
		this.type = type;
		this.url = url;
		this.description = description;
		this.serviceId = serviceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "ServiceContent [serviceId=" + serviceId + ", title=" + title
				+ ", type=" + type + ", url=" + url + ", description="
				+ description + "]";
	}

}
