package com.talsatec.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talsatec.AppTestRunner;
import com.talsatec.Loopers;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.util.SharedPrefsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in once, resets it and the stored login before each test. */
@RunWith(AppTestRunner.class)
public abstract class AccountTestBase {
	public static final String PHONE = "13800000000";

	@BeforeClass
	public static void startServer() throws Exception {
		BackendStandIn.start();
	}

	@Before
	public void resetServer() {
		BackendStandIn.reset();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs PHONE in on the server and stores user and session as LoginActivity does. */
	public static String loggedIn() {
		String session = BackendStandIn.login(PHONE);
		UserInfo user = new UserInfo();
		user.setNickName("小明");
		user.setEmail("demo@example.com");
		user.setPhone(PHONE);
		SharedPrefsUtils.putObject(app(), "user", user);
		SharedPrefsUtils.putString(app(), "session", session);
		SharedPrefsUtils.putBoolean(app(), "is_login", true);
		return session;
	}

	public static UserInfo storedUser() {
		return (UserInfo) SharedPrefsUtils.getObject(app(), "user", null);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Idles the main looper until a toast with this text has been shown. */
	public static void awaitToast(String text) {
		Loopers.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void awaitToast(int res) {
		awaitToast(app().getString(res));
	}

	/** Idles the main looper for a while, letting replies in flight arrive. */
	public static void settle(long millis) {
		long end = System.nanoTime() + millis * 1_000_000L;
		Loopers.idleUntil(() -> System.nanoTime() > end);
	}

	public static String md5(String text) throws Exception {
		return com.talsatec.util.CryptoUtil.encrypt(text);
	}

	/** Idles until the activity starts another one, and returns that Intent. */
	public static Intent awaitStarted(Activity a) {
		Intent[] next = new Intent[1];
		Loopers.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}
}
