package com.talsatec.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talsatec.Loopers;
import com.talsatec.activity.R;
import com.talsatec.home.HomeTestBase;
import com.talsatec.model.ask.Question;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.view.xlistview.XListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AskListTest extends HomeTestBase {

	/** Home with the Q&A tab tapped. */
	static HomeActivity askTab() {
		HomeActivity home = home();
		home.findViewById(R.id.tab_ask).performClick();
		later(0);
		return home;
	}

	static XListView list(HomeActivity home) {
		return (XListView) home.findViewById(R.id.ask_listview);
	}

	static String content(XListView list, int row) {
		return ((Question) list.getItemAtPosition(row + 1)).getContent();
	}

	@Test
	public void firstPagePullToRefreshAndLoadMoreUntilTheTotal() throws Exception {
		for (int i = 1; i <= 11; i++) {
			store("question", "N" + i, "U9001", "税友甲", "旧问题 " + i, "0", -30L * 86400_000L - i);
		}
		XListView list = list(askTab());
		Loopers.idleUntil(() -> rows(list) == 10);
		assertEquals("公司注销需要哪些材料？", content(list, 0));

		more(list);
		later(500);
		Loopers.idleUntil(() -> rows(list) == 15);
		assertEquals("旧问题 11", content(list, 14));
		more(list);
		later(500);
		assertEquals(app().getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		assertFalse(BackendStandIn.requests().stream().anyMatch(r -> r.contains("/app/question/search") && r.contains("curr=3")));

		store("question", "N0", "U9002", "税友乙", "刚刚提的问题", "0", 0L);
		list.setSelection(0);
		later(100);
		pull(list);
		assertTrue(list.a);
		later(2000);
		Loopers.idleUntil(() -> rows(list) == 10 && "刚刚提的问题".equals(content(list, 0)));
	}

	@Test
	public void errorAndEmptyViewsRetryOnTap() throws Exception {
		BackendStandIn.stop();
		HomeActivity home = askTab();
		View error = home.findViewById(R.id.no_error_ask);
		Loopers.idleUntil(error::isShown);
		assertFalse(list(home).isShown());

		BackendStandIn.start();
		((List<?>) store("questions")).clear();
		error.performClick();
		View empty = home.findViewById(R.id.no_message_ask);
		Loopers.idleUntil(empty::isShown);

		store("question", "N1", "U9001", "税友甲", "第一个问题", "0", 0L);
		empty.performClick();
		Loopers.idleUntil(() -> rows(list(home)) == 1);
		assertTrue(list(home).isShown());
		assertEquals("第一个问题", content(list(home), 0));
	}
}
