/*
 * Shows five order-status tabs as radio buttons in a horizontal scroll bar, above a ViewPager of
 * order lists. onCreateView inflates the layout, finds the views, and runs initData to size the
 * indicator, set up the scroll bar and adapter, and build the tabs. Listeners are bound last. Tabs
 * and pages drive each other: checking a tab moves the pager, and selecting a page clicks its tab.
 */
package com.talsatec.ui.neworder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.talsatec.activity.R;
import com.talsatec.ui.asklist.BaseFragment;
import com.talsatec.view.SyncHorizontalScrollView;

public class OrderTabFragment extends BaseFragment   
{
	private RelativeLayout navLayout;
    private LayoutInflater inflater;
    SyncHorizontalScrollView tabScrollView;
    RadioGroup tabGroup;
    private ImageView leftArrow;
    private ImageView rightArrow;
    ImageView indicator;
    ViewPager viewPager;
    /**
     * A quarter of the screen width. With five tabs the row is wider than the screen, so it
     * scrolls; for example, 1080 px gives 270 px per tab and 1350 px in all.
     */
    private int tabWidth;
    private OrderPagerAdapter pagerAdapter;
    
    private View rootView;
    /**
     * Written by OrderPagerAdapter each time it creates a page.
     */
    Bundle bundle;
	/**
	 * Index i is the "offline" argument, the radio button id and the pager position of the same
	 * tab. The array length sets both the tab count and the page count.
	 */
	public static String[] tabTitles = new String[]
	{
		"待付款",
		"未服务",
		"服务中",
		"已完成",
		"已关闭"};
	  /**
	   * The x position where the indicator currently sits, used as the start of the next slide
	   * animation.
	   */
	  int indicatorOffset = 0;
	private void bindListeners()
	{
		
		this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

 
    private void initViews() {
        this.navLayout = (RelativeLayout)this.rootView.findViewById(R.id.rl_navA);

        this.tabScrollView = (SyncHorizontalScrollView)this.rootView.findViewById(R.id.mHsvA);
        this.tabGroup = (RadioGroup)this.rootView.findViewById(R.id.rg_nav_contentA);
        this.indicator = (ImageView)this.rootView.findViewById(R.id.iv_nav_indicatorA);

        this.leftArrow = (ImageView)this.rootView.findViewById(R.id.iv_nav_leftA);
        this.rightArrow = (ImageView)this.rootView.findViewById(R.id.iv_nav_rightA);
        this.viewPager = (ViewPager)this.rootView.findViewById(R.id.mViewPagerA);
	}
	private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.tabWidth = dm.widthPixels / 4;
        ViewGroup.LayoutParams layoutParams = this.indicator.getLayoutParams();
        layoutParams.width = this.tabWidth;
        this.indicator.setLayoutParams(layoutParams);

        this.tabScrollView.init(this.navLayout, this.leftArrow, this.rightArrow, getActivity(), dm.widthPixels);
        this.inflater = ((LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The adapter is given the activity's support fragment manager, not this fragment's child
        // manager.
        this.pagerAdapter = new OrderPagerAdapter(this,this.getActivity().getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        addTabs();
	}

    private void addTabs()
    {
        // Clearing first means a second call rebuilds the row instead of appending duplicate tabs.
        this.tabGroup.removeAllViews();
        for (int i = 0; i < tabTitles.length; ++i) {
            RadioButton radioButton = (RadioButton)this.inflater.inflate(R.layout.nav_radiogroup_item, null);
            // Setting the id to the index lets TabCheckedListener use checkedId both as a child
            // index and as a pager position.
            radioButton.setId(i);
            radioButton.setText(tabTitles[i]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(this.tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setClickable(true);
            this.tabGroup.addView(radioButton);
        }
    }
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The steps run in order: views must exist before initData sizes them, and the tabs must
        // exist before the listeners that index them are bound.
        this.rootView = inflater.inflate(R.layout.fragment_order_offline, container, false);
        initViews();
        initData();
        bindListeners();
        return this.rootView;
	}

}
