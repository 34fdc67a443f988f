/*
 * Exercises the buy button of AgreementActivity end to end against BackendStandIn. What starts
 * next depends on login state and on the goods: LoginActivity when logged out or expired,
 * CheckoutSuccessActivity for an offline order, PayResultActivity for a free one, and
 * OrderPayActivity for a paid online one. Each success path is compared with newestOrder, which
 * relies on orders(PHONE) listing the newest first. Refusals (expired session, goods taken off
 * shelf, server stopped) are checked by their toast or view, and by the order count staying the
 * same.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.ui.orderform.PayResultActivity;
import com.talsatec.ui.product.AgreementActivity;
import com.talsatec.ui.product.CheckoutSuccessActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BuyTest extends ProductTestBase {

	/** The service details of the goods, loaded, with its buy button tapped. */
	static AgreementActivity buy(String goodsId, String productName) {
		AgreementActivity a = ServiceDetailsTest.open(goodsId, productName);
		// A non-empty price is taken as the sign that the goods detail has loaded, so the buy tap
		// acts on loaded data.
		idleUntil(() -> !text(a, R.id.service_activity_layout_price_num).isEmpty());
		a.findViewById(R.id.service_activity_layout_buy).performClick();
		return a;
	}

	/** The user's newest order on the server. */
	static Map<String, Object> newestOrder() {
		return BackendStandIn.orders(PHONE).get(0);
	}

	static void assertStarted(Intent next, Class<?> screen) {
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	@Test
	public void notLoggedInLogsInThenTheOfflineOrderGoesOnToCheckout() {
		AgreementActivity a = buy("G301", "公司注册");
		Intent login = awaitStarted(a);
		assertStarted(login, LoginActivity.class);
		assertEquals(1010, login.getIntExtra("from", 0));
		// The login is started for a result under request code 1010, the same value as its from
		// extra, so its result returns to this screen.
		assertEquals(1010, shadowOf(a).getNextStartedActivityForResult().requestCode);

		logIn();
		// The test logs in itself, then hands back result code 10004 under that request; the
		// screen then resumes the purchase with the new session.
		shadowOf(a).receiveResult(login, 10004, null);
		Intent next = awaitStarted(a);
		assertStarted(next, CheckoutSuccessActivity.class);
		assertEquals(newestOrder().get("orderNo"), next.getStringExtra("order_id"));
		assertEquals("G301", newestOrder().get("goodsId"));
		assertEquals("王明", next.getStringExtra("ctmaName"));
		assertEquals("公司注册", next.getStringExtra("order_name"));
		// The price travels as a bare string; CheckoutSuccessTest shows the screen adding the ¥
		// sign when it displays it.
		assertEquals("800", next.getStringExtra("price"));
	}

	@Test
	public void aFreeOrderGoesToThePayResultAndAnOnlineOneToPayment() {
		logIn();
		AgreementActivity free = buy("G308", "财税入门课程");
		Intent next = awaitStarted(free);
		assertStarted(next, PayResultActivity.class);
		assertEquals(100, next.getIntExtra("type", 0));
		assertEquals(newestOrder().get("orderNo"), next.getStringExtra("order_id"));
		// The free goods skips payment, so its stored order has payStatus "2", while the paid
		// online order below stays at "0".
		assertEquals("2", newestOrder().get("payStatus"));
		assertEquals("order_online", next.getStringExtra("from"));
		assertEquals("财税入门课程", next.getStringExtra("order_name"));
		assertEquals("0", next.getStringExtra("order_price"));

		AgreementActivity online = buy("G305", "个税筹划指南");
		next = awaitStarted(online);
		assertStarted(next, OrderPayActivity.class);
		assertEquals(newestOrder().get("orderNo"), next.getStringExtra("order_id"));
		assertEquals("0", newestOrder().get("payStatus"));
		assertEquals("个税筹划指南", next.getStringExtra("order_name"));
		assertEquals("99", next.getStringExtra("order_price"));
		assertEquals("全款", next.getStringExtra("order_type"));
		assertEquals("order_online", next.getStringExtra("from"));
	}

	@Test
	public void refusalsAreShown() {
		// logIn returns the new session id, which is dropped at once so the buy request meets an
		// unknown session.
		BackendStandIn.dropSession(logIn());
		AgreementActivity expired = buy("G301", "公司注册");
		awaitToast("账号已过期，请重新登录!");
		ShadowActivity.IntentForResult login = shadowOf(expired).getNextStartedActivityForResult();
		assertStarted(login.intent, LoginActivity.class);
		assertEquals(1010, login.requestCode);

		logIn();
		AgreementActivity a = ServiceDetailsTest.open("G301", "公司注册");
		View offShelf = a.findViewById(R.id.activity_service_layout_offline);
		idleUntil(() -> !text(a, R.id.service_activity_layout_price_num).isEmpty());
		assertFalse(shown(offShelf));
		// The goods is taken off shelf only after the detail loaded with the off-shelf view
		// hidden, so the refusal comes from the order request itself.
		BackendStandIn.setOnShelf("G301", false);
		a.findViewById(R.id.service_activity_layout_buy).performClick();
		idleUntil(() -> shown(offShelf));
		assertFalse(a.findViewById(R.id.service_activity_layout_buy).isClickable());
		// A fixed count for PHONE shows that neither refused buy created an order; adding seed
		// orders for PHONE means this number must change.
		assertEquals(8, BackendStandIn.orders(PHONE).size());
	}

	@Test
	public void aFailedOrderRequestIsShown() {
		logIn();
		AgreementActivity a = ServiceDetailsTest.open("G305", "个税筹划指南");
		idleUntil(() -> !text(a, R.id.service_activity_layout_price_num).isEmpty());
		// Stopping the server after the detail has loaded makes only the order request fail.
		BackendStandIn.stop();
		a.findViewById(R.id.service_activity_layout_buy).performClick();
		awaitToast("生成订单失败!");
	}
}
