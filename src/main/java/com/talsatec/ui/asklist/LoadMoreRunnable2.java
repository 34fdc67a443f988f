package com.talsatec.ui.asklist;

/**
 * Load-more: asks for the page after the current category's page counter, which InfoHandler moves
 * up once that page has brought rows.
 */
class LoadMoreRunnable2 implements Runnable {

	final InfoFragment fragment;

	LoadMoreRunnable2(InfoFragment infoFragment) {
		fragment = infoFragment;
	}

	@Override
	public void run() {
		int page = 1;
		switch (InfoFragment.categoryIndex) {
		case 0:
			// The counter is left as it is here, so a failed page or one past the last is asked for
			// again by the next load-more.
			page = this.fragment.recommendPage + 1;
			break;
		case 1:
			page = this.fragment.newsPage + 1;
			break;
		case 2:
			page = this.fragment.professorPage + 1;
			break;
		case 3:
			page = this.fragment.reportPage + 1;
		}
		// isLoading is false, so no loading dialog or network check comes with a next-page load.
		this.fragment.loadList(InfoFragment.categoryIndex, page, false);
	}
}
