package com.talsatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.xlistview.XListView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in and resets it before each test (per test: its https uses the Conscrypt that Robolectric
 * installs per test), stops it after the class; the helpers the tests share.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	public static final String PHONE = "13800000000";

	@Before
	public void startServer() throws Exception {
		BackendStandIn.start();
		BackendStandIn.reset();
	}

	@AfterClass
	public static void stopServer() {
		BackendStandIn.stop();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs PHONE in on the server and stores user and session as LoginActivity does. */
	public static String logIn() {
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

	/** The number of the user's seed order of this goods with this status (null: any). */
	public static String orderOf(String goodsId, String status) {
		for (Map<String, Object> o : BackendStandIn.orders(PHONE)) {
			if (goodsId.equals(o.get("goodsId")) && (status == null || status.equals(o.get("status")))) {
				return (String) o.get("orderNo");
			}
		}
		throw new AssertionError("no order of " + goodsId);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Home as the app starts it (Splash or Guide start it with no extras). */
	public static HomeActivity home() {
		return start(HomeActivity.class, new Intent(app(), HomeActivity.class));
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	public static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	public static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	public static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	public static boolean shown(Activity a, int id) {
		return shown(a.findViewById(id));
	}

	/** Idles the main looper until done holds, for work on other threads (Volley, downloads) that posts back to it. */
	public static void idleUntil(BooleanSupplier done) {
		// 15 seconds in nanoseconds. nanoTime is used so wall-clock changes cannot shorten or
		// stretch the wait.
		long end = System.nanoTime() + 15_000_000_000L;
		while (true) {
			// Each pass runs what is due on the main looper and then checks. The sleep gives other
			// threads time to post back.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of leaving it waiting.
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what the main looper has due within the next millis (delayed posts). */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void awaitText(Activity a, int id, String expected) {
		idleUntil(() -> expected.equals(text(a, id)));
	}

	/** Idles the main looper until a toast with this text has been shown. */
	public static void awaitToast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void awaitToast(int res) {
		awaitToast(app().getString(res));
	}

	/** Idles until the activity starts another one, and returns that Intent. */
	public static Intent awaitStarted(Activity a) {
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the Intent. getNextStartedActivity takes it off the
		// queue, so the same call's result must be kept.
		idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The rows an XListView shows, its header and footer rows left out (-1 before it has an adapter). */
	public static int rows(ListView list) {
		// Minus 2 for the header and footer rows that XListView adds; 12 in the adapter means 10
		// rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	public static void awaitRows(ListView list, int n) {
		idleUntil(() -> rows(list) == n);
	}

	/** Taps the load-more footer of an XListView. */
	public static void loadMore(XListView list) {
		((ViewGroup) list.footerView).getChildAt(0).performClick();
	}
}
