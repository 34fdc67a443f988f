/*
 * Refresh step: clears the rows of the category in categoryIndex, then reloads page 1 with the
 * loading dialog.
 */
package com.talsatec.ui.asklist;

class ReloadRunnable implements Runnable {

	final InfoFragment fragment;


	ReloadRunnable(InfoFragment infoFragment) {
		fragment = infoFragment;
	}

	@Override
	public void run() {
		switch (InfoFragment.categoryIndex) {
		case 0:
			this.fragment.recommendItems.clear();
			break;
		case 1:
			this.fragment.newsItems.clear();
			break;
		case 2:
			this.fragment.professorItems.clear();
			break;
		case 3:
			this.fragment.reportItems.clear();
			break;
		default:
			break;
		}
		// With page 1, loadList ignores the position argument and resets savedPosition; the
		// request uses categoryIndex.
		this.fragment.loadList(3, 1, true);
	}
}
