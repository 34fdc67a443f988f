/*
 * Robolectric tests of OnLineOrderFormActivity and OffLineOrderFormActivity, each built directly.
 * Each test waits for its list to show one order, switches to another tab or returns from a detail
 * screen, and checks that every order request went over https. awaitOrder idles until the list
 * holds exactly one OrderItem with the given expert name, so a stale row from the previous tab
 * cannot satisfy it.
 */
package com.talsatec.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.model.order.OrderItem;
import com.talsatec.orders.OrderTestBase;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.details.OffLineObligationActivity;
import com.talsatec.ui.orderform.offline.OffLineOrderFormActivity;
import com.talsatec.ui.orderform.online.OnLineOrderFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4 of the payment issue: the older list screens, which nothing in the app starts, started directly. */
public class OldOrderListsTest extends OrderTestBase {

	static void awaitOrder(ListView list, String expert) {
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& expert.equals(((OrderItem) list.getAdapter().getItem(0)).getExpertRealName()));
	}

	@Test
	public void onlineListShowsUnpaidAndCompletedOrders() {
		OnLineOrderFormActivity a = Robolectric.buildActivity(OnLineOrderFormActivity.class).setup().get();
		assertEquals("线上内容订单", text(a, R.id.titlebar_talsatec_title));
		ListView list = (ListView) a.findViewById(R.id.order_list);
		awaitOrder(list, "李华");
		a.findViewById(R.id.account_paid_btn).performClick();
		awaitOrder(list, "陈刚");
		// Logged requests begin with their scheme, so any order request that does not start with
		// "https " fails this check.
		assertTrue(BackendStandIn.requests().stream().allMatch(r -> !r.contains("/order/") || r.startsWith("https ")));
	}

	@Test
	public void offlineListReloadsTheUnpaidTabWhenItsDetailScreenReturns() {
		OffLineOrderFormActivity a = Robolectric.buildActivity(OffLineOrderFormActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.ser_order_list);
		awaitOrder(list, "王明");
		// Row 0 starts OffLineObligationActivity with its order id, and that order is marked paid
		// before the result comes back.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(OffLineObligationActivity.class.getName(), started.getComponent().getClassName());
		BackendStandIn.markPaid(started.getStringExtra("order_id"));
		// Result code 106 from the detail screen makes the list reload its unpaid tab. With the
		// order now paid, the no-content view shows.
		shadowOf(a).receiveResult(started, 106, null);
		idleUntil(() -> shown(a.findViewById(R.id.ser_order_content_no)));
		a.findViewById(R.id.ser_online_service).performClick();
		awaitOrder(list, "李华");
		assertTrue(BackendStandIn.requests().stream().allMatch(r -> !r.contains("/order/") || r.startsWith("https ")));
	}
}
