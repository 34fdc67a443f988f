package com.talsatec.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.AppTestRunner;
import com.talsatec.Loopers;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.model.order.OrderItem;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.util.SharedPrefsUtils;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in; before each test resets it and logs the seed user in as LoginActivity does. */
@RunWith(AppTestRunner.class)
public abstract class OrderTestBase {
	public static final String PHONE = "13800000000";
	protected String session;

	@AfterClass
	public static void stopServer() {
		BackendStandIn.stop();
	}

	/** Started here, not in @BeforeClass: its https must use the Conscrypt that Robolectric installs per test. */
	@Before
	public void logIn() throws Exception {
		BackendStandIn.start();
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

	/** Home as the app shows it first: the tab navigation (AppManager.navigate) needs it. */
	public static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The home tab (1..4) whose label is marked red. */
	public static int homeTab(HomeActivity h) {
		int[] labels = {R.id.caishuijei_text, R.id.ask_text, R.id.info_text, R.id.account_text};
		int red = h.getResources().getColor(R.color.home_text_red);
		for (int i = 0; i < labels.length; i++) {
			if (((TextView) h.findViewById(labels[i])).getCurrentTextColor() == red) return i + 1;
		}
		return 0;
	}

	/** A new order of this goods made through the server's own endpoint, as the product screens do. */
	public String newOrder(String goodsId) throws Exception {
		URL url = new URL("http://appserver.example/app/order/generate?productId=" + goodsId + "&sessionId=" + session);
		try (InputStream in = url.openStream()) {
			in.readAllBytes();
		}
		return (String) BackendStandIn.orders(PHONE).get(0).get("orderNo");
	}

	/** Opens the order list from the Account tab (from 101 offline, 102 online). */
	public static OrderFragmentActivity orders(int from) {
		Intent start = new Intent(app(), OrderFragmentActivity.class).putExtra("from", from);
		return Robolectric.buildActivity(OrderFragmentActivity.class, start).setup().get();
	}

	/** The list of page i of the pager; the first load waits for the list's 1 s delay. */
	public static XListView list(FragmentActivity a, int pager, int i, int listId) {
		return (XListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i)
				.getView().findViewById(listId);
	}

	/** The orders shown (header and footer rows left out). */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	public static OrderItem row(ListView list, int i) {
		return (OrderItem) list.getItemAtPosition(i + 1);
	}

	public static void awaitRows(ListView list, int n) {
		Loopers.idleUntil(() -> rows(list) == n);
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
