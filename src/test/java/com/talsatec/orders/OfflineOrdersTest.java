/*
 * Drives the offline order list's five tabs: unpaid, not serviced, in service, completed and
 * closed. tab clicks a radio button, waits and returns that page's list once it has orders, so the
 * radio group and view pager must stay in step both ways. Rows open a detail screen chosen by tab,
 * each with its own request code, and a result from a detail screen reloads the tab that started
 * it. With the server down, the error view retries the first page.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.neworder.details.OffLineObligationActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;
import com.talsatec.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 2: the offline orders (from 101), tabs unpaid / not serviced / in service / completed / closed. */
public class OfflineOrdersTest extends OrderTestBase {
	/**
	 * The pager and list ids that list() uses to find a tab's list.
	 */
	static final int PAGER = R.id.mViewPagerA, LIST = R.id.xlv_offline_listview;
	/**
	 * The expert on the first order of each tab, in tab order.
	 */
	static final String[] EXPERTS = {"王明", "王明", "李华", "李华", "王明"};

	/** Shows page i through its tab and waits for its first page of orders. */
	static XListView tab(OrderFragmentActivity a, int i, int rows) {
		((RadioGroup) a.findViewById(R.id.rg_nav_contentA)).getChildAt(i).performClick();
		// Clicking a tab only switches pages; the idle second lets that page start its request
		// before awaitRows polls.
		idleFor(1000);
		XListView list = list(a, PAGER, i, LIST);
		awaitRows(list, rows);
		return list;
	}

	@Test
	public void fiveTabsListTheirOrdersAndFollowThePages() {
		OrderFragmentActivity a = orders(101);
		assertEquals("线下服务订单", text(a, R.id.titlebar_talsatec_title));
		for (int i = 0; i < 5; i++) {
			assertEquals(EXPERTS[i], row(tab(a, i, 1), 0).getExpertRealName());
			assertEquals(i, ((ViewPager) a.findViewById(PAGER)).getCurrentItem());
		}
		((ViewPager) a.findViewById(PAGER)).setCurrentItem(2);
		// The test expects the checked radio's id to equal the page index; 2 after moving the
		// pager to page 2.
		assertEquals(2, ((RadioGroup) a.findViewById(R.id.rg_nav_contentA)).getCheckedRadioButtonId());
	}

	@Test
	public void eachTabOpensItsDetailScreen() {
		OrderFragmentActivity a = orders(101);
		Class<?>[] screens = {OffLineObligationActivity.class, OrderInServiceActivity.class, OrderInServiceActivity.class,
				OffLineAccountPaidActivity.class, null};
		// Request codes for tabs 0 to 3; the closed tab starts nothing and needs none.
		int[] codes = {106, 105, 105, 1};
		for (int i = 0; i < 5; i++) {
			XListView list = tab(a, i, 1);
			// Clicking the header first checks it starts nothing; otherwise the started activity
			// below could come from it.
			list.performItemClick(list.getChildAt(0), 0, 0); // the header row opens nothing
			list.performItemClick(list.getChildAt(1), 1, 0);
			IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
			if (screens[i] == null) {
				assertNull(started);
				continue;
			}
			assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
			assertEquals(row(list, 0).getOrderId(), started.intent.getStringExtra("order_id"));
			// Requests started from a fragment carry the fragment's index in the upper 16 bits, so
			// only the low 16 bits are compared.
			assertEquals(codes[i], started.requestCode & 0xffff);
		}
	}

	@Test
	public void detailResultReloadsTheTabItCameFrom() {
		OrderFragmentActivity a = orders(101);
		XListView notServiced = tab(a, 1, 1);
		notServiced.performItemClick(notServiced.getChildAt(1), 1, 0);
		Intent started = shadowOf(a).getNextStartedActivity();
		// Setting the service status to "1" moves the order off the not-serviced tab, so the
		// reload after result 105 finds it empty.
		BackendStandIn.setServiceStatus(orderOf("G303", null), "1");
		shadowOf(a).receiveResult(started, 105, null);
		idleFor(1000);
		View page = (View) notServiced.getParent();
		idleUntil(() -> shown(page.findViewById(R.id.in_no_data)));
		assertEquals("没有未服务的订单", text(page, R.id.common_no_message_tip));
	}

	@Test
	public void errorViewRetriesTheFirstPage() throws Exception {
		// With the server down, the first page fails and the page shows in_error.
		BackendStandIn.stop();
		OrderFragmentActivity a = orders(101);
		idleFor(1000);
		View page = (View) list(a, PAGER, 0, LIST).getParent();
		idleUntil(() -> shown(page.findViewById(R.id.in_error)));
		BackendStandIn.start();
		page.findViewById(R.id.in_error).performClick();
		// The retry click hides the error view at once, before the reload finishes.
		assertFalse(shown(page.findViewById(R.id.in_error)));
		awaitRows(list(a, PAGER, 0, LIST), 1);
	}
}
