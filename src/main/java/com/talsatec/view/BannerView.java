/*
 * A paged image banner with dot indicators and timed auto-advance. The constructor inflates the
 * layout, sizes the pager from the screen width, and attaches an adapter and a page-change
 * listener. setBannerData passes the list to the adapter, rebuilds one dot per item, and turns
 * swiping and auto-play on or off by item count. Auto-play schedules an AutoPlayTask on a Timer
 * that exists only while the view is attached to a window, so startAutoPlay does nothing after
 * detaching.
 */
package com.talsatec.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talsatec.activity.R;
import com.talsatec.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

public class BannerView extends LinearLayout {
	ArrayList bannerList;
	private int pageCount;
	private BannerPagerAdapter adapter;
	CSViewPager viewPager;
	ImageView[] indicators;
	private ViewGroup indicatorContainer;
	private AutoPlayTask autoPlayTask;
	Handler handler;
	private Timer timer;
	private int screenWidth;

	/**
	 * Only the two-argument constructor inflates the layout and creates the pager, adapter,
	 * handler and timer; this one sets none of them.
	 */
	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_bannerview, this);
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		initViews(context);

		handler = new BannerHandler(this);
		timer = new Timer();
	}

	private void initViews(Context context) {
		viewPager = (CSViewPager) findViewById(R.id.csViewPager);
		// Must run after viewPager is looked up, since it reads the pager's context and installs
		// the scroller on that instance.
		initScroller();
		// The banner keeps a 2:1 ratio; a 1080-pixel-wide screen gives a 1080 by 540 pager.
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(screenWidth, screenWidth/2);
		viewPager.setLayoutParams(l);
		indicatorContainer = (ViewGroup) findViewById(R.id.iv_image);
		adapter = new BannerPagerAdapter(context);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	// Replaces the pager's internal scroller via reflection to slow down page transitions.
	public void initScroller() {
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			ViewPagerScroller mScroller = new ViewPagerScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			mField.set(viewPager, mScroller);
			mScroller.setScrollDuration(500);
		} catch (Exception e) {
			Logger.logError("BannerView", "", e + "");
		}
	}

	public void	setBannerData(Context context, ArrayList bannerList) {
		Logger.log("BannerView", "setBannerData", "start");
		this.bannerList = new ArrayList();
		this.bannerList = bannerList;
		// The current page is read before the adapter gets the new list, so the matching dot can
		// be highlighted.
		int iCurrentPage = viewPager.getCurrentItem();
		pageCount = bannerList.size();
		Logger.log("BannerView", "iPageCount", pageCount);
		// With an empty list the old dots stay in the container, but the branch below hides it.
		if(pageCount > 0) {
			indicatorContainer.removeAllViews();
		}
		indicators = new ImageView[pageCount];
		// Zero or one banner disables swiping, hides the indicators and stops auto-play.
		if(pageCount <= 1) {
			viewPager.setIsCanScroll(false);
			indicatorContainer.setVisibility(View.GONE);
			stopAutoPlay();
		} else {
			viewPager.setIsCanScroll(true);
			indicatorContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageCount; i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 0, 0);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(15, 15));
				indicators[i] = imageView;
				// The nested checks reduce to white for the current page and gray for every other;
				// with page 2 of 4 current, the dots are gray, gray, white, gray.
				if (iCurrentPage <= i) {
					if (iCurrentPage == i) {
						indicators[i]
								.setBackgroundResource(R.drawable.circle_point_white);
					} else {
						indicators[i]
								.setBackgroundResource(R.drawable.circle_point_gray);
					}
				} else {
					indicators[i]
							.setBackgroundResource(R.drawable.circle_point_gray);
				}
				indicatorContainer.addView(indicators[i], lp);

				// Each call cancels the previous task before scheduling a new one, so only one
				// task stays scheduled after the loop.
				startAutoPlay();
			}
		}
		adapter.setData(bannerList);
		Logger.log("BannerView", "setBannerData", "end");
	}

	public void startAutoPlay() {
		// The timer is null between detaching and reattaching, so nothing is scheduled then.
		if (timer != null) {
			if (autoPlayTask != null) {
				autoPlayTask.cancel();
			}
			autoPlayTask = new AutoPlayTask(this);
			// The first run comes 5000 ms after scheduling, then every 5000 ms on the timer's
			// background thread.
			timer.schedule(autoPlayTask, 5000, 5000);
		}
	}

	public void stopAutoPlay() {
		if (autoPlayTask != null) {
			autoPlayTask.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view taken off its window and put back gets a new timer and resumes auto-play.
		if (timer == null && handler != null) {
			timer = new Timer();
			if (pageCount > 1) {
				startAutoPlay();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The timer thread holds this view and its activity; it ends when the view leaves its window.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

}
