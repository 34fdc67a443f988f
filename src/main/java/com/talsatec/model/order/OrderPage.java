/*
 * A Page of order entries whose only constructor passes all five values to Page.
 */
package com.talsatec.model.order;

import java.util.ArrayList;

import com.talsatec.model.Page;

public class OrderPage extends Page {

	public OrderPage(ArrayList items, int curr, int total, int pages, int size) {
		super(items, curr, total, pages, size);
	}
}
