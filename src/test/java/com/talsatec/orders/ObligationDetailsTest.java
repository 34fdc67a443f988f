/*
 * Covers the unpaid online order's detail screen: what it shows, paying, cancelling and an
 * off-shelf product. open waits until the product name loads. Paying starts the pay screen with
 * the extras PayTest uses. Cancelling sets the order's status to "1", and the result passed back
 * to the list makes it reload. An off-shelf product relabels the pay button and blocks it. The
 * last test covers a load while the server is down.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.ui.neworder.details.ObligationDetailsActivity;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.view.xlistview.XListView;

import org.junit.Test;

/** Job 3: an unpaid online order, opened from the online list's first tab. */
public class ObligationDetailsTest extends OrderTestBase {

	/**
	 * The product name is the last thing to appear, so waiting for it means the detail request has
	 * been answered.
	 */
	ObligationDetailsActivity open(Intent start) {
		ObligationDetailsActivity d = start(ObligationDetailsActivity.class, start);
		awaitText(d, R.id.obl_details_product_name, "个税筹划指南");
		return d;
	}

	@Test
	public void showsTheOrderAndPaysIt() {
		String orderNo = orderOf("G305", "0");
		ObligationDetailsActivity d = open(detail(ObligationDetailsActivity.class, orderNo));
		assertEquals("订单详情", text(d, R.id.titlebar_talsatec_title));
		assertEquals("李华", text(d, R.id.obl_ctma_name));
		assertEquals("全款:￥99", text(d, R.id.obl_price_obl));
		assertEquals(orderNo, text(d, R.id.details_number));
		d.findViewById(R.id.obl_pay).performClick();
		Intent pay = awaitStarted(d);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderNo, pay.getStringExtra("order_id"));
		assertEquals("个税筹划指南", pay.getStringExtra("order_name"));
		assertEquals("99", pay.getStringExtra("order_price"));
		assertEquals("0", pay.getStringExtra("order_type"));
		assertEquals("order_online", pay.getStringExtra("from"));
	}

	@Test
	public void cancelClosesTheOrderAndTheListReloads() {
		OrderFragmentActivity list = orders(102);
		XListView unpaid = list(list, OnlineOrdersTest.PAGER, 0, OnlineOrdersTest.LIST);
		awaitRows(unpaid, 1);
		// Position 0 is the list's header row, so position 1 is the first order.
		unpaid.performItemClick(unpaid.getChildAt(1), 1, 0);
		Intent started = shadowOf(list).getNextStartedActivity();
		ObligationDetailsActivity d = open(started);
		d.findViewById(R.id.cancel_order).performClick();
		idleUntil(d::isFinishing);
		awaitToast("取消订单成功!");
		// Status "1" is the value a cancelled order takes in the backend's record.
		assertEquals("1", BackendStandIn.order(started.getStringExtra("order_id")).get("status"));
		// The list never sees the detail's finish on its own; feeding it the result code is what
		// triggers the reload that leaves the unpaid tab empty.
		shadowOf(list).receiveResult(started, shadowOf(d).getResultCode(), null);
		View page = (View) unpaid.getParent();
		idleUntil(() -> shown(page.findViewById(R.id.in_no_data)));
	}

	@Test
	public void goodsOffTheShelfCannotBePaid() {
		// Taking the product off the shelf before opening makes the detail screen swap the pay
		// button for the sold-out state.
		BackendStandIn.setOnShelf("G305", false);
		ObligationDetailsActivity d = open(detail(ObligationDetailsActivity.class, orderOf("G305", "0")));
		idleUntil(() -> "已下架".equals(text(d, R.id.obl_pay)));
		assertTrue(shown(d.findViewById(R.id.product_sold_out)));
		d.findViewById(R.id.obl_pay).performClick();
		// With the product off the shelf, clicking pay must start no activity.
		assertEquals(null, shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void unreachableServerDismissesTheLoading() {
		openWhileDown(ObligationDetailsActivity.class, "网络异常");
	}
}
