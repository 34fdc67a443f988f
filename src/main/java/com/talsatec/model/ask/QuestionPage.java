/*
 * A Page built with the implicit no-argument constructor and then filled field by field through
 * setters; setQuestions sets the inherited items list.
 */
package com.talsatec.model.ask;

import java.util.ArrayList;

import com.talsatec.model.Page;

public class QuestionPage extends Page {

	public void setCurrent(int curr) {
		this.curr = curr;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setQuestions(ArrayList questions) {
		this.items = questions;
	}
}
