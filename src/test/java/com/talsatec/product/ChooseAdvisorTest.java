/*
 * Tests ChooseCTMAActivity, the list of advisors offering one product. It is opened either from a
 * home product row (a HomeProduct under productId, HomePageTag "0") or from a special list (plain
 * string extras, HomePageTag "1"). The tests cover the sort radios and the orderBy values they
 * send to goods/search, opening a row's service details, and opening the description page. They
 * also cover the error view that reloads on tap, the empty view, and paging through
 * onFooterRefresh until the server runs out. Expected names and orders come from what
 * BackendStandIn serves for P101 and P102.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.model.ChooseCtmaDetail;
import com.talsatec.model.HomeProduct;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.product.AgreementActivity;
import com.talsatec.ui.product.ChooseCTMAActivity;
import com.talsatec.view.PullToRefreshView;

import java.util.List;

import org.junit.Test;

public class ChooseAdvisorTest extends ProductTestBase {

	/** Opened as a product row of the home list opens it. */
	static ChooseCTMAActivity openFromHome(String productId, String name) {
		HomeProduct product = new HomeProduct();
		product.setProductId(productId);
		product.setProductName(name);
		product.setProductInfo(name + "简介");
		Bundle extras = new Bundle();
		extras.putSerializable("productId", product);
		extras.putString("homePageCityList", "000100010001");
		Intent start = new Intent(app(), ChooseCTMAActivity.class).putExtras(extras).putExtra("HomePageTag", "0");
		return start(ChooseCTMAActivity.class, start);
	}

	static void sortBy(ChooseCTMAActivity a, int radio, ListView list, List<String> expected) {
		a.findViewById(radio).performClick();
		awaitTexts(list, R.id.choose_ctma_layout_item_user_name, expected);
	}

	@Test
	public void listsTheAdvisorsInEachSortOrderAndOpensTheServiceDetails() {
		ChooseCTMAActivity a = openFromHome("P102", "小规模代理记账");
		assertEquals("小规模代理记账", text(a, R.id.choose_ctma_layout_agreement_title));
		ListView list = a.findViewById(R.id.activity_choose_ctma_list_view);
		// In the default order 王明 comes first; each other sort shows the two advisors of P102 the
		// other way round.
		awaitTexts(list, R.id.choose_ctma_layout_item_user_name, List.of("王明", "张丽"));
		sortBy(a, R.id.choose_reputation, list, List.of("张丽", "王明"));
		sortBy(a, R.id.choose_default, list, List.of("王明", "张丽"));
		sortBy(a, R.id.choose_price, list, List.of("张丽", "王明"));
		sortBy(a, R.id.choose_default, list, List.of("王明", "张丽"));
		sortBy(a, R.id.choose_experience, list, List.of("张丽", "王明"));
		// Four sort choices map to orderBy 0 to 3. requests() holds the raw request strings the
		// server saw, so the check matches on substrings.
		for (int orderBy = 0; orderBy < 4; orderBy++) {
			String sent = "orderBy=" + orderBy;
			assertTrue(sent, BackendStandIn.requests().stream().anyMatch(r -> r.contains("goods/search") && r.contains(sent)));
		}

		// Row 0 in the default order is 王明's offer, goods G304.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = awaitStarted(a);
		assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("G304", ((ChooseCtmaDetail) next.getSerializableExtra("mChooseCTMA")).getGoodsId());
		assertEquals("小规模代理记账", next.getStringExtra("mAgreementName"));
		assertEquals("0", next.getStringExtra("HomePageTag"));

		a.findViewById(R.id.activity_choose_ctma_agreement_layout).performClick();
		next = awaitStarted(a);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("服务说明", next.getStringExtra("webtitle"));
		// The description page URL is built from the productId of the HomeProduct, here P102.
		assertEquals("https://api.server.example/app/product/service?productId=P102", next.getStringExtra("weburl"));
	}

	@Test
	public void showsTheErrorViewWhichRetriesAndTheEmptyView() throws Exception {
		// Opening with the server stopped makes the first load fail and show the error view;
		// restarting before the tap lets the retry succeed.
		BackendStandIn.stop();
		ChooseCTMAActivity a = openFromHome("P101", "公司注册");
		View error = a.findViewById(R.id.activity_choose_ctma_common_error);
		idleUntil(() -> shown(error));
		BackendStandIn.start();
		error.performClick();
		ListView list = a.findViewById(R.id.activity_choose_ctma_list_view);
		awaitTexts(list, R.id.choose_ctma_layout_item_user_name, List.of("王明", "李华"));
		assertFalse(shown(error));

		// The special-list entry passes the product as plain strings. P999 has no advisors, so the
		// empty view shows while the title still comes from productName.
		Intent special = new Intent(app(), ChooseCTMAActivity.class).putExtra("HomePageTag", "1").putExtra("productId", "P999")
				.putExtra("productName", "无人提供的服务").putExtra("productDesc", "").putExtra("homePageCityList", "000100010001");
		ChooseCTMAActivity b = start(ChooseCTMAActivity.class, special);
		idleUntil(() -> shown(b.findViewById(R.id.activity_choose_ctma_common_no_message)));
		assertEquals("无人提供的服务", text(b, R.id.choose_ctma_layout_agreement_title));
	}

	@Test
	public void pullingForMoreAddsTheNextPageUntilTheLast() {
		// Ten added goods plus the two P101 already has make 12. That gives a first page of 10 and
		// a second page of 2.
		BackendStandIn.addGoods("P101", 10);
		ChooseCTMAActivity a = openFromHome("P101", "公司注册");
		ListView list = a.findViewById(R.id.activity_choose_ctma_list_view);
		idleUntil(() -> texts(list, R.id.choose_ctma_layout_item_user_name).size() == 10);
		PullToRefreshView footer = a.findViewById(R.id.main_pull_refresh_view);
		// Called directly instead of dragging the pull view; the 3000 ms idle lets the delayed
		// page load run.
		a.onFooterRefresh(footer);
		idleFor(3000);
		idleUntil(() -> texts(list, R.id.choose_ctma_layout_item_user_name).size() == 12);
		a.onFooterRefresh(footer);
		idleFor(3000);
		// A third request finds nothing past row 12 and raises the no-more-data toast.
		awaitToast("没有更多数据啦!");
	}
}
