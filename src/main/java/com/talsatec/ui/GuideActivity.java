/*
 * First-launch guide that shows three inflated layouts in a ViewPager. When scrolling comes to
 * rest on the index equal to the adapter's page count, it opens HomeActivity, tells the adapter
 * the first launch is done, and finishes. The scroll and selection callbacks are left empty.
 */
package com.talsatec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.talsatec.activity.R;
import com.talsatec.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: GuideActivity.java
 * @Package com.talsatec.ui
 * @Description App引导页面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	
	private GuidePagerAdapter guidePagerAdapter;
    private ViewPager viewPager;
    private List guidePages;
    
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        guidePages = new ArrayList();
        guidePages.add(inflater.inflate(R.layout.what_new_one, null));
        guidePages.add(inflater.inflate(R.layout.what_new_two, null));
        guidePages.add(inflater.inflate(R.layout.what_new_three, null));
        guidePagerAdapter = new GuidePagerAdapter(guidePages, this);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        viewPager.setAdapter(guidePagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page attached instead of letting the pager
        // destroy and re-create off-screen pages.
        viewPager.setOffscreenPageLimit(3);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
        case ViewPager.SCROLL_STATE_IDLE:
            // Compares the current index with the adapter's getCount() value, so the jump happens only
            // once scrolling stops on the page that matches it.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount()) {
                startActivity(new Intent(this, HomeActivity.class));
                // Completion is recorded only on this path; leaving the guide any other way
                // records nothing here.
                guidePagerAdapter.markFirstLaunchDone();
                finish();
            }
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initPages();
    }
    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
	}
}
