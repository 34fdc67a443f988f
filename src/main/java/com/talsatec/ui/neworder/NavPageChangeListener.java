/*
 * Keeps the tab strip in step with swipes: when a page is selected, the radio button at the same
 * index is clicked. That click fires NavCheckedListener, which moves the indicator and the scroll.
 */
package com.talsatec.ui.neworder;

import android.widget.RadioButton;

class NavPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final OnlineOrderFragment owner;

    NavPageChangeListener(OnlineOrderFragment onlineOrderFragment) {
        this.owner = onlineOrderFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips the click if the group is missing or has no button for that position.
        if (owner.navGroup != null && owner.navGroup.getChildCount() > position) {
            ((RadioButton) owner.navGroup.getChildAt(position)).performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
