/*
 * Tests ProListActivity, the product list opened with a home category code, against BackendStandIn
 * data. open first stores the city list in shared preferences, the way the home tab caches it,
 * because the city popup lists those entries. popup and row reach into Robolectric's latest popup
 * window to tap city and category entries. The tests cover city and price filtering, narrowing
 * through the root and child category menus, and tapping a row far down a scrolled menu. They also
 * cover XListView paging with its footer hint, including how a refresh or a load more that fails
 * resets it.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talsatec.activity.R;
import com.talsatec.model.Product;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.product.ChooseCTMAActivity;
import com.talsatec.ui.product.ProListActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.xlistview.XListView;

import java.util.List;

import org.junit.Test;

public class ProductListTest extends ProductTestBase {

	/**
	 * A minimal city response with code 0 and two cities, so the city popup shows 北京 at row 0 and
	 * 上海 at row 1.
	 */
	static final String CITIES = "{\"code\":0,\"data\":[{\"code\":\"000100010001\",\"cname\":\"北京\"},"
			+ "{\"code\":\"000100020001\",\"cname\":\"上海\"}]}";

	/** Opened as a home category button opens it, with the city list cached by the home tab. */
	static ProListActivity open(String categoryCode) {
		SharedPrefsUtils.putString(app(), "homePageCityList", CITIES);
		Intent start = new Intent(app(), ProListActivity.class).putExtra("productId", categoryCode);
		return start(ProListActivity.class, start);
	}

	static void awaitNames(ListView list, List<String> expected) {
		awaitTexts(list, R.id.prolist_item_name, expected);
	}

	@Test
	public void listsProductsOfTheHomeCategoryThenFiltersByCityAndPrice() {
		ProListActivity a = open("001");
		ListView list = a.findViewById(R.id.activity_prolist_listview);
		// Category 001 yields a single product, and the service title shows that category's name.
		awaitNames(list, List.of("公司注册"));
		assertEquals("工商注册", text(a, R.id.activity_prolist_title_service));

		a.findViewById(R.id.activity_prolist_title_city).performClick();
		assertTrue(popup().isShowing());
		View shanghai = row(R.id.rootcategory, 1);
		assertEquals("上海", text(shanghai.findViewById(R.id.name)));
		shanghai.performClick();
		// Choosing a city drops the category filter: the list widens to six products and the
		// service title falls back to its default label.
		awaitNames(list, List.of("公司注册", "小规模代理记账", "个税筹划指南", "企业税务筹划方案", "财税入门课程", "上门财税咨询"));
		assertEquals("上海", text(a, R.id.activity_prolist_title_city));
		assertEquals("服务类型", text(a, R.id.activity_prolist_title_service));

		a.findViewById(R.id.activity_prolist_title_price).performClick();
		// The price title reorders the same six products by the prices the server gives them.
		awaitNames(list, List.of("财税入门课程", "个税筹划指南", "企业税务筹划方案", "上门财税咨询", "公司注册", "小规模代理记账"));

		// The XListView header takes position 0, so position 2 is the second sorted product,
		// 个税筹划指南, which is P103.
		list.performItemClick(null, 2, 0);
		Intent next = awaitStarted(a);
		assertEquals(ChooseCTMAActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P103", ((Product) next.getSerializableExtra("productId")).getProductId());
		// The code of the chosen city 上海, taken from CITIES, is forwarded to the advisor choice.
		assertEquals("000100020001", next.getStringExtra("homePageCityList"));
	}

	static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** Row i of a popup list, as laid out on screen. */
	static View row(int listId, int i) {
		ListView popup = popup().getContentView().findViewById(listId);
		idleUntil(() -> popup.getChildCount() > i);
		return popup.getChildAt(i);
	}

	@Test
	public void categoryMenuNarrowsToASubCategory() {
		ProListActivity a = open("0");
		ListView list = a.findViewById(R.id.activity_prolist_listview);
		awaitNames(list, List.of("公司注册", "小规模代理记账", "个税筹划指南", "企业税务筹划方案", "财税入门课程"));
		a.findViewById(R.id.activity_prolist_title_service).performClick();
		// Tapping row 2 of the root menu fills the child menu and keeps the popup open.
		View bookkeeping = row(R.id.rootcategory, 2);
		assertEquals("代理记账", text(bookkeeping.findViewById(R.id.name)));
		bookkeeping.performClick();
		assertTrue(popup().isShowing());
		View small = row(R.id.childcategory, 1);
		assertEquals("小规模记账", text(small.findViewById(R.id.name)));
		small.performClick();
		awaitNames(list, List.of("小规模代理记账"));
		// A long child name is cut in the title: 小规模记账 has five characters, so it shows its first
		// four followed by "...".
		assertEquals("小规模记...", text(a, R.id.activity_prolist_title_service));
	}

	@Test
	public void aCategoryTappedInTheScrolledMenuIsChosen() {
		// With 30 categories added, the root menu holds 35 rows, so position 34 is the last one,
		// labelled 类别 30.
		BackendStandIn.addCategories(30);
		ProListActivity a = open("0");
		awaitNames(a.findViewById(R.id.activity_prolist_listview), List.of("公司注册", "小规模代理记账", "个税筹划指南", "企业税务筹划方案", "财税入门课程"));
		a.findViewById(R.id.activity_prolist_title_service).performClick();
		ListView menu = popup().getContentView().findViewById(R.id.rootcategory);
		idleUntil(() -> menu.getChildCount() > 0);
		menu.setSelection(34);
		idleUntil(() -> menu.getLastVisiblePosition() == 34);
		// Once position 34 is the last visible row, it is the last laid-out child. This checks
		// that a tap in a scrolled menu picks the scrolled position and not the child index.
		View last = menu.getChildAt(menu.getChildCount() - 1);
		assertEquals("类别 30", text(last.findViewById(R.id.name)));
		last.performClick();
		assertEquals("类别 30", text(a, R.id.activity_prolist_title_service));
	}

	@Test
	public void loadMoreAddsPagesUntilTheLast() {
		// Twelve added products plus the five served make 17: a page of 10, then 7 on page 2, with
		// 注册服务 12 last at index 16.
		BackendStandIn.addProducts(12);
		ProListActivity a = open("0");
		XListView list = a.findViewById(R.id.activity_prolist_listview);
		idleUntil(() -> texts(list, R.id.prolist_item_name).size() == 10);
		assertEquals("查看更多", footer(list));
		loadMore(list);
		idleUntil(() -> texts(list, R.id.prolist_item_name).size() == 17);
		assertEquals("注册服务 12", texts(list, R.id.prolist_item_name).get(16));
		assertEquals("没有更多数据啦", footer(list));
		// The second page is requested with curr=2.
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.contains("product/search") && r.contains("curr=2")));
		BackendStandIn.stop();
		// A refresh with the server down shows the error view and turns the footer hint from its
		// last-page text back to 查看更多.
		a.onRefresh();
		idleUntil(() -> shown(a, R.id.activity_prolist_error));
		assertEquals("查看更多", footer(list));
	}

	@Test
	public void aFailedLoadMoreStopsLoading() {
		BackendStandIn.addProducts(12);
		ProListActivity a = open("0");
		XListView list = a.findViewById(R.id.activity_prolist_listview);
		idleUntil(() -> texts(list, R.id.prolist_item_name).size() == 10);
		BackendStandIn.stop();
		loadMore(list);
		// Right after the tap the footer shows its loading hint. Once the failure arrives the hint
		// must return to 查看更多 and not stay on loading.
		assertEquals("正在加载...", footer(list));
		idleUntil(() -> shown(a, R.id.activity_prolist_error));
		assertEquals("查看更多", footer(list));
	}
}
