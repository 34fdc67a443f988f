/*
 * Supplies the pages behind the three order tabs. Each page is an OnlineOrderFragment2 whose
 * arguments hold "ONLINE" set to its position, 0 to 2. getCount follows TAB_TITLES, so positions
 * stay in that range.
 */
package com.talsatec.ui.neworder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class OrderPagerAdapter2 extends android.support.v4.app.FragmentPagerAdapter {
    final OnlineOrderFragment owner;

    public OrderPagerAdapter2(OnlineOrderFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new OnlineOrderFragment2();
                // A fresh Bundle per page, also stored on the owner; later calls overwrite it.
                owner.tabArgs = new Bundle();
                owner.tabArgs.putInt("ONLINE", 0);
                fragment.setArguments(owner.tabArgs);
                break;
            case 1:
                fragment = new OnlineOrderFragment2();
                owner.tabArgs = new Bundle();
                owner.tabArgs.putInt("ONLINE", 1);
                fragment.setArguments(owner.tabArgs);
                break;
            case 2:
                fragment = new OnlineOrderFragment2();
                owner.tabArgs = new Bundle();
                owner.tabArgs.putInt("ONLINE", 2);
                fragment.setArguments(owner.tabArgs);
                break;

            default:
                // Any other position returns null.
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Three titles give three pages; adding a title without a case above would make its page
        // null.
        return OnlineOrderFragment.TAB_TITLES.length;
    }

}
