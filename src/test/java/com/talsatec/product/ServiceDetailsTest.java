/*
 * Tests AgreementActivity, the service details of one goods, for each way it is opened. It can
 * receive a ChooseCtmaDetail under mChooseCTMA (advisor choice, HomePageTag "0"), a Product under
 * the same key (advisor profile, "2"), or an Advertisement under bigPageAge (gift package, "3").
 * It checks the advisor and goods fields, the service list, the description page loaded in the
 * WebView, and the comment tab with its load-more footer. It also checks the message and error
 * view for unknown goods. Expected texts are those BackendStandIn serves for G303, G305 and G999.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.Advertisement;
import com.talsatec.model.ChooseCtmaDetail;
import com.talsatec.model.Comment;
import com.talsatec.model.Product;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.product.AgreementActivity;

import java.util.List;

import org.junit.Test;

public class ServiceDetailsTest extends ProductTestBase {

	/** Opened as a row of the advisor choice opens it. */
	static AgreementActivity open(String goodsId, String productName) {
		ChooseCtmaDetail chosen = new ChooseCtmaDetail();
		chosen.setGoodsId(goodsId);
		Intent start = new Intent(app(), AgreementActivity.class).putExtra("mChooseCTMA", chosen)
				.putExtra("mAgreementName", productName).putExtra("HomePageTag", "0");
		return start(AgreementActivity.class, start);
	}

	@Test
	public void showsTheGoodsDetailDescriptionAndComments() {
		AgreementActivity a = open("G305", "个税筹划指南");
		// Waiting for the advisor name is the only wait; the other fields are asserted at once, so
		// the same load is expected to have filled them.
		awaitText(a, R.id.ctma_info_layout_text_name, "李华");
		assertEquals("服务名称：个税筹划指南", text(a, R.id.ctma_info_layout_text_service_name));
		assertEquals("服务价格：¥99", text(a, R.id.ctma_info_layout_text_price));
		assertEquals("线上服务：资料下载、邮件发送", text(a, R.id.ctma_info_layout_text_service_mode));
		assertEquals("全款", text(a, R.id.ctma_info_layout_text_buy_mode));
		assertEquals("共完成10单，满意度95%", text(a, R.id.ctma_info_layout_text_state));
		assertEquals("平台担保交易，服务完成后结算", text(a, R.id.ctma_info_layout_text_compensation));
		assertEquals("购买", text(a, R.id.service_activity_layout_buy_text));
		assertEquals("全款", text(a, R.id.service_activity_layout_price_text));
		assertEquals("¥99", text(a, R.id.service_activity_layout_price_num));
		ListView services = a.findViewById(R.id.service_activity_layout_listview);
		assertEquals(List.of("个税筹划表格", "个税筹划指南", "讲解视频"), texts(services, R.id.details_ctma_service_name));
		WebView page = a.findViewById(R.id.service_activity_layout_webview);
		// The description page is keyed by the product P103 that G305 belongs to, not by the goods
		// id.
		assertEquals("https://api.server.example/app/product/service?productId=P103", shadowOf(page).getLastLoadedUrl());

		a.findViewById(R.id.service_activity_layout_evaluate).performClick();
		ListView comments = a.findViewById(R.id.service_activity_layout_evaluate_listview);
		awaitTexts(comments, R.id.activity_evaluate_listview_item_desc, List.of("表格很实用", "资料很全，帮助很大"));
		// Names are read in the same row order as the descriptions above.
		assertEquals(List.of("税友乙", "税友甲"), texts(comments, R.id.activity_evaluate_listview_item_name));
		// a comment with no name, bound into the row of a named one, shows no name
		((Comment) comments.getAdapter().getItem(1)).setNickName("");
		// Row 0's view is passed in as convertView, so the adapter rebinds it; the empty nickname
		// must replace the name that row showed and not leave it in place.
		View row = comments.getAdapter().getView(1, comments.getAdapter().getView(0, null, comments), comments);
		assertEquals("", text(row, R.id.activity_evaluate_listview_item_name));
	}

	@Test
	public void commentsLoadMorePageByPage() {
		// Twenty added comments plus the two served make 22, loaded in pages of 10, 10 and 2.
		BackendStandIn.addComments("G305", 20);
		AgreementActivity a = open("G305", "个税筹划指南");
		awaitText(a, R.id.ctma_info_layout_text_name, "李华");
		a.findViewById(R.id.service_activity_layout_evaluate).performClick();
		ListView comments = a.findViewById(R.id.service_activity_layout_evaluate_listview);
		for (int shown : new int[] {10, 20}) {
			idleUntil(() -> texts(comments, R.id.activity_evaluate_listview_item_desc).size() == shown);
			// The load-more row is a single footer; at adapter position shown, for example 10, it
			// sits right after the last comment.
			assertEquals(1, comments.getFooterViewsCount());
			TextView more = comments.getAdapter().getView(shown, null, comments).findViewById(R.id.load_more_layout_load_text);
			assertEquals("加载更多", text(more));
			more.performClick();
		}
		idleUntil(() -> texts(comments, R.id.activity_evaluate_listview_item_desc).size() == 22);
		assertEquals("资料很全，帮助很大", texts(comments, R.id.activity_evaluate_listview_item_desc).get(21));
		assertEquals(1, comments.getFooterViewsCount());
		// After the last page the same footer stays and switches to the no-more hint.
		assertEquals("没有更多数据啦", text(comments.getAdapter().getView(22, null, comments).findViewById(R.id.load_more_layout_load_text)));
	}

	@Test
	public void opensFromAnAdvisorsServiceAndFromTheGiftPackage() {
		Product service = new Product();
		service.setProductId("G303");
		service.setProductName("小规模代理记账");
		Advertisement gift = new Advertisement();
		gift.setId("G303");
		gift.setPName("代理记账大礼包");
		// Both entries name G303 through different fields (Product.productId and Advertisement.id)
		// and are expected to show the same goods in the same way.
		Intent[] starts = {new Intent(app(), AgreementActivity.class).putExtra("mChooseCTMA", service).putExtra("HomePageTag", "2"),
				new Intent(app(), AgreementActivity.class).putExtra("bigPageAge", gift).putExtra("HomePageTag", "3")};
		for (Intent start : starts) {
			AgreementActivity a = start(AgreementActivity.class, start);
			awaitText(a, R.id.ctma_info_layout_text_name, "王明");
			assertEquals("提交订单", text(a, R.id.service_activity_layout_buy_text));
			assertEquals("首付", text(a, R.id.service_activity_layout_price_text));
			// For this goods the bottom bar shows a down-payment label and a price with two
			// decimals, unlike the ¥99 form of G305.
			assertEquals("¥1800.00", text(a, R.id.service_activity_layout_price_num));
		}
	}

	@Test
	public void unknownGoodsShowTheServerMessageAndTheErrorView() {
		AgreementActivity a = open("G999", "已删除的服务");
		awaitToast("商品不存在");
		assertTrue(shown(a.findViewById(R.id.layout_common_error)));
		// The bottom bar that holds the buy button stays hidden for goods the server does not
		// know.
		assertFalse(shown(a.findViewById(R.id.service_activity_layout_bottom)));
	}
}
