package com.talsatec.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.AppTestRunner;
import com.talsatec.model.UserInfo;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.xlistview.XListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and resets it before each test; small helpers for the home and Q&A tests. */
@RunWith(AppTestRunner.class)
public abstract class HomeTestBase {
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

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Logs the seed user in on the server and stores user and session as LoginActivity does. */
	public static String logIn() {
		String session = BackendStandIn.login(PHONE);
		UserInfo user = new UserInfo();
		user.setNickName("小明");
		user.setPhone(PHONE);
		SharedPrefsUtils.putObject(app(), "user", user);
		SharedPrefsUtils.putString(app(), "session", session);
		SharedPrefsUtils.putBoolean(app(), "is_login", true);
		return session;
	}

	/** Home as the app starts it (Splash or Guide start it with no extras). */
	public static HomeActivity home() {
		return start(HomeActivity.class, new Intent(app(), HomeActivity.class));
	}

	/** Runs what the main looper has due within the next millis (delayed posts). */
	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The rows an XListView shows, its header and footer rows left out (-1 before it has an adapter). */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	/** Taps the load-more footer of the list. */
	public static void more(XListView list) {
		((ViewGroup) list.footerView).getChildAt(0).performClick();
	}

	/** Pulls the top of the list down and lets go, as a pull to refresh does. */
	public static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			list.onTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
	}

	/** Seed data that the stand-in's endpoints cannot make: a static method's result or field of its Store. */
	public static Object store(String name, Object... args) throws Exception {
		Class<?> store = Class.forName("com.talsatec.standin.Store");
		for (Method m : store.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		Field f = store.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
