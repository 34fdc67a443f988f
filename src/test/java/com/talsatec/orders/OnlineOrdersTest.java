/*
 * Drives the online order list's three tabs: unpaid, completed and closed. The radio group and
 * view pager must follow each other. Each tab pages through orders with load-more. A result from
 * the completed tab's detail screen reloads that tab. The screen must survive recreation with one
 * list, an empty unpaid tab links back home, and the error view retries.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the online orders (from 102), tabs unpaid / completed / closed. */
public class OnlineOrdersTest extends OrderTestBase {
	/**
	 * Used by the other order tests as well to find this list's pages.
	 */
	static final int PAGER = R.id.mViewPager_online, LIST = R.id.xlv_online_listview;

	@Test
	public void tabsListTheirOrdersAndFollowThePages() {
		OrderFragmentActivity a = orders(102);
		assertEquals("线上内容订单", text(a, R.id.titlebar_talsatec_title));
		XListView unpaid = list(a, PAGER, 0, LIST);
		awaitRows(unpaid, 1);
		assertEquals("李华", row(unpaid, 0).getExpertRealName());
		// Child 0 is the header, so child 1 is the first order's view.
		assertEquals("个税筹划指南", text(unpaid.getChildAt(1), R.id.order_item_name));

		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.rg_nav_content_online);
		ViewPager pager = (ViewPager) a.findViewById(PAGER);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		XListView closed = list(a, PAGER, 2, LIST);
		awaitRows(closed, 1);
		assertEquals("张丽", row(closed, 0).getExpertRealName());
		pager.setCurrentItem(1);
		assertEquals(1, tabs.getCheckedRadioButtonId());
		XListView completed = list(a, PAGER, 1, LIST);
		awaitRows(completed, 1);
		assertEquals("陈刚", row(completed, 0).getExpertRealName());
	}

	@Test
	public void loadMoreAddsTheNextPageUntilTheEnd() throws Exception {
		// Eleven new unpaid orders plus the existing one make 12. The first page shows 10 and one
		// load-more adds the last 2. A further load-more finds nothing and shows the end toast.
		for (int i = 0; i < 11; i++) {
			newOrder("G305");
		}
		XListView unpaid = list(orders(102), PAGER, 0, LIST);
		awaitRows(unpaid, 10);
		loadMore(unpaid);
		idleFor(1000);
		awaitRows(unpaid, 12);
		loadMore(unpaid);
		idleFor(1000);
		awaitToast("已经到底了");
		assertEquals(12, rows(unpaid));
	}

	@Test
	public void completedTabReloadsItsOwnOrdersWhenItsDetailReturns() {
		OrderFragmentActivity a = orders(102);
		XListView unpaid = list(a, PAGER, 0, LIST), completed = list(a, PAGER, 1, LIST);
		awaitRows(unpaid, 1);
		awaitRows(completed, 1);
		// Clicks on the header rows of both tabs must start nothing, so the activity started next
		// can only come from the completed row.
		unpaid.performItemClick(unpaid.getChildAt(0), 0, 0);
		completed.performItemClick(completed.getChildAt(0), 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		completed.performItemClick(completed.getChildAt(1), 1, 0);
		Intent started = shadowOf(a).getNextStartedActivity();
		// Marking the unpaid order paid moves it to completed, so the reload after result 1 shows
		// two rows.
		BackendStandIn.markPaid(orderOf("G305", "0"));
		shadowOf(a).receiveResult(started, 1, null);
		awaitRows(completed, 2);
		// Every request whose path contains /order/ must have gone over https.
		assertTrue(BackendStandIn.requests().stream().allMatch(r -> !r.contains("/order/") || r.startsWith("https ")));
	}

	@Test
	public void recreatedScreenShowsOneOrderList() {
		ActivityController<OrderFragmentActivity> c = Robolectric.buildActivity(OrderFragmentActivity.class,
				new Intent(app(), OrderFragmentActivity.class).putExtra("from", 102)).setup();
		c.recreate();
		// The container must hold one child after recreation, with no second list fragment added
		// on top of the restored one.
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_fragment_context)).getChildCount());
	}

	@Test
	public void emptyTabLinksToTheHomeTab() {
		BackendStandIn.markPaid(orderOf("G305", "0"));
		HomeActivity h = home();
		OrderFragmentActivity a = orders(102);
		// The pager's page fragments are tagged "android:switcher:" plus pager id and position,
		// which reaches page 0 before it is shown.
		View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + PAGER + ":0").getView();
		idleUntil(() -> shown(page.findViewById(R.id.in_no_data)));
		assertEquals("没有未付款的订单", text(page, R.id.common_no_message_tip));
		// casual_id on the empty view closes the list and leaves the home screen on tab 1.
		page.findViewById(R.id.casual_id).performClick();
		assertTrue(a.isFinishing());
		assertEquals(1, homeTab(h));
	}

	@Test
	public void errorViewRetriesTheList() throws Exception {
		BackendStandIn.stop();
		OrderFragmentActivity a = orders(102);
		// Page 1, the completed tab, is loaded alongside page 0, so its error view appears without
		// switching tabs.
		View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + PAGER + ":1").getView();
		idleUntil(() -> shown(page.findViewById(R.id.in_error)));
		BackendStandIn.start();
		page.findViewById(R.id.in_error).performClick();
		assertFalse(shown(page.findViewById(R.id.in_error)));
		awaitRows((XListView) page.findViewById(LIST), 1);
	}
}
