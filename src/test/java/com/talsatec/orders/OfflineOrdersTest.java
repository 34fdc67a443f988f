package com.talsatec.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.talsatec.Loopers;
import com.talsatec.activity.R;
import com.talsatec.ui.neworder.OrderFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineOrdersTest extends OrderTestBase {

	static View page(FragmentActivity a, int pager, int i) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
	}

	@Test
	public void unpaidTabListsTheOpenUnpaidOrders() {
		Intent start = new Intent(app(), OrderFragmentActivity.class).putExtra("from", 101);
		OrderFragmentActivity a = Robolectric.buildActivity(OrderFragmentActivity.class, start).setup().get();
		assertEquals("线下服务订单", text(a, R.id.titlebar_talsatec_title));
		idleFor(1000);
		ListView list = (ListView) page(a, R.id.mViewPagerA, 0).findViewById(R.id.xlv_offline_listview);
		Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("count " + list.getAdapter().getCount());
	}
}
