/*
 * Tests HomeActivity's account tab for guests and for logged-in users. accountTab taps the tab.
 * opens taps a row and reduces the Intent it started to the simple class name and from extra, for
 * example MyScoreActivity:1002. The tests cover the guest entries, fetching and storing the user,
 * each row's target, a session the server dropped, and the login and logout broadcasts.
 */
package com.talsatec.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.account.CheckPhoneActivity;
import com.talsatec.ui.account.InviteActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.account.MoreSetActivity;
import com.talsatec.ui.account.MyAskActivity;
import com.talsatec.ui.account.MyInfoActivity;
import com.talsatec.ui.account.MyScoreActivity;
import com.talsatec.ui.account.ReportActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.util.LoginUtils;

import org.junit.Test;

public class AccountTabTest extends AppTest {

	static HomeActivity accountTab() {
		HomeActivity home = home();
		home.findViewById(R.id.tab_account).performClick();
		idleFor(0);
		return home;
	}

	/** Taps a row of the tab and returns the screen it opens (with its "from" extra, -1 if none). */
	private static String opens(HomeActivity home, int row) {
		home.findViewById(row).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// getShortClassName may keep a package part such as .ui.account.X. The greedy regex
		// removes everything up to the last dot. A row that starts nothing leaves next null and
		// fails here.
		return next.getComponent().getShortClassName().replaceFirst(".*\\.", "") + ":" + next.getIntExtra("from", -1);
	}

	@Test
	public void aGuestSeesTheLoginAndRegisterEntries() {
		HomeActivity home = accountTab();
		assertTrue(home.findViewById(R.id.fragment_account_none).isShown());
		assertFalse(home.findViewById(R.id.fragment_account).isShown());
		assertEquals(LoginActivity.class.getSimpleName() + ":-1", opens(home, R.id.fragment_account_login));
		assertEquals(CheckPhoneActivity.class.getSimpleName() + ":1000", opens(home, R.id.fragment_account_register));
	}

	@Test
	public void aLoggedInUserIsFetchedStoredAndShownAndTheRowsOpenTheirScreens() throws Exception {
		logIn();
		HomeActivity home = accountTab();
		View account = home.findViewById(R.id.fragment_account);
		// The logged-in view shows only after the user info reply arrives. That reply also fills
		// the stored head image and e-mail.
		idleUntil(account::isShown);
		assertEquals("小明", text(account, R.id.fragment_account_name));
		UserInfo user = storedUser();
		assertEquals("http://appserver.example/static/img/head-U1001.png", user.getHeadImg());
		assertEquals("demo@example.com", user.getEmail());
		// The user info comes from api.example with a query string, a different host from the
		// login request.
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.startsWith("https GET api.example /app/user/info?")));
		assertTrue(home.findViewById(R.id.fragment_account_invite).isShown());

		assertEquals(MyInfoActivity.class.getSimpleName() + ":-1", opens(home, R.id.fragment_account));
		// Both order rows open OrderFragmentActivity, and only from differs: 102 here, 101 for the
		// _offline row.
		assertEquals(OrderFragmentActivity.class.getSimpleName() + ":102", opens(home, R.id.fragment_account_myorder));
		assertEquals(OrderFragmentActivity.class.getSimpleName() + ":101", opens(home, R.id.fragment_account_myorder_offline));
		assertEquals(MyScoreActivity.class.getSimpleName() + ":1002", opens(home, R.id.fragment_account_score));
		assertEquals(MyAskActivity.class.getSimpleName() + ":1002", opens(home, R.id.fragment_account_ask));
		assertEquals(InviteActivity.class.getSimpleName() + ":1002", opens(home, R.id.fragment_account_invite));
		assertEquals(ReportActivity.class.getSimpleName() + ":-1", opens(home, R.id.fragment_account_report));
		assertEquals(MoreSetActivity.class.getSimpleName() + ":-1", opens(home, R.id.fragment_account_more));
	}

	@Test
	public void aSessionTheServerNoLongerKnowsTurnsTheTabBackToGuest() {
		// dropSession makes the server forget the session while the app still holds it as logged
		// in.
		BackendStandIn.dropSession(logIn());
		HomeActivity home = accountTab();
		// The tab shows this message, clears the login and falls back to the guest view.
		awaitToast("号码有效期已过，请重新登录");
		assertFalse(LoginUtils.isLoggedIn(app()));
		assertTrue(home.findViewById(R.id.fragment_account_none).isShown());
		assertFalse(home.findViewById(R.id.fragment_account).isShown());
	}

	@Test
	public void theLoginAndLogoutBroadcastsSwitchTheTab() {
		HomeActivity home = accountTab();
		// A user with only a nickname is enough for the tab to show its logged-in view.
		UserInfo user = new UserInfo();
		user.setNickName("小红");
		app().sendBroadcast(new Intent("login_success").putExtra("user", user));
		idleFor(0);
		assertTrue(home.findViewById(R.id.fragment_account).isShown());
		assertEquals("小红", text(home.findViewById(R.id.fragment_account), R.id.fragment_account_name));
		// logout_success needs no extras to switch the tab back to guest.
		app().sendBroadcast(new Intent("logout_success"));
		idleFor(0);
		assertTrue(home.findViewById(R.id.fragment_account_none).isShown());
		assertFalse(home.findViewById(R.id.fragment_account).isShown());
	}
}
