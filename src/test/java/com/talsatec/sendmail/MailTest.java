package com.talsatec.sendmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsatec.account.AccountTestBase;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.sendmail.SendMailAcvity;
import com.talsatec.ui.sendmail.SetupMailNumActivity;
import com.talsatec.util.SharedPrefsUtils;

import java.util.Map;

import org.junit.Test;

/** Setting up the mail address and sending an order's material by e-mail. */
public class MailTest extends AccountTestBase {

	private static Intent mailIntent(Class<?> screen, String orderNo, String mailNum) {
		Intent i = new Intent(app(), screen);
		i.putExtra("mailorderno", orderNo);
		i.putExtra("mailserviceid", "S402");
		// The setup screen is started without mailnum.
		if (mailNum != null) i.putExtra("mailnum", mailNum);
		return i;
	}

	@Test
	public void setUpMailAddressThenSend() {
		logIn();
		UserInfo user = storedUser();
		user.setEmail("");
		SharedPrefsUtils.putObject(app(), "user", user);
		BackendStandIn.setUserField(PHONE, "email", "");
		String orderNo = orderOf("G306", null);
		SetupMailNumActivity a = start(SetupMailNumActivity.class, mailIntent(SetupMailNumActivity.class, orderNo, null));
		type(a, R.id.mail_inputmail_edittext, "not-an-address");
		click(a, R.id.mail_setupmail_btn);
		awaitToast(R.string.mail_inputmail_checkout);
		type(a, R.id.mail_inputmail_edittext, " me@example.com ");
		click(a, R.id.mail_setupmail_btn);
		awaitToast(R.string.mail_sendsucceend);
		assertTrue(a.isFinishing());
		assertEquals(10004, shadowOf(a).getResultCode());
		assertEquals("me@example.com", storedUser().getEmail());
		Map<String, Object> mail = BackendStandIn.emails().get(0);
		assertEquals("me@example.com", mail.get("email"));
		assertEquals(orderNo, mail.get("orderNo"));
		assertEquals("S402", mail.get("serviceId"));

		// the account tab's refresh keeps the address
		home().findViewById(R.id.tab_account).performClick();
		// The test waits until the stored user has a head image, which it takes as the sign that
		// the refreshed user info has been saved.
		idleUntil(() -> storedUser().getHeadImg() != null);
		assertEquals("me@example.com", storedUser().getEmail());
	}

	@Test
	public void sendMaterialByMail() {
		logIn();
		String orderNo = orderOf("G306", null);
		SendMailAcvity a = start(SendMailAcvity.class, mailIntent(SendMailAcvity.class, orderNo, "demo@example.com"));
		assertEquals("demo@example.com", text(a, R.id.mail_sendmail_text));
		click(a, R.id.mail_sendmail_btn);
		awaitToast(R.string.mail_sendsucceend);
		assertTrue(a.isFinishing());
		Map<String, Object> mail = BackendStandIn.emails().get(0);
		assertEquals("demo@example.com", mail.get("email"));
		assertEquals("个税筹划指南", mail.get("title"));
	}

	@Test
	public void unpaidOrderIsRefused() {
		logIn();
		SendMailAcvity a = start(SendMailAcvity.class, mailIntent(SendMailAcvity.class, orderOf("G305", null), "demo@example.com"));
		click(a, R.id.mail_sendmail_btn);
		awaitToast(R.string.mail_sendfailure);
		assertTrue(BackendStandIn.emails().isEmpty());
	}
}
