package com.talsatec.ui.asklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.view.CircleFlowIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomePageErrorTest extends AppTest {

	@Test
	public void aRefusedHomePageDismissesTheLoadingAndShowsTheErrorView() {
		HomeActivity home = home();
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		idleUntil(() -> rows.getAdapter() != null);
		CaishuijieFragment fragment = (CaishuijieFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);

		// The request log below confirms that this city code reached main-new.
		fragment.loadMainPage("000999990001");
		// The dialog is already showing right after the call, before any looper task runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View error = home.findViewById(R.id.fragment_caishuijie_common_error);
		idleUntil(error::isShown);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(BackendStandIn.requests().contains("http GET appserver.example /api/index/main-new?cityCode=000999990001"));
	}

	@Test
	public void aSecondLoadReplacesTheRowsAndBanners() {
		HomeActivity home = home();
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		idleUntil(() -> rows.getAdapter() != null);
		Object first = rows.getAdapter();
		((CaishuijieFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content)).loadMainPage("000100010001");
		// The test waits for a new adapter object, because the second load replaces the adapter
		// instead of updating it.
		idleUntil(() -> rows.getAdapter() != first);
		assertEquals(9, rows.getAdapter().getCount());
		assertEquals(2, ((CircleFlowIndicator) home.findViewById(R.id.fragment_caishuijie_viewflowindic)).getCount());
	}

	@Test
	public void aHomePageWithNoProductsDismissesTheLoadingAndShowsTheEmptyView() {
		// The list is cleared before home() so that the very first load finds no recommendations.
		BackendStandIn.clearRecommends();
		HomeActivity home = home();
		View empty = home.findViewById(R.id.fragment_caishuijie_no_message);
		idleUntil(empty::isShown);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
