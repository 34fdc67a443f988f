package com.talsatec.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.AppTestRunner;
import com.talsatec.Loopers;
import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.xlistview.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in (per test: its https uses the Conscrypt Robolectric installs) and resets it. */
@RunWith(AppTestRunner.class)
public abstract class ProductTestBase {
	public static final String PHONE = "13800000000";

	@AfterClass
	public static void stopServer() {
		BackendStandIn.stop();
	}

	@Before
	public void startServer() throws Exception {
		BackendStandIn.start();
		BackendStandIn.reset();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs PHONE in on the server and stores the session as LoginActivity does. */
	public static String logIn() {
		String session = BackendStandIn.login(PHONE);
		SharedPrefsUtils.putString(app(), "session", session);
		SharedPrefsUtils.putBoolean(app(), "is_login", true);
		return session;
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	public static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** The texts of view textId in the rows the list's adapter makes (header and footer rows have none). */
	public static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View name = a.getView(i, null, list).findViewById(textId);
			if (name != null) out.add(text(name));
		}
		return out;
	}

	public static void awaitTexts(ListView list, int textId, List<String> expected) {
		Loopers.idleUntil(() -> expected.equals(texts(list, textId)));
	}

	/** The hint of the list's last row (its footer). */
	public static String footer(ListView list) {
		ListAdapter a = list.getAdapter();
		return text(a.getView(a.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview));
	}

	/** Taps the load-more footer of an XListView. */
	public static void loadMore(XListView list) {
		((ViewGroup) list.footerView).getChildAt(0).performClick();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
