/*
 * Supplies the pages of OrderTabFragment's ViewPager. Each position from 0 to 4 gets a new
 * OrderListFragment whose "offline" argument equals the position. The number of pages is the
 * length of the tab titles array. Each Bundle is also stored in the owner's bundle field, so that
 * field holds the arguments of whichever page was created last.
 */
package com.talsatec.ui.neworder;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public  class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	final OrderTabFragment owner;
	public OrderPagerAdapter(OrderTabFragment owner,android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position)
	{
		// A position outside 0 to 4 leaves this null, and null is returned.
		Fragment fragment = null;
		switch (position)
		{
        case 0:
            fragment = new OrderListFragment();
            this.owner.bundle = new Bundle();
            this.owner.bundle.putInt("offline", 0);
            fragment.setArguments(this.owner.bundle);
			break;
        case 1:
            fragment = new OrderListFragment();
            this.owner.bundle = new Bundle();
            this.owner.bundle.putInt("offline", 1);
            fragment.setArguments(this.owner.bundle);
			break;
        case 2:
            fragment = new OrderListFragment();
            this.owner.bundle = new Bundle();
            this.owner.bundle.putInt("offline", 2);
            fragment.setArguments(this.owner.bundle);
        	break;
        case 3:
            fragment = new OrderListFragment();
            this.owner.bundle = new Bundle();
            this.owner.bundle.putInt("offline", 3);
            fragment.setArguments(this.owner.bundle);
             
        	break;
			
        case 4:
            fragment = new OrderListFragment();
            this.owner.bundle = new Bundle();
            this.owner.bundle.putInt("offline", 4);
            fragment.setArguments(this.owner.bundle);
            
            break;
		}

		return fragment;
	}

	/**
	 * The count follows tabTitles, so adding a title without a matching case here makes getItem
	 * return null for that position.
	 */
	@Override
	public int getCount()
	{
		return OrderTabFragment.tabTitles.length;
	}
}
