package com.talsatec.ui.asklist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomePageErrorTest extends AppTest {

	@Test
	public void aRefusedHomePageDismissesTheLoadingAndShowsTheErrorView() {
		HomeActivity home = home();
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		idleUntil(() -> rows.getAdapter() != null);
		CaishuijieFragment fragment = (CaishuijieFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);

		fragment.loadMainPage("000999990001");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View error = home.findViewById(R.id.fragment_caishuijie_common_error);
		idleUntil(error::isShown);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(BackendStandIn.requests().contains("http GET appserver.example /api/index/main-new?cityCode=000999990001"));
	}
}
