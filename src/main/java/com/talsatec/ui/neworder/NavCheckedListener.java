/*
 * Reacts to a tab button being checked by sliding the indicator under it, showing the matching
 * ViewPager page and scrolling the tab strip. The checked id doubles as the child index and page
 * number. This works because OnlineOrderFragment gives button i the id i.
 */
package com.talsatec.ui.neworder;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class NavCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OnlineOrderFragment owner;

    NavCheckedListener(OnlineOrderFragment onlineOrderFragment) {
        owner = onlineOrderFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids without a matching child are ignored.
        if (owner.navGroup.getChildAt(checkedId) != null) {
            TranslateAnimation animation = new TranslateAnimation(
                    owner.indicatorOffset,
                    ((RadioButton) owner.navGroup.getChildAt(checkedId)).getLeft(),
                    0f, 0f);
            animation.setInterpolator(new LinearInterpolator());
            // A 100 ms linear slide; setFillAfter keeps the indicator at its end position after
            // the animation.
            animation.setDuration(100);
            animation.setFillAfter(true);
            owner.indicatorView.startAnimation(animation);
            // When this change came from a swipe, NavPageChangeListener clicks the button that is
            // already checked, so the group reports no second change.
            owner.viewPager.setCurrentItem(checkedId);
            owner.indicatorOffset = ((RadioButton) owner.navGroup.getChildAt(checkedId)).getLeft();
            // Scroll target is the chosen tab's left minus tab 2's left for tabs above 1, else 0
            // minus tab 2's left; with 360 px tabs, tab 2 gives 720-720 = 0.
            owner.navScroll.smoothScrollTo((checkedId > 1 ? ((RadioButton) owner.navGroup.getChildAt(checkedId)).getLeft() : 0)
                    - ((RadioButton) owner.navGroup.getChildAt(2)).getLeft(), 0);
        }
    }
}
