/*
 * Shows a row of three tab buttons above a ViewPager of order pages, with a sliding indicator
 * under the checked tab. onCreateView inflates the layout, binds the views, builds the tabs and
 * pager, and then attaches the listeners. That order matters: setupNavigation needs the bound
 * views, and the listeners need a filled tab group. navGroup, viewPager, indicatorView,
 * indicatorOffset and navScroll are package-visible, so NavCheckedListener and
 * NavPageChangeListener can change them directly.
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

public class OnlineOrderFragment extends BaseFragment {

	SyncHorizontalScrollView navScroll;
	RadioGroup navGroup;
	/**
	 * 导航条底部移动的图片
	 */
	ImageView indicatorView;
	/**
	 * Left x in pixels where the indicator now rests; NavCheckedListener animates from here and
	 * then stores the new tab's left.
	 */
	int indicatorOffset = 0;
	/**
	 * 导航条的布局
	 */
	private RelativeLayout navLayout;
	/**
	 * 导航条每个单元的宽度
	 */
	private int tabWidth;
	//左右箭头
	private ImageView leftArrow;
	private ImageView rightArrow;
	/**
	 * tab的标题
	 */
	public static String[] TAB_TITLES = {"待付款", "已完成", "已关闭"};
	private LayoutInflater inflater;
	private View rootView;
	//-----------滑动切换--------------
	ViewPager viewPager;
	private OrderPagerAdapter2 pagerAdapter;
	/**
	 * Rewritten by OrderPagerAdapter2 on every getItem, so it holds the arguments of the page made
	 * most recently.
	 */
	Bundle tabArgs;

	public OnlineOrderFragment() {

	}

	private void bindViews() {
		navLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nav_online);
		navScroll = (SyncHorizontalScrollView) rootView.findViewById(R.id.mHsv_online);
		navGroup = (RadioGroup) rootView.findViewById(R.id.rg_nav_content_online);
		indicatorView = (ImageView) rootView.findViewById(R.id.iv_nav_indicator_online);//移动的小横条
		leftArrow = (ImageView) rootView.findViewById(R.id.iv_nav_left_online);//向左箭头
		rightArrow = (ImageView) rootView.findViewById(R.id.iv_nav_right_online);//向右箭头
		viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager_online);
	}

	private void bindListeners() {
		viewPager.setOnPageChangeListener(new NavPageChangeListener(this));
		navGroup.setOnCheckedChangeListener(new NavCheckedListener(this));
	}

	private void setupNavigation() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three equal tabs across the screen: a 1080 px wide display gives 360 px per tab and for
		// the indicator.
		tabWidth = dm.widthPixels / 3 ;
		//改变底部导航条的长度
		ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
		layoutParams.width = tabWidth;
		indicatorView.setLayoutParams(layoutParams);

		navScroll.init(navLayout, leftArrow, rightArrow, getActivity(), dm.widthPixels);
		// Must be set before populateTabButtons, which inflates each button with it.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		populateTabButtons();
		//下方列表的适配器
		pagerAdapter = new OrderPagerAdapter2(this, getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	private void populateTabButtons() {
		// Clearing first means a repeat call does not add a second set of buttons.
		navGroup.removeAllViews();
		//每个导航条的单元
		for (int i = 0; i < OnlineOrderFragment.TAB_TITLES.length; i++) {
			RadioButton item = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// Id i equals child index i, so a checked id can go straight to getChildAt and
			// setCurrentItem.
			item.setId(i);
			item.setText(OnlineOrderFragment.TAB_TITLES[i]);
			// Each button is one tab wide, so button i starts at i times tabWidth.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			item.setLayoutParams(lp);
			navGroup.addView(item);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_online, container, false);
		// Views must be bound before setupNavigation, and listeners attached only after the tab
		// buttons exist.
		bindViews();
		setupNavigation();
		bindListeners();
		return rootView;
	}

}
