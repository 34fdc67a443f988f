/*
 * Checks CheckoutSuccessActivity, opened with the extras the service details pass after an offline
 * order. It shows those extras, with the price prefixed by ¥, and its title-bar button cancels the
 * order on the server and closes the screen. A second cancel of the same order is refused and
 * leaves the screen open. Its go-on button closes it and brings the live HomeActivity back to its
 * first tab.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.product.CheckoutSuccessActivity;

import org.junit.Test;

public class CheckoutSuccessTest extends ProductTestBase {

	/** Opened as the service details open it after an offline order was generated. */
	static CheckoutSuccessActivity open(String orderNo) {
		Intent start = new Intent(app(), CheckoutSuccessActivity.class).putExtra("order_id", orderNo)
				.putExtra("ctmaName", "王明").putExtra("order_name", "公司注册").putExtra("price", "800");
		return start(CheckoutSuccessActivity.class, start);
	}

	@Test
	public void showsTheOrderAndCancelsIt() {
		logIn();
		String orderNo = orderOf("G301", "0");
		CheckoutSuccessActivity a = open(orderNo);
		assertEquals("下单成功", text(a, R.id.titlebar_talsatec_title));
		assertEquals(orderNo, text(a, R.id.activity_checkout_order_num));
		assertEquals("王明", text(a, R.id.activity_checkout_ctma));
		assertEquals("公司注册", text(a, R.id.activity_checkout_agreement));
		assertEquals("¥800", text(a, R.id.activity_checkout_price));
		a.findViewById(R.id.titlebar_talsatec_save).performClick();
		awaitToast("取消订单成功!");
		assertTrue(a.isFinishing());
		// After the cancel, the server-side order carries status "1".
		assertEquals("1", BackendStandIn.order(orderNo).get("status"));

		// The order is already cancelled, so reusing its number drives the failure toast.
		CheckoutSuccessActivity again = open(orderNo);
		again.findViewById(R.id.titlebar_talsatec_save).performClick();
		awaitToast("取消订单失败!");
		assertFalse(again.isFinishing());
	}

	@Test
	public void goOnShoppingShowsTheHomeTab() {
		HomeActivity home = home();
		// Moves home off its first tab first, so a red first-tab label later proves that go-on
		// switched it back.
		home.findViewById(R.id.tab_account).performClick();
		int red = home.getResources().getColor(R.color.home_text_red);
		TextView homeTab = home.findViewById(R.id.caishuijei_text);
		assertNotEquals(red, homeTab.getCurrentTextColor());
		CheckoutSuccessActivity a = open("20150000005004");
		a.findViewById(R.id.activity_checkout_go_on).performClick();
		// Runs the main-looper work the click posted before the screens are checked.
		idleFor(0);
		assertTrue(a.isFinishing());
		assertFalse(home.isFinishing());
		assertEquals(red, homeTab.getCurrentTextColor());
		assertTrue(home.findViewById(R.id.fragment_caishuijie_title).isShown());
	}
}
