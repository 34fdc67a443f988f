package com.talsatec.ui.asklist;

/**
 * Load-more: moves the current category's page counter up and asks for that page.
 */
class LoadMoreRunnable2 implements Runnable {

	final InfoFragment fragment;

	LoadMoreRunnable2(InfoFragment infoFragment) {
		fragment = infoFragment;
	}

	@Override
	public void run() {
		int i = 1;
		switch (InfoFragment.categoryIndex) {
		case 0:
			// The counter rises before the request and is not rolled back when a load fails or
			// passes the last page.
			i = ++this.fragment.recommendPage;
			break;
		case 1:
			i = ++this.fragment.newsPage;
			break;
		case 2:
			i = ++this.fragment.professorPage;
			break;
		case 3:
			i = ++this.fragment.reportPage;
		}
		// isLoading is false, so no loading dialog or network check comes with a next-page load.
		this.fragment.loadList(InfoFragment.categoryIndex, i, false);
	}
}
