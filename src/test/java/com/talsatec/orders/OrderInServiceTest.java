/*
 * Opens the detail screen for an offline order that is not yet serviced or is in service. The
 * extras and the order's state decide what its main button does. For an instalment order in the
 * not-serviced case it shows progress and pays the rest, sending the pay screen a true
 * order_offline flag. For an in-service order it confirms completion, which sets status "2" and
 * ends the screen so the list tab reloads empty. The last test loads it with the server down.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.view.xlistview.XListView;

import org.junit.Test;

/** Job 6: an offline order not yet serviced or in service, opened from the offline list's tabs 1 and 2. */
public class OrderInServiceTest extends OrderTestBase {

	OrderInServiceActivity open(Intent start, String name) {
		OrderInServiceActivity d = start(OrderInServiceActivity.class, start);
		awaitText(d, R.id.ac_details_product_name, name);
		assertEquals("订单详情", text(d, R.id.titlebar_talsatec_title));
		return d;
	}

	@Test
	public void instalmentOrderShowsProgressAndPaysTheRest() {
		String orderNo = orderOf("G303", null);
		// The "noserver" extra selects the not-serviced case, as tab 1 opens it.
		OrderInServiceActivity d = open(detail(OrderInServiceActivity.class, orderNo).putExtra("from", "noserver"), "小规模代理记账");
		assertTrue(shown(d.findViewById(R.id.tv_msg)));
		assertFalse(shown(d.findViewById(R.id.btn_no_paid)));
		assertEquals(" 全款：￥3600", text(d, R.id.ac_pay_price));
		assertEquals("本次付款：￥1800", text(d, R.id.evaluate_text));
		assertEquals("去付款", text(d, R.id.evaluate_btn));
		d.findViewById(R.id.evaluate_btn).performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderNo, pay.getStringExtra("order_id"));
		// This screen sends the price as "1800.0", not the "1800" the unpaid offline screen sends,
		// and sets order_offline to true where that screen sends false.
		assertEquals("1800.0", pay.getStringExtra("order_price"));
		assertTrue(pay.getBooleanExtra("order_offline", false));
	}

	@Test
	public void confirmingCompletionClosesTheOrderAndTheListReloads() {
		OrderFragmentActivity list = orders(101);
		// Tab 2 is the in-service tab, and position 1 below is its first order after the header.
		XListView servicing = OfflineOrdersTest.tab(list, 2, 1);
		servicing.performItemClick(servicing.getChildAt(1), 1, 0);
		Intent started = shadowOf(list).getNextStartedActivity();
		OrderInServiceActivity d = open(started, "上门财税咨询");
		assertEquals(" 全款：￥500", text(d, R.id.evaluate_text));
		assertEquals("确认完成", text(d, R.id.evaluate_btn));
		d.findViewById(R.id.evaluate_btn).performClick();
		idleUntil(d::isFinishing);
		awaitToast("订单已确认完成");
		// Status "2" is what the confirm leaves on the order, as checked here.
		assertEquals("2", BackendStandIn.order(started.getStringExtra("order_id")).get("status"));
		// Confirming sends a GET to the confirm path on one host and then reloads the order's
		// detail from another, and both must be recorded.
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.startsWith("https GET api.server.example /app/order/confirm?")));
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.startsWith("https GET appserver.example /order/detail?")));
		// Passing the detail's result code back to the list reloads the in-service tab, which is
		// then empty.
		shadowOf(list).receiveResult(started, shadowOf(d).getResultCode(), null);
		idleFor(1000);
		View page = (View) servicing.getParent();
		idleUntil(() -> shown(page.findViewById(R.id.in_no_data)));
	}

	@Test
	public void unreachableServerDismissesTheLoading() {
		openWhileDown(OrderInServiceActivity.class, app().getString(R.string.network_yichang));
	}
}
