/*
 * Tests LoginActivity through submit, which fills both fields on a fresh screen and taps submit.
 * The checks cover what a successful login leaves behind (stored user, session, result code,
 * request, broadcast), the format checks made before anything is sent, and the server's refusal
 * messages.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.SharedPrefsUtils;

import org.junit.Test;

public class LoginTest extends AccountTestBase {

	private LoginActivity submit(String account, String password) {
		LoginActivity a = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
		type(a, R.id.activity_login_name, account);
		type(a, R.id.activity_login_password, password);
		click(a, R.id.activity_login_submit);
		return a;
	}

	@Test
	public void loginStoresUserSessionAndTellsTheCaller() {
		LoginActivity a = submit(PHONE, "123456");
		idleUntil(a::isFinishing);
		UserInfo user = storedUser();
		assertEquals("小明", user.getNickName());
		assertEquals("demo@example.com", user.getEmail());
		assertTrue(LoginUtils.isLoggedIn(app()));
		// The session kept in prefs is a 32-character string.
		assertEquals(32, SharedPrefsUtils.getString(app(), "session").length());
		assertEquals(10004, shadowOf(a).getResultCode());
		assertTrue(BackendStandIn.requests().contains("https POST appserver.example /api/login/in"));
		// The first broadcast sent is login_success, and it carries the logged-in user as a
		// serializable extra.
		Intent sent = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals("login_success", sent.getAction());
		assertEquals("小明", ((UserInfo) sent.getSerializableExtra("user")).getNickName());
	}

	@Test
	public void badAccountFormatIsRefusedBeforeSending() {
		// A 7-digit phone number and a 2-character password each fail locally, which is why the
		// request list stays empty.
		submit("1380000", "123456");
		awaitToast(R.string.plase_input_rightphone);
		submit(PHONE, "12");
		awaitToast(R.string.plase_input_rightpass);
		assertTrue(BackendStandIn.requests().isEmpty());
	}

	@Test
	public void wrongPasswordAndFrozenAccountAreShown() {
		LoginActivity a = submit(PHONE, "654321");
		awaitToast(R.string.pass_not_exist);
		// 13900000000 is a separate account that the server refuses with the frozen-account
		// message. The first screen stays open and no login is stored.
		submit("13900000000", "123456");
		awaitToast("账号已冻结");
		assertFalse(a.isFinishing());
		assertFalse(LoginUtils.isLoggedIn(app()));
	}
}
