/*
 * Reacts to a tab being checked. It slides the indicator from its last x to the checked button's
 * left edge over 100 ms, moves the pager to the same index, records the new offset, and scrolls
 * the tab bar. checkedId is used as a child index, which works because addTabs gives each button
 * its index as id.
 */
package com.talsatec.ui.neworder;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OrderTabFragment owner;
	TabCheckedListener(OrderTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (this.owner.tabGroup.getChildAt(checkedId) != null) {
			TranslateAnimation animation = new TranslateAnimation(this.owner.indicatorOffset, ((RadioButton) this.owner.tabGroup.getChildAt(checkedId)).getLeft(), 0.0F, 0.0F);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100L);
			// Fill-after keeps the indicator drawn at the end point, while its layout position
			// stays unchanged; that is why the offset is tracked in indicatorOffset.
			animation.setFillAfter(true);
			this.owner.indicator.startAnimation(animation);
			this.owner.viewPager.setCurrentItem(checkedId);
			this.owner.indicatorOffset = ((RadioButton) this.owner.tabGroup.getChildAt(checkedId)).getLeft();

			// The target is the checked tab's left edge (0 for tabs 0 and 1) minus tab 2's left
			// edge. With 270 px tabs, tab 4 gives 1080 - 540 = 540, and tab 1 gives -540.
			int scrollPos = checkedId > 1 ? ((RadioButton) this.owner.tabGroup.getChildAt(checkedId)).getLeft(): 0;
			scrollPos -= ((RadioButton) this.owner.tabGroup.getChildAt(2)).getLeft();
			this.owner.tabScrollView.smoothScrollTo(scrollPos, 0);
		}
	}
}
