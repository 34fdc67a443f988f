package com.talsatec.model;

import java.util.ArrayList;

/**
 * One page of a paged list: its items, the page number, the item total, the page count and the
 * page size.
 */
public class Page {
	/**
	 * Values are stored as given. The no-argument constructor leaves items null and all counts 0,
	 * and nothing checks curr against pages.
	 */
	protected ArrayList items;
	protected int curr;
	protected int total;
	protected int pages;
	protected int size;

	public Page() {
	}

	public Page(ArrayList items, int curr, int total, int pages, int size) {
		this.items = items;
		this.curr = curr;
		this.total = total;
		this.pages = pages;
		this.size = size;
	}

	public int getTotal() {
		return total;
	}
}
