/*
 * Tests the Q&A tab's XListView: paging, pull to refresh, error and empty views that retry on tap,
 * the header's height, and the CircleImage that shows askers' pictures. askTab opens the tab.
 * content reads a question by data row, skipping the header at position 0. pull feeds raw touch
 * events straight to the list's onTouchEvent.
 */
package com.talsatec.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.model.ask.Question;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.view.CircleImage;
import com.talsatec.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class AskListTest extends AppTest {

	/** Home with the Q&A tab tapped. */
	static HomeActivity askTab() {
		HomeActivity home = home();
		home.findViewById(R.id.tab_ask).performClick();
		idleFor(0);
		return home;
	}

	static XListView list(HomeActivity home) {
		return (XListView) home.findViewById(R.id.ask_listview);
	}

	static String content(XListView list, int row) {
		// Row 0 is the first question, found at list position 1 after the header.
		return ((Question) list.getItemAtPosition(row + 1)).getContent();
	}

	/** Pulls the top of the list down and lets go, as a pull to refresh does. */
	static void pull(XListView list) {
		// DOWN at y 0, MOVE to y 600, UP at 600, all with one timestamp, which acts as a 600-pixel
		// drag downward.
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			list.onTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
	}

	@Test
	public void firstPagePullToRefreshAndLoadMoreUntilTheTotal() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Each question is dated 30 days back minus i milliseconds, so i=11 is the oldest and
			// ends up last, at row 14.
			BackendStandIn.addQuestion("N" + i, "U9001", "税友甲", "旧问题 " + i, -30L * 86400_000L - i);
		}
		XListView list = list(askTab());
		awaitRows(list, 10);
		assertEquals("公司注销需要哪些材料？", content(list, 0));

		loadMore(list);
		idleFor(500);
		// The second page brings the list to 15 rows, the full total, with the oldest question
		// last.
		awaitRows(list, 15);
		assertEquals("旧问题 11", content(list, 14));
		loadMore(list);
		idleFor(500);
		assertEquals(app().getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		// Once the total is reached, load more shows no_more_data and never requests page 3
		// (curr=3).
		assertFalse(BackendStandIn.requests().stream().anyMatch(r -> r.contains("/app/question/search") && r.contains("curr=3")));

		// A question dated now, added after the first load, must come first once the refresh
		// completes.
		BackendStandIn.addQuestion("N0", "U9002", "税友乙", "刚刚提的问题", 0L);
		list.setSelection(0);
		idleFor(100);
		pull(list);
		assertTrue(list.pullRefreshing);
		// 2000 ms of looper time pass before the test waits for a 10-row page 1 headed by the new
		// question.
		idleFor(2000);
		idleUntil(() -> rows(list) == 10 && "刚刚提的问题".equals(content(list, 0)));
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		for (int i = 1; i <= 11; i++) {
			BackendStandIn.addQuestion("N" + i, "U9001", "税友甲", "旧问题 " + i, -30L * 86400_000L - i);
		}
		HomeActivity home = askTab();
		XListView list = list(home);
		awaitRows(list, 10);
		// With the server stopped, the next load-more request fails and the error view shows.
		BackendStandIn.stop();
		loadMore(list);
		idleFor(500);
		View error = home.findViewById(R.id.no_error_ask);
		idleUntil(error::isShown);
		BackendStandIn.start();
		// Keeps the failed adapter, so the test can tell when the retry has replaced it.
		Object failed = list.getAdapter();
		error.performClick();
		// the retry's page 1 sets a new adapter; load-more waits for it
		idleUntil(() -> shown(list) && list.getAdapter() != failed);
		loadMore(list);
		idleFor(500);
		awaitRows(list, 15);
	}

	@Test
	public void errorAndEmptyViewsRetryOnTap() throws Exception {
		// With the server down on the first load, the error view shows and the list is hidden.
		BackendStandIn.stop();
		HomeActivity home = askTab();
		View error = home.findViewById(R.id.no_error_ask);
		idleUntil(error::isShown);
		assertFalse(list(home).isShown());

		BackendStandIn.start();
		// An empty reply on retry shows the empty view, and a tap on it retries in turn.
		BackendStandIn.clearQuestions();
		error.performClick();
		View empty = home.findViewById(R.id.no_message_ask);
		idleUntil(empty::isShown);

		BackendStandIn.addQuestion("N1", "U9001", "税友甲", "第一个问题", 0L);
		empty.performClick();
		awaitRows(list(home), 1);
		assertTrue(list(home).isShown());
		assertEquals("第一个问题", content(list(home), 0));
	}

	@Test
	public void headerTakesNoHeightAtRestAndGrowsWithThePull() throws Exception {
		XListView list = list(askTab());
		idleUntil(() -> rows(list) > 0);
		View header = list.getChildAt(0);
		// At rest the header is present as child 0 but has a height of 0.
		assertEquals(0, header.getHeight());

		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		// A 90-pixel drag gives a 50-pixel header, so the header grows by less than the finger
		// moves.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 90, 0));
		idleFor(0);
		assertEquals(50, list.getChildAt(0).getHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAskersPictureShowsItsImageItsColourOrNothingAndWrapsItsImage() {
		XListView list = list(askTab());
		idleUntil(() -> rows(list) > 0);
		// Child 0 is the header, so child 1 is the first question's row.
		CircleImage pic = (CircleImage) list.getChildAt(1).findViewById(R.id.ci_user_pic);
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// a picture, then none (cleared), then a plain colour
		List<Integer> centres = new ArrayList<>();
		for (Drawable image : Arrays.asList(new BitmapDrawable(app().getResources(), red), null, new ColorDrawable(Color.BLUE))) {
			pic.setImageDrawable(image);
			Bitmap shown = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.ARGB_8888);
			pic.draw(new Canvas(shown));
			// Reads the pixel at (width/2, width/2), which is the centre when the view is square.
			centres.add(shown.getPixel(pic.getWidth() / 2, pic.getWidth() / 2));
		}
		assertEquals(List.of(Color.RED, Color.TRANSPARENT, Color.BLUE), centres);

		// wrap_content: its 48-pixel image and the border on both sides, the same on each pass
		pic.setImageResource(R.drawable.user_default);
		for (int i = 0; i < 2; i++) {
			pic.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
		}
		// 48 is the image and 8 is the border across both sides. Measuring twice and getting the
		// same width shows that the border is not added again on the second pass.
		assertEquals(48 + 8, pic.getMeasuredWidth());
	}
}
