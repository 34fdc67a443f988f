/*
 * Opens the unpaid offline order's detail screen and checks both ways it prices a payment. An
 * order paid in full shows one price and hides final_payment. An instalment order shows this
 * payment and the full price, and passes order_type "1". Either way the pay button starts the pay
 * screen through the pay helper, and cancelling ends the screen with result 106 and sets the
 * order's status to "1".
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.details.OffLineObligationActivity;
import com.talsatec.ui.orderform.OrderPayActivity;

import org.junit.Test;

/** Job 5: an unpaid offline order, opened from the offline list's first tab. */
public class OffLineObligationTest extends OrderTestBase {

	OffLineObligationActivity open(String orderNo, String name) {
		OffLineObligationActivity d = start(OffLineObligationActivity.class, detail(OffLineObligationActivity.class, orderNo));
		awaitText(d, R.id.ofobl_details_product_name, name);
		return d;
	}

	/**
	 * Every pay intent from this screen carries from "order_offline" and a false order_offline
	 * flag; OrderInServiceTest checks that the in-service screen sets the flag true.
	 */
	Intent pay(OffLineObligationActivity d) {
		d.findViewById(R.id.ofobl_pay).performClick();
		Intent pay = awaitStarted(d);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("order_offline", pay.getStringExtra("from"));
		assertFalse(pay.getBooleanExtra("order_offline", true));
		return pay;
	}

	@Test
	public void unpaidOrderPaysTheFullPriceOrIsCancelled() {
		String orderNo = orderOf("G301", "0");
		OffLineObligationActivity d = open(orderNo, "公司注册");
		assertEquals("王明", text(d, R.id.ofobl_ctma_name));
		assertEquals("全款:￥800", text(d, R.id.ofobl_price_obl));
		// final_payment holds the full price line, needed only when the order is paid in
		// instalments.
		assertFalse(shown(d.findViewById(R.id.final_payment)));
		Intent pay = pay(d);
		assertEquals(orderNo, pay.getStringExtra("order_id"));
		assertEquals("800", pay.getStringExtra("order_price"));
		assertEquals("0", pay.getStringExtra("order_type"));

		d.findViewById(R.id.cancel_order).performClick();
		idleUntil(d::isFinishing);
		// 106 matches the request code the offline list uses for this screen, which
		// OfflineOrdersTest checks.
		assertEquals(106, shadowOf(d).getResultCode());
		assertEquals("1", BackendStandIn.order(orderNo).get("status"));
	}

	@Test
	public void orderWithItsFirstInstalmentShowsAndPaysTheInstalment() {
		// The G303 order is paid in two instalments: the first is 1800 of the 3600 total, and the
		// pay screen gets 1800 with order_type "1".
		OffLineObligationActivity d = open(orderOf("G303", null), "小规模代理记账");
		assertEquals("本次付款:￥1800", text(d, R.id.ofobl_price_obl));
		assertEquals(" 全款:￥3600", text(d, R.id.final_payment));
		Intent pay = pay(d);
		assertEquals("1800", pay.getStringExtra("order_price"));
		assertEquals("1", pay.getStringExtra("order_type"));
	}

	@Test
	public void unreachableServerDismissesTheLoading() {
		openWhileDown(OffLineObligationActivity.class, "网络异常");
	}
}
