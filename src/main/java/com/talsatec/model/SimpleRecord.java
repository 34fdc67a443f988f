/*
 * Plain record of id, name, description, image URL, creation time and status strings;
 * InfoListAdapter reads every field except id.
 */
package com.talsatec.model;

public class SimpleRecord {
	private String id;
	private String name;
	private String description;
	private String imageUrl;
	private String createTime;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Delegates to Object.toString, so logs show the class name and hash code rather than any
	 * field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
