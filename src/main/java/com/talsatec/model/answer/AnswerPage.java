/*
 * A Page of answers; both constructors only pass through to Page, and the no-argument one leaves
 * items null and the counts at 0.
 */
package com.talsatec.model.answer;

import java.util.ArrayList;

import com.talsatec.model.Page;

public class AnswerPage extends Page {

	public AnswerPage() {
	}

	public AnswerPage(ArrayList items, int curr, int total, int pages, int size) {
		super(items, curr, total, pages, size);
	}
}
