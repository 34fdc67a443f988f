/*
 * Opens the paid online order's detail screen from the intent that detail builds and checks what
 * it shows and starts. Each service row starts a different screen, and the advisor's phone number
 * asks for confirmation before dialling. The evaluate button starts the evaluation screen for a
 * result, and a 10002 result relabels the button. The last test has the screen load while the
 * server is down.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.orderform.EvaluateActivity;
import com.talsatec.ui.sendmail.DownloadPicActivity;
import com.talsatec.ui.sendmail.SendMailAcvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a paid online order, opened from the online list's completed tab. */
public class AccountPaidTest extends OrderTestBase {

	@Test
	public void showsTheOrderItsServicesAdvisorAndEvaluation() {
		String orderNo = orderOf("G306", null);
		AccountPaidActivity d = start(AccountPaidActivity.class, detail(AccountPaidActivity.class, orderNo));
		awaitText(d, R.id.ac_details_product_name, "个税筹划指南");
		assertEquals("陈刚", text(d, R.id.ac_ctma_name));
		assertEquals("全款:￥120", text(d, R.id.ac_pay_price));
		assertEquals("评价", text(d, R.id.add_comment));

		ListView services = (ListView) d.findViewById(R.id.details_ctma_service_list);
		assertEquals(3, services.getAdapter().getCount());
		// Rows are clicked out of order on purpose: position 2 opens the video web page, 0 the
		// picture download and 1 the mail screen, so each row's target is checked against its own
		// position.
		services.performItemClick(null, 2, 0);
		Intent web = shadowOf(d).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("讲解视频", web.getStringExtra("webtitle"));
		services.performItemClick(null, 0, 0);
		Intent pic = shadowOf(d).getNextStartedActivity();
		assertEquals(DownloadPicActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("个税筹划表格.png", pic.getStringExtra("type"));
		services.performItemClick(null, 1, 0);
		Intent mail = shadowOf(d).getNextStartedActivity();
		assertEquals(SendMailAcvity.class.getName(), mail.getComponent().getClassName());
		assertEquals("S402", mail.getStringExtra("mailserviceid"));

		d.findViewById(R.id.details_info_ctma_phone).performClick();
		// Tapping the phone only opens the shared confirm dialog; the ACTION_CALL intent starts
		// once its OK button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700000004", call.getDataString());

		d.findViewById(R.id.add_comment).performClick();
		IntentForResult evaluate = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(EvaluateActivity.class.getName(), evaluate.intent.getComponent().getClassName());
		// 10001 is the request code; EvaluateTest shows the evaluation screen finishing with
		// 10002, the code fed back below.
		assertEquals(10001, evaluate.requestCode);
		assertEquals(orderNo, evaluate.intent.getStringExtra("order_id"));
		shadowOf(d).receiveResult(evaluate.intent, 10002, null);
		assertEquals("已评价", text(d, R.id.add_comment));
	}

	@Test
	public void unreachableServerDismissesTheLoading() {
		// openWhileDown expects the screen to show the network_yichang string when its load fails.
		openWhileDown(AccountPaidActivity.class, app().getString(R.string.network_yichang));
	}
}
