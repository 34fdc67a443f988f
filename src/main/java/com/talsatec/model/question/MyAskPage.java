/*
 * A Page of the user's questions; its single constructor hands all five values to Page.
 */
package com.talsatec.model.question;

import java.util.ArrayList;

import com.talsatec.model.Page;

public class MyAskPage extends Page {

	public MyAskPage(ArrayList items, int curr, int total, int pages, int size) {
		super(items, curr, total, pages, size);
	}
}
