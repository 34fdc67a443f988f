/*
 * Robolectric tests of HomeActivity's first tab: loading the city's home page from BackendStandIn
 * into banners, categories and product rows; the gift and phone actions; the error view and its
 * retry; banner links; BannerAdapter in loop mode; and the city picker. loadedHome is the shared
 * entry point. It idles until the product ListView has an adapter, and from that point the tests
 * read rows and banners directly.
 */
package com.talsatec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.adapter.BannerAdapter;
import com.talsatec.model.Advertisement;
import com.talsatec.model.Banner;
import com.talsatec.model.HomeProduct;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.CitysActivity;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.product.AgreementActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ShopHomeTest extends AppTest {

	/** Home as the app starts it, once the home page of the city has been bound. */
	static HomeActivity loadedHome() {
		HomeActivity home = home();
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		idleUntil(() -> rows.getAdapter() != null);
		return home;
	}

	@Test
	public void homePageOfTheCityShowsBannersCategoriesRowsGiftAndPhone() {
		HomeActivity home = loadedHome();
		// The first load sends the default city code. Requests are logged as scheme, method, host,
		// and path with query.
		assertTrue(BackendStandIn.requests().contains("http GET appserver.example /api/index/main-new?cityCode=000100010001"));
		assertEquals("工商注册", text(home.getWindow().getDecorView(), R.id.service_finance_textview));
		assertEquals("财税咨询", text(home.getWindow().getDecorView(), R.id.service_financing_textview));
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.add(((HomeProduct) rows.getAdapter().getItem(i)).getProductName());
		}
		// each recommended list: its title row, its products in the city (P106 is Shanghai only), a footer row
		assertEquals(List.of("热门推荐", "个税筹划指南", "公司注册", "小规模代理记账", "热门推荐", "新手必备", "财税入门课程", "企业税务筹划方案", "新手必备"), names);
		// ViewFlow reports Integer.MAX_VALUE items, the looping count, not the number of banners.
		assertEquals(Integer.MAX_VALUE, ((ViewFlow) home.findViewById(R.id.fragment_caishuijie_viewflow)).getAdapter().getCount());

		home.findViewById(R.id.fragment_home_page_gift_bag).performClick();
		Intent gift = shadowOf(home).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), gift.getComponent().getClassName());
		// The gift opens AgreementActivity with tag "3" and passes advertisement G303 whole as a
		// Serializable extra.
		assertEquals("3", gift.getStringExtra("HomePageTag"));
		assertEquals("G303", ((Advertisement) gift.getSerializableExtra("bigPageAge")).getId());

		home.findViewById(R.id.fragment_caishuijie_right_linear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog text ends with the service number. Its OK button starts ACTION_CALL with that
		// number as a tel: uri and then dismisses the dialog.
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.common_dialog_content).endsWith("400-000-0000"));
		dialog.findViewById(R.id.common_dialog_ok).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void anUnreachableServerShowsTheErrorViewAndItsTapRetries() throws Exception {
		// With BackendStandIn stopped, the first load fails, so the error view and its image show
		// in place of the content.
		BackendStandIn.stop();
		HomeActivity home = home();
		View error = home.findViewById(R.id.fragment_caishuijie_common_error);
		idleUntil(error::isShown);
		assertTrue(home.findViewById(R.id.fragment_caishuijie_imageview).isShown());
		BackendStandIn.start();
		// The server is restarted before the tap so the retry succeeds. The same 9 rows as a
		// normal load must then be bound and the carousel shown.
		error.performClick();
		ListView rows = (ListView) home.findViewById(R.id.fragment_caishuijie_listview);
		idleUntil(() -> rows.getAdapter() != null);
		assertTrue(!error.isShown());
		assertTrue(home.findViewById(R.id.fragment_caishuijie_carousel_layout).isShown());
		assertEquals(9, rows.getAdapter().getCount());
	}

	@Test
	public void aBannerWithALinkOpensItsPage() {
		HomeActivity home = loadedHome();
		ViewFlow banners = (ViewFlow) home.findViewById(R.id.fragment_caishuijie_viewflow);
		// The selected banner of the first reply carries a link. Its click opens WebViewActivity
		// with that url and an empty title.
		banners.getSelectedView().performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = start(WebViewActivity.class, page);
		WebView view = (WebView) web.findViewById(R.id.webview_html);
		assertEquals("http://server.example/static/html/banner-1.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("", text(web.getWindow().getDecorView(), R.id.titlebar_talsatec_title));
	}

	@Test
	public void aLoopingBannerListFilledAfterItsAdapterIsMadeShowsItsBanners() {
		HomeActivity home = loadedHome();
		ArrayList<Banner> banners = new ArrayList<>();
		// The adapter is built over an empty list that is filled afterwards. The test passes only
		// if the adapter sees the two banners added later.
		BannerAdapter adapter = new BannerAdapter(home, banners).setLoop(true);
		Banner link = new Banner();
		link.setSkip("1");
		link.setSkipUrl("http://server.example/static/html/banner-2.html");
		banners.add(new Banner());
		banners.add(link);
		// With two banners, loop position 3 lands on index 1, the banner with the link, so its
		// click starts a page with that url.
		adapter.getView(3, null, null).performClick();
		assertEquals("http://server.example/static/html/banner-2.html", shadowOf(home).getNextStartedActivity().getStringExtra("weburl"));
	}

	@Test
	public void theCityPickerListsTheCitiesAndTheChoiceIsSavedAndShownInTheTitle() {
		HomeActivity home = loadedHome();
		home.findViewById(R.id.talsatec_index_title_left_linear).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// The city picker uses request code 10001 and returns result code 10002.
		assertEquals(10001, pick.requestCode);
		CitysActivity cities = start(CitysActivity.class, pick.intent);
		idleFor(1000);
		ListView list = (ListView) cities.findViewById(R.id.activity_citys_listview);
		assertEquals(4, list.getAdapter().getCount());
		// Picking position 1 of the four cities saves both its name and cityIndex 1 before the
		// picker finishes.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(cities.isFinishing());
		assertEquals(10002, shadowOf(cities).getResultCode());
		assertEquals("上海", SharedPrefsUtils.getString(app(), "chooseCityName"));
		assertEquals(1, SharedPrefsUtils.getInt(app(), "cityIndex"));
		// Handing the picker's result back to home is what updates the title text.
		shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("上海", text(home.getWindow().getDecorView(), R.id.talsatec_index_title_left_text));
	}
}
