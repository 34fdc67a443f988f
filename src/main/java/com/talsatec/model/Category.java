/*
 * Category tree node whose list holds child categories. toString prints the children recursively
 * through the list's own toString, nesting every level.
 */
package com.talsatec.model;

import java.util.ArrayList;

public class Category {

	private String id;
	private String parentId;
	private String name;
	private ArrayList<Category> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList(ArrayList<Category> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	/**
	 * parentId can be set but has no getter; only toString reads it.
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public ArrayList<Category> getList() {
		return list;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Catagorys [id=" + id + ", pId=" + parentId + ", name=" + name
				+ ", list=" + list + "]";
	}

}
