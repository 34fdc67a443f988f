/*
 * Starts the evaluation screen with the extras the paid-order screens pass and checks what a
 * submit sends. A submit without a star rating only shows a toast. A rated submit posts to the
 * rating service, marks the order's haveComment, finishes with result 10002 and makes the paid
 * detail screen show the order as evaluated. The comment text is capped at 100 characters, and a
 * second evaluation of the same order is refused.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.orderform.EvaluateActivity;

import org.junit.Test;

/** Job 8: evaluating a completed order, started as the paid-order screens start it. */
public class EvaluateTest extends OrderTestBase {

	/**
	 * The name, price and advisor extras feed the header labels checked below; the price arrives
	 * as a bare "120" and is shown with a currency sign.
	 */
	EvaluateActivity evaluate(String orderNo) {
		Intent start = new Intent(app(), EvaluateActivity.class).putExtra("order_id", orderNo)
				.putExtra("order_name", "个税筹划指南").putExtra("order_price", "120").putExtra("ctmaName", "陈刚")
				.putExtra("url", "http://server.example/static/img/expert-E204.png");
		return start(EvaluateActivity.class, start);
	}

	@Test
	public void ratingIsSentAndTheOrderShowsEvaluated() {
		String orderNo = orderOf("G306", null);
		EvaluateActivity e = evaluate(orderNo);
		assertEquals("财税师:陈刚", text(e, R.id.activity_evaluate_name));
		assertEquals("￥120", text(e, R.id.activity_evaluate_price));
		// The rating bar starts at zero, so this first submit must be refused without any request
		// to the rating path.
		e.findViewById(R.id.activity_evaluate_submit).performClick();
		awaitToast("亲，你还没有评分哟");
		assertFalse(BackendStandIn.requests().stream().anyMatch(r -> r.contains("/svc/order/rating")));

		((RatingBar) e.findViewById(R.id.activity_evaluate_rating)).setRating(4);
		((EditText) e.findViewById(R.id.activity_evaluate_content)).setText("资料很实用");
		// The counter shows text length over the 100 limit: the five-character comment gives
		// "5/100".
		assertEquals("5/100", text(e, R.id.activity_evaluate_nums));
		e.findViewById(R.id.activity_evaluate_submit).performClick();
		idleUntil(e::isFinishing);
		awaitToast("评价成功");
		// 10002 is the result code the detail screens treat as evaluated.
		assertEquals(10002, shadowOf(e).getResultCode());
		assertEquals("1", BackendStandIn.order(orderNo).get("haveComment"));
		assertTrue(BackendStandIn.requests().contains("https POST appserver.example /svc/order/rating"));

		// A freshly opened detail screen reads haveComment from the backend, so it must show the
		// evaluated label without being handed a result.
		AccountPaidActivity d = start(AccountPaidActivity.class, detail(AccountPaidActivity.class, orderNo));
		awaitText(d, R.id.add_comment, "已评价");
	}

	@Test
	public void textIsCutAtTheLimitAndASecondRatingIsRefused() {
		String orderNo = orderOf("G306", null);
		EvaluateActivity e = evaluate(orderNo);
		EditText content = (EditText) e.findViewById(R.id.activity_evaluate_content);
		// 101 copies of one character: the field keeps only 100 and shows the over-limit toast.
		content.setText(new String(new char[101]).replace('\0', '好'));
		assertEquals(100, content.length());
		awaitToast("超出字符限制！");
		((RatingBar) e.findViewById(R.id.activity_evaluate_rating)).setRating(5);
		e.findViewById(R.id.activity_evaluate_submit).performClick();
		idleUntil(e::isFinishing);
		// The order already has haveComment set, so this second submit is refused with a toast,
		// yet the screen still finishes with 10002 as after a success.
		EvaluateActivity again = evaluate(orderNo);
		((RatingBar) again.findViewById(R.id.activity_evaluate_rating)).setRating(3);
		again.findViewById(R.id.activity_evaluate_submit).performClick();
		awaitToast("订单已评价");
		assertEquals(10002, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}
}
