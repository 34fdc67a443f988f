/*
 * Robolectric tests of HomeActivity's four-tab frame: switching tabs with their label colours, the
 * double back press that exits the process, and AppManager.navigate, which finishes the screens
 * above home and switches its tab. assertTab numbers tabs 1 to 4 and checks index i of the
 * parallel arrays against tab i + 1.
 */
package com.talsatec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.WebViewActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeFrameTest extends AppTest {
	/**
	 * Index i of TABS, LABELS and PAGES holds tab i + 1's button, its label, and a view that only
	 * its fragment has.
	 */
	private static final int[] TABS = {R.id.tab_caishuijei, R.id.tab_ask, R.id.tab_info, R.id.tab_account};
	private static final int[] LABELS = {R.id.caishuijei_text, R.id.ask_text, R.id.info_text, R.id.account_text};
	/** A view of each tab's fragment. */
	private static final int[] PAGES = {R.id.fragment_caishuijie_title, R.id.navigation_talsatec_ask_title,
			R.id.fragment_info_viewpager, R.id.fragment_account_none};

	/** Only the tab's page is shown, and only its label is red. */
	static void assertTab(HomeActivity home, int tab) {
		int red = home.getResources().getColor(R.color.home_text_red);
		for (int i = 0; i < 4; i++) {
			View page = home.findViewById(PAGES[i]);
			// A page view is null when its fragment was never created, and null counts as not
			// shown. For tab 3, only i == 2 may be shown.
			assertEquals("page " + (i + 1), i == tab - 1, page != null && page.isShown());
			// Colours are compared with the resolved home_text_red value, so any other colour
			// counts as inactive.
			assertEquals("label " + (i + 1), i == tab - 1, ((TextView) home.findViewById(LABELS[i])).getCurrentTextColor() == red);
		}
	}

	@Test
	public void theFourTabsSwitchAndTheirStylesFollow() {
		HomeActivity home = home();
		assertTab(home, 1);
		// The sequence returns to tabs 2 and 1, so fragments that were hidden earlier must show
		// again, not only newly created ones.
		for (int tab : new int[] {2, 3, 4, 2, 1}) {
			home.findViewById(TABS[tab - 1]).performClick();
			idleFor(0);
			assertTab(home, tab);
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesTheApp() {
		HomeActivity home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed, shows the toast, and leaves the activity open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		SecurityManager old = System.getSecurityManager();
		// A SecurityManager that allows everything except exit turns System.exit into a
		// SecurityException. The test JVM stays alive and the exit status can be read from the
		// message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without exit being blocked.
			System.setSecurityManager(old);
		}
		// The exception cuts the handler short at the exit call, so a finishing activity shows
		// that finish ran before exit.
		assertTrue(home.isFinishing());
	}

	@Test
	public void navigateFinishesEveryScreenButHomeAndSwitchesTheTab() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				new Intent(app(), HomeActivity.class)).setup();
		HomeActivity home = controller.get();
		// Home goes behind the next screen as it does in the app: paused, its state saved, stopped.
		controller.pause().saveInstanceState(new Bundle()).stop();
		Activity web = start(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
				.putExtra("weburl", "http://server.example/static/html/banner-1.html").putExtra("webtitle", "t"));
		// navigate(4) runs while home is stopped and the web screen is on top. Only home may
		// survive, with tab 4 selected.
		AppManager.getInstance().navigate(4);
		// Brings home back to the foreground before its views are checked.
		controller.restart().resume();
		idleFor(0);
		assertTrue(web.isFinishing());
		assertTrue(!home.isFinishing());
		assertTab(home, 4);
	}
}
