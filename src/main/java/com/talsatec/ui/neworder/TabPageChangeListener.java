/*
 * Keeps the tab bar in step with swipes. When a page is selected, it clicks the radio button at
 * the same index, which checks that button and so triggers TabCheckedListener. The click is
 * skipped when the group is null or has no child at that position.
 */
package com.talsatec.ui.neworder;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final OrderTabFragment owner;

	TabPageChangeListener(OrderTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if ((this.owner.tabGroup != null) && (this.owner.tabGroup.getChildCount() > position)) {
			RadioButton checkRadioButton = (RadioButton) this.owner.tabGroup.getChildAt(position);
			checkRadioButton.performClick();
		}
	}
}
