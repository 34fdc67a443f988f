/*
 * Checks how order screens react once the server no longer knows the logged-in session, which
 * BackendStandIn.dropSession removes after OrderTestBase has logged in. The two order lists and
 * the offline-paid detail must show the session-timeout toast, switch the HomeActivity that is
 * already open to its fourth tab, and finish. Cancelling an unpaid order and submitting an
 * evaluation start LoginActivity instead. awaitAccountTab is the shared wait, and it resets
 * ShadowToast so that each later screen has to raise its own toast.
 */
package com.talsatec.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.ui.neworder.details.ObligationDetailsActivity;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.orderform.EvaluateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 9: an unknown session (10009) leads to the account tab or to login, as each screen's code says. */
public class SessionTest extends OrderTestBase {

	void awaitAccountTab(HomeActivity h) {
		idleUntil(() -> ShadowToast.showedToast(app().getString(R.string.user_session_timeout)) && homeTab(h) == 4);
		ShadowToast.reset();
	}

	@Test
	public void listsAndDetailsGoToTheAccountTab() {
		HomeActivity h = home();
		// The session is dropped only after home() is open, so a HomeActivity exists to take the
		// tab switch.
		BackendStandIn.dropSession(session);
		// 101 opens the offline order list and 102 the online one, as described on orders().
		for (int from : new int[] {101, 102}) {
			OrderFragmentActivity a = orders(from);
			// Lets the list's one-second first-load delay pass before watching for the toast and
			// tab change.
			idleFor(1000);
			awaitAccountTab(h);
			assertTrue(a.isFinishing());
			// Puts home back on tab 1, so the next pass's wait for tab 4 proves a new switch and
			// not the one left by the previous screen.
			h.switchTab(1);
		}
		OffLineAccountPaidActivity d = start(OffLineAccountPaidActivity.class,
				detail(OffLineAccountPaidActivity.class, orderOf("G302", null)));
		awaitAccountTab(h);
		assertTrue(d.isFinishing());
	}

	@Test
	public void cancelAndEvaluateGoToLogin() {
		ObligationDetailsActivity d = start(ObligationDetailsActivity.class,
				detail(ObligationDetailsActivity.class, orderOf("G305", "0")));
		awaitText(d, R.id.obl_details_product_name, "个税筹划指南");
		BackendStandIn.dropSession(session);
		d.findViewById(R.id.cancel_order).performClick();
		Intent login = awaitStarted(d);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The cancel path tags its login start with from=1005, unlike the lists and detail, which
		// go to the account tab.
		assertEquals(1005, login.getIntExtra("from", 0));

		EvaluateActivity e = start(EvaluateActivity.class, new Intent(app(), EvaluateActivity.class)
				.putExtra("order_id", orderOf("G306", null)));
		((RatingBar) e.findViewById(R.id.activity_evaluate_rating)).setRating(5);
		e.findViewById(R.id.activity_evaluate_submit).performClick();
		// Submitting a rating with the dropped session also leads to LoginActivity and not to the
		// account tab.
		assertEquals(LoginActivity.class.getName(), awaitStarted(e).getComponent().getClassName());
	}
}
