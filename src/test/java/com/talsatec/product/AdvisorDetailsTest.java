/*
 * Drives the advisor profile screen, CtmaDetailsActivity, started with only a ctmaId extra. For
 * E201 it checks the profile fields and the two services the server returns. It also checks that
 * tapping a service starts AgreementActivity carrying that service as a Product with HomePageTag
 * "2". For an unknown id it checks that the server's message and the common error view appear, and
 * that the screen closes only after a delay.
 */
package com.talsatec.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.model.Product;
import com.talsatec.ui.product.AgreementActivity;
import com.talsatec.ui.product.CtmaDetailsActivity;

import java.util.List;

import org.junit.Test;

public class AdvisorDetailsTest extends ProductTestBase {

	/** Opened as an advisor's name in an answer or an order opens it. */
	static CtmaDetailsActivity open(String ctmaId) {
		Intent start = new Intent(app(), CtmaDetailsActivity.class).putExtra("ctmaId", ctmaId);
		return start(CtmaDetailsActivity.class, start);
	}

	@Test
	public void showsTheProfileAndServicesAndOpensAService() {
		CtmaDetailsActivity a = open("E201");
		ListView services = a.findViewById(R.id.ctma_details_layout_listview);
		awaitTexts(services, R.id.prolist_item_name, List.of("公司注册", "小规模代理记账"));
		assertEquals("王明", text(a, R.id.ctma_details_layout_info_text_name));
		assertEquals("13700000001", text(a, R.id.ctma_details_layout_info_address));
		assertEquals("12年", text(a, R.id.ctma_details_layout_info_experience));
		assertEquals("示例会计师事务所", text(a, R.id.ctma_details_layout_info_unit));
		assertEquals("公司注册、代理记账", text(a, R.id.ctma_details_layout_info_territory));

		// Position 1 is expected to resolve to goods G303, which the started Intent carries as a
		// Product.
		services.performItemClick(null, 1, 0);
		Intent next = awaitStarted(a);
		assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("HomePageTag"));
		assertEquals("G303", ((Product) next.getSerializableExtra("mChooseCTMA")).getProductId());
	}

	@Test
	public void anUnknownAdvisorShowsTheMessageAndCloses() {
		CtmaDetailsActivity a = open("E999");
		awaitToast("该财税师不存在");
		assertTrue(shown(a.findViewById(R.id.layout_common_error)));
		// Right after the toast the screen is still open. It is finishing only after 3000 ms of
		// idle time, so the close is delayed and not immediate.
		assertFalse(a.isFinishing());
		idleFor(3000);
		assertTrue(a.isFinishing());
	}
}
