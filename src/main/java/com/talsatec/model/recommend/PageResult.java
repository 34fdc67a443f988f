/*
 * A Page for the recommend package; its one constructor only forwards its five arguments to Page.
 */
package com.talsatec.model.recommend;

import java.util.ArrayList;

import com.talsatec.model.Page;

public class PageResult extends Page {

	public PageResult(ArrayList items, int curr, int total, int pages, int size) {
		super(items, curr, total, pages, size);
	}
}
