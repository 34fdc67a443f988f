/*
 * Tests CheckPhoneActivity in register mode (from 1000) and forgot-password mode (from 1001),
 * followed by SetPassActivity. requestCode enters a phone, asks for a code and waits until
 * BackendStandIn has issued one. setPassword chains that with submitting the code, follows the
 * started Intent to SetPassActivity, and waits for the login that closes it.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.CheckPhoneActivity;
import com.talsatec.ui.account.SetPassActivity;
import com.talsatec.util.LoginUtils;

import org.junit.Test;

/** Register (from=1000), forgot password (from=1001) and the verification-code states. */
public class RegisterTest extends AccountTestBase {
	static final String NEW_PHONE = "13712345678";

	private CheckPhoneActivity requestCode(int from, String phone) {
		CheckPhoneActivity a = start(CheckPhoneActivity.class, from);
		type(a, R.id.activity_checkphone_phone, phone);
		click(a, R.id.activity_checkphone_getpass);
		idleUntil(() -> BackendStandIn.lastCode(phone) != null);
		// lastCode being set only shows that the server made a code. settle idles 300 ms more so
		// the reply also reaches the screen.
		settle(300);
		return a;
	}

	private void submitCode(CheckPhoneActivity a, String code) {
		type(a, R.id.activity_checkphone_pass, code);
		click(a, R.id.activity_checkphone_submit);
	}

	/** Checks the code, sets the password on SetPassActivity and waits for the login. */
	private Intent setPassword(int from, String phone, String password) {
		home();
		CheckPhoneActivity a = requestCode(from, phone);
		submitCode(a, BackendStandIn.lastCode(phone));
		Intent next = awaitStarted(a);
		assertTrue(a.isFinishing());
		SetPassActivity s = start(SetPassActivity.class, next);
		type(s, R.id.activity_setpass_password, password);
		click(s, R.id.activity_setpass_submit);
		idleUntil(() -> LoginUtils.isLoggedIn(app()) && s.isFinishing());
		return next;
	}

	@Test
	public void registerANewPhone() throws Exception {
		Intent next = setPassword(1000, NEW_PHONE, "abc123");
		// from 1000 puts type 0 on the Intent to SetPassActivity. The forgot-password path below
		// gets type 1.
		assertEquals(0, next.getIntExtra("type", -1));
		assertEquals(md5("abc123"), BackendStandIn.user(NEW_PHONE).get("passwd"));
		assertEquals(NEW_PHONE, storedUser().getPhone());
		assertTrue(BackendStandIn.requests().contains("https POST appserver.example /api/check/verificationcode"));
	}

	@Test
	public void forgotPasswordResetsIt() throws Exception {
		Intent next = setPassword(1001, PHONE, "newpass1");
		assertEquals(1, next.getIntExtra("type", -1));
		assertEquals(md5("newpass1"), BackendStandIn.user(PHONE).get("passwd"));
		assertEquals("小明", storedUser().getNickName());
	}

	@Test
	public void wrongExpiredAndUsedCodesAreShown() {
		CheckPhoneActivity a = requestCode(1000, NEW_PHONE);
		// Picks a code sure to differ from the issued one: 000000, or 111111 if the issued code
		// happens to be 000000.
		submitCode(a, "000000".equals(BackendStandIn.lastCode(NEW_PHONE)) ? "111111" : "000000");
		awaitToast(R.string.code_error);
		// Once expired, the correct code is refused with code_timeout instead of code_error.
		BackendStandIn.expireCode(NEW_PHONE);
		submitCode(a, BackendStandIn.lastCode(NEW_PHONE));
		awaitToast(R.string.code_timeout);
		// A fresh request gives a new code, and accepting it starts SetPassActivity, which marks
		// that code as used.
		a = requestCode(1000, NEW_PHONE);
		submitCode(a, BackendStandIn.lastCode(NEW_PHONE));
		awaitStarted(a);
		// A second screen requests a code for another phone, then its phone field is changed to
		// NEW_PHONE. Submitting NEW_PHONE's latest code, already used above, gives code_used.
		CheckPhoneActivity again = requestCode(1000, "13712345679");
		type(again, R.id.activity_checkphone_phone, NEW_PHONE);
		submitCode(again, BackendStandIn.lastCode(NEW_PHONE));
		awaitToast(R.string.code_used);
	}
}
