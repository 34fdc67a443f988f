/*
 * Robolectric tests of the information tab of HomeActivity. They switch among its four category
 * tabs, wait for each pager page to fill from BackendStandIn, page past the end of each list, and
 * open an article from a row. page finds a category's list by the name prefix of the record at
 * position 1, and open clicks that same row and reads back the Intent that HomeActivity started.
 */
package com.talsatec.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.model.SimpleRecord;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.asklist.InfoFragment;
import com.talsatec.view.xlistview.XListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {
	/**
	 * TABS and KINDS are parallel arrays. Index c holds the button for categoryId c and the name
	 * prefix of that category's records, so c = 3 expects the requests with categoryId=3 to fill
	 * the page whose names start with "报告".
	 */
	private static final int[] TABS = {R.id.fragment_info_type_recommend, R.id.fragment_info_type_news,
			R.id.fragment_info_type_professor, R.id.fragment_info_type_report};
	private static final String[] KINDS = {"推荐", "新闻", "专家", "报告"};

	/** The news tab keeps its category in a static field; each test starts on the first one, as a new app does. */
	@Before
	public void firstCategory() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
		// test here. setInt with a null target works only because the field is static.
		Field f = InfoFragment.class.getDeclaredField("categoryIndex");
		f.setAccessible(true);
		f.setInt(null, 0);
	}

	/** The list of the pager's page that shows this kind of news, or null. */
	private static XListView page(HomeActivity home, String kind) {
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.fragment_info_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			XListView list = (XListView) pager.getChildAt(i).findViewById(R.id.fragment_info_listview);
			// rows(list) > 0 guards getItemAtPosition(1) on a page that has not loaded yet. The
			// name of the item at position 1 decides the match.
			if (rows(list) > 0 && ((SimpleRecord) list.getItemAtPosition(1)).getName().startsWith(kind)) {
				return list;
			}
		}
		// A null result lets idleUntil callers keep waiting until the page for that kind has been
		// loaded.
		return null;
	}

	private static Intent open(HomeActivity home, XListView list) {
		// Clicks position 1, the row that page matched on, using getChildAt(1) as the clicked
		// view.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// getNextStartedActivity consumes the intent, so each call sees only what its own click
		// started, or null.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void theFourCategoriesEachListTheirNewsLoadMoreAndOpenTheArticle() throws Exception {
		// Clears the "id" field of one news record before home loads. The fallback block at the
		// end relies on that blank id.
		BackendStandIn.setNewsField("0", 0, "id", "");
		HomeActivity home = home();
		home.findViewById(R.id.tab_info).performClick();
		idleFor(0);
		for (int c = 0; c < 4; c++) {
			home.findViewById(TABS[c]).performClick();
			String kind = KINDS[c];
			// kind is copied into an effectively final local so the lambda can capture it; the
			// loop variable c cannot be captured.
			idleUntil(() -> page(home, kind) != null);
			XListView list = page(home, kind);
			// Each category serves three records. After loadMore the count is still three and the
			// no-more-data toast appears, so page 2 came back empty.
			assertEquals(3, rows(list));
			loadMore(list);
			idleFor(0);
			awaitToast("没有更多数据了");
			// Clears recorded toasts so the next category's awaitToast cannot pass on this
			// category's toast.
			ShadowToast.reset();
			assertEquals(3, rows(list));
			String next = "categoryId=" + c;
			// The load-more must have asked the search api for page curr=2 of this category; for c
			// = 2 it looks for categoryId=2 and curr=2 in one logged request.
			assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.contains("/api/information/search?") && r.contains(next) && r.contains("curr=2")));
		}

		// The fourth category's page is still in the pager after the loop. Its row opens an
		// article whose detail url carries that record's id, 131.
		Intent article = open(home, page(home, "报告"));
		assertEquals("资讯广场", article.getStringExtra("webtitle"));
		WebViewActivity web = start(WebViewActivity.class, article);
		assertEquals("http://api.example/app/information/detail?id=131", shadowOf((WebView) web.findViewById(R.id.webview_html)).getLastLoadedUrl());

		home.findViewById(TABS[0]).performClick();
		// Back on the first category, the row has the blanked id, so the intent carries a fixed
		// title and url instead of a detail url.
		Intent fallback = open(home, page(home, "推荐"));
		assertEquals("百度一下", fallback.getStringExtra("webtitle"));
		assertEquals("http://wap.baidu.com", fallback.getStringExtra("weburl"));
	}

	@Test
	public void aLateReplyGoesToItsOwnTabAndLoadMorePastTheEndAsksForThatPageAgain() {
		HomeActivity home = home();
		home.findViewById(R.id.tab_info).performClick();
		idleFor(0);
		home.findViewById(TABS[1]).performClick();
		// Both pages must fill. The first category's reply can arrive after the switch to the
		// second, and it must land on its own page.
		idleUntil(() -> page(home, "推荐") != null && page(home, "新闻") != null);
		assertEquals(3, rows(page(home, "新闻")));
		assertEquals(3, rows(page(home, "推荐")));

		// Pages past the end twice. Each time the no-more toast shows, and the assertion below
		// checks that the second attempt never advanced to curr=3.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			loadMore(page(home, "新闻"));
			idleFor(0);
			awaitToast("没有更多数据了");
		}
		assertFalse(BackendStandIn.requests().stream().anyMatch(r -> r.contains("categoryId=1") && r.contains("curr=3")));
	}
}
