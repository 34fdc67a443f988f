/*
 * Tests SpecialProductActivity, the list behind a home recommendation, opened with a city code, a
 * recommendId and a title. It checks the title and the products served for R01. Tapping a row must
 * start ChooseCTMAActivity with the product as plain string extras and HomePageTag "1", the form
 * ChooseAdvisorTest uses for its empty case. Load more must add pages until the server's total is
 * shown.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.product.ChooseCTMAActivity;
import com.talsatec.ui.product.SpecialProductActivity;
import com.talsatec.view.xlistview.XListView;

import java.util.List;

import org.junit.Test;

public class SpecialProductTest extends ProductTestBase {

	/** Opened as the footer of a home recommend list opens it. */
	static SpecialProductActivity open(String recommendId, String title) {
		Intent start = new Intent(app(), SpecialProductActivity.class).putExtra("cityCode", "000100010001")
				.putExtra("recommendId", recommendId).putExtra("specitaltitle", title);
		return start(SpecialProductActivity.class, start);
	}

	@Test
	public void listsTheRecommendedProductsAndOpensTheAdvisorChoice() {
		SpecialProductActivity a = open("R01", "热门推荐");
		assertEquals("热门推荐", text(a, R.id.titlebar_talsatec_title));
		ListView list = a.findViewById(R.id.product_listview);
		awaitTexts(list, R.id.sp_pro_name, List.of("个税筹划指南", "公司注册", "小规模代理记账"));

		// Position 0 is the list header, so nothing starts; position 2 is the second product,
		// 公司注册, which is P101.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		list.performItemClick(null, 2, 0);
		Intent next = awaitStarted(a);
		assertEquals(ChooseCTMAActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P101", next.getStringExtra("productId"));
		assertEquals("公司注册", next.getStringExtra("productName"));
		assertEquals("公司注册：一站式办理公司注册", next.getStringExtra("productDesc"));
		assertEquals("1", next.getStringExtra("HomePageTag"));
		assertEquals("000100010001", next.getStringExtra("homePageCityList"));
	}

	@Test
	public void loadMoreAddsThePagesUntilTheTotalIsShown() {
		// Twelve added products plus the three served make 15: a page of 10, then 5. A third load
		// finds none and shows the no-more toast and footer hint.
		BackendStandIn.addProducts(12);
		SpecialProductActivity a = open("R01", "热门推荐");
		XListView list = a.findViewById(R.id.product_listview);
		idleUntil(() -> texts(list, R.id.sp_pro_name).size() == 10);
		loadMore(list);
		// The 2000 ms idle lets the list's delayed load run before the row count is checked.
		idleFor(2000);
		idleUntil(() -> texts(list, R.id.sp_pro_name).size() == 15);
		loadMore(list);
		idleFor(2000);
		awaitToast(a.getString(R.string.no_more_data));
		assertEquals("没有更多数据啦", footer(list));
	}
}
