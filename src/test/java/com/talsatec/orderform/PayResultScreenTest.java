/*
 * Robolectric tests of PayResultActivity, started with the extras that result builds. Type 100
 * shows success, 101 failure, and 102 a failed query; from together with order_offline decides
 * which detail screen the view-order button opens. Each test reads one screen's texts and checks
 * where its buttons lead.
 */
package com.talsatec.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.orders.OrderTestBase;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;
import com.talsatec.ui.orderform.PayResultActivity;

import org.junit.Test;

/** Job 3 of the payment issue: the pay result screen, started as the pay screen (or, for a free order, the agreement screen) starts it. */
public class PayResultScreenTest extends OrderTestBase {

	/**
	 * The order name carries surrounding spaces, and the screens are expected to show it trimmed.
	 */
	static PayResultActivity result(int type, String from, boolean offline) {
		Intent start = new Intent(app(), PayResultActivity.class).putExtra("type", type).putExtra("from", from)
				.putExtra("order_id", "20150000005001").putExtra("order_offline", offline)
				.putExtra("order_name", " 公司注册 ").putExtra("order_price", "800");
		return start(PayResultActivity.class, start);
	}

	@Test
	public void successShowsTheOrderAndGoesOnToTheHomeTab() {
		HomeActivity h = home();
		// Home is first moved to tab 4, so the go-on button can be seen switching it back to tab
		// 1.
		h.switchTab(4);
		PayResultActivity r = result(100, "order_online", false);
		assertEquals("支付成功", text(r, R.id.titlebar_talsatec_title));
		assertEquals("您的订单公司注册已支付成功", text(r, R.id.activity_payresult_succ_name));
		assertEquals("800", text(r, R.id.activity_payresult_succ_price));
		assertFalse(shown(r.findViewById(R.id.activity_payresult_linear_fail)));
		r.findViewById(R.id.activity_payresult_goon).performClick();
		assertTrue(r.isFinishing());
		assertEquals(1, homeTab(h));
	}

	@Test
	public void viewOrderOpensTheDetailScreenOfTheOrdersKind() {
		Object[][] cases = {{"order_online", false, AccountPaidActivity.class},
				{"order_offline", true, OffLineAccountPaidActivity.class}, {"order_offline", false, OrderInServiceActivity.class}};
		for (Object[] c : cases) {
			PayResultActivity r = result(100, (String) c[0], (Boolean) c[1]);
			r.findViewById(R.id.activity_payresult_detail).performClick();
			Intent detail = shadowOf(r).getNextStartedActivity();
			assertEquals(((Class<?>) c[2]).getName(), detail.getComponent().getClassName());
			assertEquals("20150000005001", detail.getStringExtra("order_id"));
			assertTrue(r.isFinishing());
		}
	}

	@Test
	public void failAndQueryFailedScreens() {
		// With no from extra, repay finishes the failure screen and starts nothing.
		PayResultActivity fail = result(101, null, false);
		assertEquals("支付失败", text(fail, R.id.titlebar_talsatec_title));
		assertEquals("公司注册", text(fail, R.id.activity_payresult_fail_name));
		fail.findViewById(R.id.activity_payresult_repay).performClick();
		assertTrue(fail.isFinishing());
		assertEquals(null, shadowOf(fail).getNextStartedActivity());

		// For a failed query, the fail tip is hidden and the repay button becomes view order. With
		// from order_offline and offline false, it opens OrderInServiceActivity.
		PayResultActivity wait = result(102, "order_offline", false);
		assertEquals("订单查询失败！", text(wait, R.id.activity_payresult_wait_name));
		assertFalse(shown(wait.findViewById(R.id.activity_payresult_fail_tip)));
		assertEquals("查看订单", text(wait, R.id.activity_payresult_repay));
		wait.findViewById(R.id.activity_payresult_repay).performClick();
		assertEquals(OrderInServiceActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
	}
}
