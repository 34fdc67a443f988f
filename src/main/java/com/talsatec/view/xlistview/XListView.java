/*
 * Touch moves are divided by OFFSET_RATIO and applied either to the header content's layout height
 * or to the footer content's bottom margin. On release the list decides whether to start a refresh
 * or a load-more, then one shared Scroller animates that height or margin back, stepped by
 * computeScroll. scrollBack records which of the two the scroller is driving, so a new scroll-back
 * replaces the other. Footer visibility and hint text are set only in showFooterState, from the
 * flags enablePullLoad, footerHidden, noMoreData and pullLoading. setAdapter must run before the
 * footer exists, and footerAdded gates footer pulls.
 */
package com.talsatec.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.talsatec.activity.R;

/**
 * ListView with a pull-down-to-refresh header (row 0) and a load-more footer (the last row).
 * Pulling the header down past its height and letting go starts a refresh; pulling the footer up
 * past PULL_LOAD_MORE_DELTA, or clicking it, loads more. The owner ends them with stopRefresh()
 * and stopLoadMore().
 */
public class XListView extends ListView {

	/**
	 * Values of scrollBack, telling computeScroll whether the scroller's Y is a header height or a
	 * footer margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * In pixels of footer bottom margin: above this the hint asks to release, and a release loads
	 * more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/** The load-more footer row; a caller may swap it out for its own footer and back. */
	public View footerView;

	/** True while a pull refresh runs (from the release of the header until stopRefresh()). */
	public boolean pullRefreshing;

	private XListViewListener listener;
	/**
	 * -1 means no drag is being tracked. Raw screen Y is used so the list's own scrolling does not
	 * skew the deltas.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;

	private LinearLayout headerView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerArrow;
	private View headerProgress;
	/**
	 * Natural height of the header content: a pull beyond it arms a refresh, and a running refresh
	 * rests at it.
	 */
	private int headerHeight;
	private boolean enablePullRefresh = true;

	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerHidden;
	private boolean noMoreData;
	private boolean footerAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		LayoutInflater inflater = LayoutInflater.from(context);

		// The header row wraps its content, whose height is the visible part of the header.
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = inflater.inflate(R.layout.xlistview_header, headerView, false);
		headerView.addView(headerContent);
		headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContent.findViewById(R.id.xlistview_header_time);
		headerArrow = headerContent.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerContent.findViewById(R.id.xlistview_header_progressbar);
		headerProgress.setVisibility(View.INVISIBLE);
		headerHint.setText("下拉刷新");
		// UNSPECIFIED measuring yields the content's natural height before any layout pass.
		headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerContent.getMeasuredHeight();
		// The header starts fully collapsed; pulling grows this height from 0.
		headerContent.getLayoutParams().height = 0;
		headerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(headerView);

		// The footer row is a container whose content gets a bottom margin while pulled up.
		LinearLayout footer = new LinearLayout(context);
		footerContent = inflater.inflate(R.layout.xlistview_footer, footer, false);
		footer.addView(footerContent);
		footerProgress = footerContent.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerContent.findViewById(R.id.xlistview_footer_hint_textview);
		footerView = footer;
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// enablePullLoad and noMoreData are both false here, so the footer content starts gone
		// with zero height.
		showFooterState();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only the content is hidden; touch handling also ignores the header while disabled.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** Turns load-more on (footer shown, ready) or off (footer hidden). */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Disabling keeps the other flags, so a no-more footer stays visible after load-more is
		// turned off.
		if (enable) {
			pullLoading = false;
			footerHidden = false;
			noMoreData = false;
		}
		showFooterState();
	}

	public void stopRefresh() {
		// Without a running refresh nothing happens. Otherwise resetHeaderHeight now animates the
		// header to 0 and restores the idle look.
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			showFooterState();
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Hides the footer; no load-more is started while it is hidden. */
	public void hideFooter() {
		footerHidden = true;
		showFooterState();
	}

	/** Shows the footer again, ready to load more. */
	public void showFooter() {
		footerHidden = false;
		noMoreData = false;
		showFooterState();
	}

	/** Shows the footer with "没有更多数据啦"; no load-more is started from it. */
	public void showNoMoreFooter() {
		footerHidden = false;
		noMoreData = true;
		showFooterState();
	}

	private boolean canLoadMore() {
		return enablePullLoad && !footerHidden && !noMoreData && !pullLoading && listener != null;
	}

	private void showFooterState() {
		// Hidden wins over everything. For example, with load-more off but noMoreData set, the
		// footer still shows its no-more text.
		boolean visible = !footerHidden && (enablePullLoad || noMoreData);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		footerContent.setLayoutParams(lp);
		footerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(pullLoading ? View.VISIBLE : View.GONE);
		if (noMoreData) {
			footerHint.setText("没有更多数据啦");
		} else if (pullLoading) {
			footerHint.setText("正在加载...");
		} else if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
			footerHint.setText("松开载入更多");
		} else {
			footerHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// A click or release while loading, hidden, at no-more, or with no listener does nothing.
		if (!canLoadMore()) {
			return;
		}
		pullLoading = true;
		showFooterState();
		listener.onLoadMore();
	}

	private int getHeaderVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at 0 so dragging back up past closed cannot give a negative height.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The cast truncates toward zero, so a 1.5 px move becomes 0.83 and then 0. Very slow
		// drags leave the header unchanged.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			headerHint.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps row 0, the growing header, pinned at the top while it opens.
		setSelection(0);
	}

	/** Lets the header go back to nothing, or to its full height while refreshing. */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing to animate if the header is closed, or if a refresh is running and the header is
		// not above its full height.
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			if (!pullRefreshing) {
				showHeaderIdle();
			}
			return;
		}
		// While refreshing, a header pulled to 180 px with headerHeight 120 scrolls by -60 down to
		// 120; otherwise it scrolls to 0.
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
		if (!pullRefreshing) {
			showHeaderIdle();
		}
	}

	private void showHeaderIdle() {
		headerArrow.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.INVISIBLE);
		headerHint.setText("下拉刷新");
	}

	private void startRefresh() {
		pullRefreshing = true;
		headerArrow.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在加载...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		// Otherwise the loading or no-more text stays as it is.
		if (canLoadMore()) {
			showFooterState();
		}
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a release lastY is -1, so the first event of the next gesture sets the baseline
		// even if its DOWN was not seen.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch wins: it applies while the header is open or the finger moves down
			// at the top.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (footerAdded && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		// Handles UP, CANCEL and any other action alike: the drag ends and pending pulls are
		// resolved.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The refresh starts before resetHeaderHeight so the header settles at full height
				// instead of closing.
				if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (footerAdded && getLastVisiblePosition() == getCount() - 1) {
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// Runs after startLoadMore so the margin animates back whether or not loading
				// began.
				resetFooterHeight();
			}
			break;
		}
		// The list still gets every event, so it scrolls normally alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScroll is called while drawing. postInvalidate requests another frame until the
		// scroller has finished.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
				// Resets the footer hint, which keeps the release text until the margin is back at
				// 0.
				if (scroller.isFinished()) {
					showFooterState();
				}
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
