/*
 * Keeps InfoFragment in step with the pager: on each page selection it moves the tab indicator,
 * checks the matching tab and stores the category in the static categoryIndex, which item clicks
 * and response callbacks read.
 */
package com.talsatec.ui.asklist;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final InfoFragment fragment;
	
	TabPageChangeListener(InfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each case resets savedPosition to 0 and sets categoryIndex before loadList receives it.
		// A page whose list is null or empty is loaded from its stored page number; otherwise its
		// cached items are shown again with no request. Positions outside 0 to 3 only move the
		// indicator.
		fragment.showTabIndicator(position);
		switch (position) {
		case 0:
			fragment.recommendTab.setChecked(true);
			InfoFragment.categoryIndex = 0;
			InfoFragment.savedPosition = 0;
			if (fragment.recommendItems == null || fragment.recommendItems.size() <= 0) {
				fragment.loadList(InfoFragment.categoryIndex, fragment.recommendPage, true);
			}else {
				fragment.showList(fragment.recommendItems, fragment.recommendList);
			}
			break;
		case 1:
			fragment.newsTab.setChecked(true);
			InfoFragment.categoryIndex = 1;
			InfoFragment.savedPosition = 0;
			if (fragment.newsItems == null || fragment.newsItems.size() <= 0) {
				fragment.loadList(InfoFragment.categoryIndex, fragment.newsPage, true);
			}else {
				fragment.showList(fragment.newsItems, fragment.newsList);
			}
			break;
		case 2:
			fragment.professorTab.setChecked(true);
			InfoFragment.categoryIndex = 2;
			InfoFragment.savedPosition = 0;
			if (fragment.professorItems == null || fragment.professorItems.size() <= 0) {
				fragment.loadList(InfoFragment.categoryIndex, fragment.professorPage, true);
			}else {
				fragment.showList(fragment.professorItems, fragment.professorList);
			}
			break;
		case 3:
			fragment.reportTab.setChecked(true);
			InfoFragment.categoryIndex = 3;
			InfoFragment.savedPosition = 0;
			if (fragment.reportItems == null || fragment.reportItems.size() <= 0) {
				fragment.loadList(InfoFragment.categoryIndex, fragment.reportPage, true);
			}else {
				fragment.showList(fragment.reportItems, fragment.reportList);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
