package com.talsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical container whose content (the first child) can be pulled up once it is scrolled to its
 * bottom. That shows a footer below it; released past the footer height, the footer stays with
 * "加载中..." and the listener is told to load more, until stopLoadMore().
 */
public class PullToRefreshView extends LinearLayout {

	private LinearLayout footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private int footerHeight;
	private int touchSlop;
	private float downY;
	private boolean loading;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		footerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		footerView = new LinearLayout(getContext());
		footerView.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(getContext());
		footerView.addView(footerProgress, new LinearLayout.LayoutParams(footerHeight / 2, footerHeight / 2));
		footerText = new TextView(getContext());
		footerView.addView(footerText);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is laid out below the content and is brought into view by scrolling.
		addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	/** Hides the footer again after a load. */
	public void stopLoadMore() {
		loading = false;
		scrollTo(0, 0);
	}

	private boolean contentAtBottom() {
		View content = getChildAt(0);
		return content != null && content != footerView && !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (footerRefreshListener != null && !loading && downY - ev.getY() > touchSlop
					&& contentAtBottom()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (loading) {
				break;
			}
			int pull = (int) ((downY - ev.getY()) / 2);
			scrollTo(0, Math.max(0, Math.min(pull, footerHeight * 2)));
			footerProgress.setVisibility(View.GONE);
			footerText.setText(getScrollY() >= footerHeight ? "松开加载更多" : "上拉加载更多");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (loading) {
				break;
			}
			if (getScrollY() >= footerHeight && footerRefreshListener != null) {
				loading = true;
				scrollTo(0, footerHeight);
				footerProgress.setVisibility(View.VISIBLE);
				footerText.setText("加载中...");
				footerRefreshListener.onFooterRefresh(this);
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}
}
