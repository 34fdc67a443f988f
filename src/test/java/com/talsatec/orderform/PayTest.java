/*
 * Drives the online order's pay screen through each Alipay outcome, with PayTask's static result
 * and the BackendStandIn order records deciding the outcome. pay starts the screen with the same
 * extras the unpaid detail screen sends and clicks the Alipay option, which requests pay
 * parameters from the backend. awaitResult then advances the clock until the result screen starts,
 * and checks the type code it carries: 100 after a confirmed payment, 101 after a failure, 102
 * when the follow-up order queries never see the payment. Each test sets PayTask's result before
 * calling pay, because the result is read while paying.
 */
package com.talsatec.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.talsatec.activity.R;
import com.talsatec.orders.OrderTestBase;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.ui.orderform.PayResultActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2 of the payment issue: the pay screen as the unpaid online order's detail screen starts it. */
public class PayTest extends OrderTestBase {
	/**
	 * Both strings are matched exactly against entries of BackendStandIn.requests(), which record
	 * scheme, method, host and path.
	 */
	static final String PARAMS = "https POST appserver.example /svc/alipay/generate-pay-params";
	static final String QUERY = "https POST appserver.example /svc/order/detail";

	/**
	 * PayTask's result is static and outlives a test; clearing it leaves the next test on the
	 * no-result path, which alipayLeftWithoutPayingStaysOnThePayScreen relies on.
	 */
	@After
	public void notPaidAgain() {
		PayTask.setResult(null);
	}

	/**
	 * The extras copy those ObligationDetailsTest checks the detail screen sends, so the pay
	 * screen sees the same input as in the app.
	 */
	OrderPayActivity pay(String orderNo) {
		Intent start = new Intent(app(), OrderPayActivity.class).putExtra("order_id", orderNo)
				.putExtra("order_name", "个税筹划指南").putExtra("order_price", "99").putExtra("order_type", "0")
				.putExtra("from", "order_online");
		OrderPayActivity p = start(OrderPayActivity.class, start);
		p.findViewById(R.id.activity_orderpay_type_ali).performClick();
		return p;
	}

	/**
	 * Waits for the pay screen to open the result screen, moving the clock on through the query's 3 s waits, none of
	 * which may hold the main thread; checks its type.
	 */
	static Intent awaitResult(OrderPayActivity p, int type) {
		// One-element arrays let the polling lambda update values that the assertions after
		// idleUntil read.
		Intent[] next = new Intent[1];
		long[] last = {System.nanoTime()}, longest = {0};
		idleUntil(() -> {
			// The gap between two polls is how long the previous idle step held the main thread;
			// the 2 s limit is below the query's 3 s wait, so a wait done on the main thread fails
			// the check.
			longest[0] = Math.max(longest[0], System.nanoTime() - last[0]);
			last[0] = System.nanoTime();
			idleFor(100);
			return (next[0] = shadowOf(p).getNextStartedActivity()) != null;
		});
		assertTrue("main thread held " + longest[0] / 1_000_000 + " ms", longest[0] < 2_000_000_000L);
		assertEquals(PayResultActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(type, next[0].getIntExtra("type", 0));
		assertEquals("个税筹划指南", next[0].getStringExtra("order_name"));
		return next[0];
	}

	@Test
	public void alipayLeftWithoutPayingStaysOnThePayScreen() {
		String orderNo = orderOf("G305", "0");
		OrderPayActivity p = pay(orderNo);
		assertEquals("个税筹划指南", text(p, R.id.activity_orderpay_name));
		assertEquals("99", text(p, R.id.activity_orderpay_price));
		awaitToast("操作取消");
		assertTrue(BackendStandIn.requests().contains(PARAMS));
		assertNotNull(BackendStandIn.order(orderNo).get("payParams"));
		assertFalse(p.isFinishing());
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void refusedPayParametersShowTheFailDialog() {
		OrderPayActivity p = pay(orderOf("G306", null));
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_content) != null);
		assertEquals("获取支付信息失败\n请稍候再试！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				R.id.common_dialog_content));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void paidOrderIsQueriedThenTheSuccessScreenOpens() {
		HomeActivity h = home();
		String orderNo = orderOf("G305", "0");
		PayTask.setResult("resultStatus={9000};memo={};result={}");
		// Marking the order paid only once its payParams exist mirrors a payment notice that
		// arrives after paying begins. The thread is started before pay, which is what creates
		// those parameters.
		Thread notify = new Thread(() -> {
			while (BackendStandIn.order(orderNo).get("payParams") == null) Thread.onSpinWait();
			BackendStandIn.markPaid(orderNo);
		});
		notify.start();
		OrderPayActivity p = pay(orderNo);
		Intent result = awaitResult(p, 100);
		assertEquals(orderNo, result.getStringExtra("order_id"));
		assertEquals("order_online", result.getStringExtra("from"));
		// A confirmed payment closes the pay screen, and the home screen is left on tab 1.
		assertTrue(p.isFinishing());
		assertEquals(1, homeTab(h));
	}

	@Test
	public void queryThatNeverSeesThePaymentEndsOnTheQueryFailedScreen() {
		home();
		PayTask.setResult("resultStatus={9000};memo={};result={}");
		OrderPayActivity p = pay(orderOf("G305", "0"));
		awaitResult(p, 102);
		// With the order never marked paid, the detail query runs four times before the screen
		// gives up with type 102.
		assertEquals(4, BackendStandIn.requests().stream().filter(QUERY::equals).count());
	}

	@Test
	public void otherAlipayResults() {
		String orderNo = orderOf("G305", "0");
		// Status 8000 only shows a toast. The pay screen stays open.
		PayTask.setResult("resultStatus={8000};memo={};result={}");
		pay(orderNo);
		awaitToast("支付结果确认中");
		// Status 4000 shows the failure toast and also opens the result screen with type 101, yet
		// the pay screen stays open, unlike on success.
		PayTask.setResult("resultStatus={4000};memo={系统繁忙};result={}");
		OrderPayActivity p = pay(orderNo);
		awaitToast("支付失败");
		awaitResult(p, 101);
		assertFalse(p.isFinishing());
	}
}
