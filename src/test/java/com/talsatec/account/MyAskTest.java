/*
 * Tests the my-asks list and its details screen. The first test posts 12 questions straight to
 * BackendStandIn over HTTP with the session from logIn. It then checks that the list fills 10
 * rows, reaches 12 after load more, and opens a row's details. The second test opens the details
 * of the preset question Q1 and reads its answers.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talsatec.activity.R;
import com.talsatec.model.answer.Answer;
import com.talsatec.model.ask.MyAskItem;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.MyAskActivity;
import com.talsatec.ui.account.MyAskDetailsActivity;
import com.talsatec.view.xlistview.XListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;

/** My asks with load more, and an ask's details with its answers. */
public class MyAskTest extends AccountTestBase {

	/**
	 * setDoOutput makes HttpURLConnection send a POST, and writing the body before getResponseCode
	 * is what sends it. The body is form-encoded, with sessionId and URL-encoded content. Only a
	 * 200 reply passes.
	 */
	private static void ask(String session, String content) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://appserver.example/app/question/add").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("sessionId=" + session + "&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void myAsksLoadMoreAndOpenDetails() throws Exception {
		String session = logIn();
		for (int i = 1; i <= 12; i++) {
			ask(session, "我的问题 " + i);
		}
		MyAskActivity a = start(MyAskActivity.class, 1002);
		XListView list = (XListView) a.findViewById(R.id.myask_listview);
		awaitRows(list, 10);
		loadMore(list);
		awaitRows(list, 12);

		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.startsWith("https GET appserver.example /api/question/my-ask?")));
		// Position 0 is the list's header, and items start at position 1, so the first question is
		// read and tapped at 1.
		list.performItemClick(null, 0, 0);
		MyAskItem first = (MyAskItem) list.getItemAtPosition(1);
		list.performItemClick(null, 1, 0);
		MyAskDetailsActivity d = start(MyAskDetailsActivity.class, awaitStarted(a));
		assertEquals(first.getContent(), text(d, R.id.myask_item_content));
		// A question posted moments ago has no answers, so the empty-message view shows its tip.
		idleUntil(() -> shown(d, R.id.no_details_ask_msg));
		assertEquals("暂无回答", text(d, R.id.common_no_message_tip));
	}

	@Test
	public void detailsShowTheAnswers() {
		Map<String, Object> q1 = BackendStandIn.questions().stream().filter(q -> "Q1".equals(q.get("id"))).findFirst().get();
		Intent i = new Intent(app(), MyAskDetailsActivity.class);
		i.putExtra("date", (String) q1.get("createTime"));
		i.putExtra("content", (String) q1.get("content"));
		i.putExtra("questionId", "Q1");
		MyAskDetailsActivity d = start(MyAskDetailsActivity.class, i);
		XListView list = (XListView) d.findViewById(R.id.myask_details_listview);
		idleUntil(() -> rows(list) != -1);
		// Q1 has two answers in BackendStandIn's data, and the first of them is at position 1,
		// after the header.
		assertEquals(2, rows(list));
		assertEquals("年终奖可以单独计税，也可以并入综合所得。", ((Answer) list.getItemAtPosition(1)).getContent());
		assertEquals("年终奖怎么计税？", text(d, R.id.myask_item_content));
	}
}
