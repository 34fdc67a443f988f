/*
 * Checks that each account screen sends the user to LoginActivity once BackendStandIn has dropped
 * the session that logIn created. loginFrom reads the started Intent, checks the session-timeout
 * toast and returns the Intent's from extra, or -1 if there is none. The second test checks where
 * login's back button leads for two from values.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.account.InviteActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.account.ModifNameActivity;
import com.talsatec.ui.account.ModifPassActivity;
import com.talsatec.ui.account.MyAskActivity;
import com.talsatec.ui.account.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A session the server no longer knows (10009) opens login with the "from" each screen passes. */
public class SessionExpiredTest extends AccountTestBase {

	private static int loginFrom(Activity a) {
		// Every screen checked here must start LoginActivity and leave user_session_timeout as the
		// latest toast.
		Intent login = awaitStarted(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(app().getString(R.string.user_session_timeout), ShadowToast.getTextOfLatestToast());
		return login.getIntExtra("from", -1);
	}

	@Test
	public void expiredSessionGoesToLogin() {
		BackendStandIn.dropSession(logIn());
		ModifPassActivity pass = start(ModifPassActivity.class, 0);
		type(pass, R.id.activity_modifpass_oldpass, "123456");
		type(pass, R.id.activity_modifpass_newpass, "abc123");
		click(pass, R.id.activity_modifpass_submit);
		// ModifPass is started with from 0 but still passes 1002 to login.
		assertEquals(1002, loginFrom(pass));

		ModifNameActivity name = start(ModifNameActivity.class, 1007);
		type(name, R.id.activity_modifname_edit, "小红");
		click(name, R.id.titlebar_talsatec_save);
		assertEquals(1002, loginFrom(name));

		InviteActivity invite = start(InviteActivity.class, 1002);
		type(invite, R.id.activity_invite_edit, "WELCOME2015");
		click(invite, R.id.activity_invite_submit);
		assertEquals(1002, loginFrom(invite));

		ReportActivity report = start(ReportActivity.class, 0);
		type(report, R.id.activity_report_content, "意见");
		click(report, R.id.activity_modifpass_submit);
		// Report passes no from extra to login, so the default -1 comes back.
		assertEquals(-1, loginFrom(report));

		// MyAsk needs no tap. Its first load meets the dropped session and passes 1005.
		assertEquals(1005, loginFrom(start(MyAskActivity.class, 1002)));
	}

	@Test
	public void backFromSessionLoginReturnsToTheAccountTab() {
		HomeActivity home = home();
		LoginActivity plain = start(LoginActivity.class, 1006);
		// With from 1006, back only finishes the login screen.
		click(plain, R.id.titlebar_talsatec_back);
		assertTrue(plain.isFinishing());
		LoginActivity login = start(LoginActivity.class, 1002);
		click(login, R.id.titlebar_talsatec_back);
		// With from 1002, back finishes login and leaves Home showing the guest account view. The
		// view is checked for null first because it may not exist yet.
		idleUntil(() -> login.isFinishing() && home.findViewById(R.id.fragment_account_none) != null);
		assertTrue(shown(home, R.id.fragment_account_none));
		assertFalse(home.isFinishing());
	}
}
