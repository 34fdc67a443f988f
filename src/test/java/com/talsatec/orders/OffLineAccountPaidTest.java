/*
 * Opens the paid offline order's detail screen and checks its labels, its one service row, the
 * confirmed phone call and the evaluation round trip. The evaluation screen is started for a
 * result, and a 10002 result relabels the submit button. The last test loads it with the server
 * down.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.orderform.EvaluateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: a paid offline order, opened from the offline list's completed tab. */
public class OffLineAccountPaidTest extends OrderTestBase {

	@Test
	public void showsTheOrderItsServicesAndEvaluation() {
		String orderNo = orderOf("G302", null);
		OffLineAccountPaidActivity d = start(OffLineAccountPaidActivity.class, detail(OffLineAccountPaidActivity.class, orderNo));
		awaitText(d, R.id.ofac_details_product_name, "公司注册");
		assertEquals("李华", text(d, R.id.ofac_ctma_name));
		assertEquals("全款：￥900", text(d, R.id.ofac_pay_price));
		assertEquals(orderNo, text(d, R.id.details_number));
		ListView services = (ListView) d.findViewById(R.id.details_ctma_service_list);
		assertEquals(1, services.getAdapter().getCount());
		// Unlike the online paid screen, this order's only service row starts nothing when
		// clicked.
		services.performItemClick(null, 0, 0);
		assertNull(shadowOf(d).getNextStartedActivity());

		d.findViewById(R.id.details_info_ctma_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
		assertEquals("tel:13700000002", shadowOf(d).getNextStartedActivity().getDataString());

		d.findViewById(R.id.submit_eva).performClick();
		IntentForResult evaluate = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(EvaluateActivity.class.getName(), evaluate.intent.getComponent().getClassName());
		assertEquals(10001, evaluate.requestCode);
		// The price goes to the evaluation screen as the bare number, without the full-width colon
		// label shown here.
		assertEquals("900", evaluate.intent.getStringExtra("order_price"));
		shadowOf(d).receiveResult(evaluate.intent, 10002, null);
		assertEquals("已评价", text(d, R.id.submit_eva));
	}

	@Test
	public void unreachableServerDismissesTheLoading() {
		openWhileDown(OffLineAccountPaidActivity.class, app().getString(R.string.network_yichang));
	}
}
