package com.talsatec.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talsatec.AppTestRunner;
import com.talsatec.Loopers;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.util.SharedPrefsUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in once; before each test resets it and logs the seed user in as LoginActivity does. */
@RunWith(AppTestRunner.class)
public abstract class OrderTestBase {
	public static final String PHONE = "13800000000";
	protected String session;

	@BeforeClass
	public static void startServer() throws Exception {
		BackendStandIn.start();
	}

	@Before
	public void logIn() {
		BackendStandIn.reset();
		session = BackendStandIn.login(PHONE);
		UserInfo user = new UserInfo();
		user.setNickName("小明");
		user.setEmail("demo@example.com");
		user.setPhone(PHONE);
		SharedPrefsUtils.putObject(app(), "user", user);
		SharedPrefsUtils.putString(app(), "session", session);
		SharedPrefsUtils.putBoolean(app(), "is_login", true);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The number of the user's seed order of this goods in this state ("status", "payStatus" or null for any). */
	public static String orderOf(String goodsId, String status) {
		for (Map<String, Object> o : BackendStandIn.orders(PHONE)) {
			if (goodsId.equals(o.get("goodsId")) && (status == null || status.equals(o.get("status")))) {
				return (String) o.get("orderNo");
			}
		}
		throw new AssertionError("no order of " + goodsId);
	}

	public static Intent detail(Class<?> screen, String orderNo) {
		return new Intent(app(), screen).putExtra("order_id", orderNo);
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	public static void awaitText(Activity a, int id, String expected) {
		Loopers.idleUntil(() -> expected.equals(text(a, id)));
	}

	public static void awaitToast(String text) {
		Loopers.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Idles until the activity starts another one, and returns that Intent. */
	public static Intent awaitStarted(Activity a) {
		Intent[] next = new Intent[1];
		Loopers.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}
}
