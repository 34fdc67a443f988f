package com.talsatec.orders;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.model.order.OrderItem;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.view.xlistview.XListView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Before each test logs the seed user in as LoginActivity does; helpers for the order lists and details. */
public abstract class OrderTestBase extends AppTest {
	/**
	 * Session id of the seed login. newOrder uses it to call the server directly.
	 */
	protected String session;

	@Before
	public void logInFirst() {
		session = logIn();
	}

	/** The home tab (1..4) whose label is marked red. */
	public static int homeTab(HomeActivity h) {
		int[] labels = {R.id.caishuijei_text, R.id.ask_text, R.id.info_text, R.id.account_text};
		int red = h.getResources().getColor(R.color.home_text_red);
		for (int i = 0; i < labels.length; i++) {
			// The selected tab is found by label colour; 0 means no label is red.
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
		// This relies on the server listing the user's newest order first.
		return (String) BackendStandIn.orders(PHONE).get(0).get("orderNo");
	}

	/** Opens the order list from the Account tab (from 101 offline, 102 online). */
	public static OrderFragmentActivity orders(int from) {
		return start(OrderFragmentActivity.class, new Intent(app(), OrderFragmentActivity.class).putExtra("from", from));
	}

	/** The list of page i of the pager; the first load waits for the list's 1 s delay. */
	public static XListView list(FragmentActivity a, int pager, int i, int listId) {
		// A page's view exists only once the pager has created it, and until then this lookup
		// fails.
		return (XListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i)
				.getView().findViewById(listId);
	}

	public static OrderItem row(ListView list, int i) {
		// Offset by one, because position 0 is the list's header row.
		return (OrderItem) list.getItemAtPosition(i + 1);
	}

	public static Intent detail(Class<?> screen, String orderNo) {
		return new Intent(app(), screen).putExtra("order_id", orderNo);
	}

	/** Opens a detail screen with the server stopped: its error toast shows and its loading dialog goes. */
	public static void openWhileDown(Class<? extends Activity> screen, String toast) {
		BackendStandIn.stop();
		start(screen, detail(screen, "none"));
		awaitToast(toast);
		// On failure the loading dialog must be dismissed, not left over the screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
