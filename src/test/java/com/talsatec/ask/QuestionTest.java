/*
 * Robolectric tests of the ask tab's question flow: opening a question from AskListTest's list
 * into QuestionsAnswerActivity and paging its answers, then posting a new question from
 * AskActivity behind a login. Both tests drive the screens by clicks and check the shadowed
 * activities and BackendStandIn's recorded data.
 */
package com.talsatec.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.model.answer.Answer;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.ask.AskActivity;
import com.talsatec.ui.ask.QuestionsAnswerActivity;
import com.talsatec.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class QuestionTest extends AppTest {

	@Test
	public void aQuestionRowOpensTheQuestionWithItsAnswersAndLoadsMore() throws Exception {
		// Gives Q3 eleven answers: ten on the first load, the eleventh on load-more, and then an
		// empty page.
		BackendStandIn.addAnswers("Q3", 11);
		HomeActivity home = AskListTest.askTab();
		XListView questions = AskListTest.list(home);
		awaitRows(questions, 4);
		// The row at position 2 is the one whose intent must carry Q3.
		questions.performItemClick(questions.getChildAt(2), 2, 2);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("Q3", open.getStringExtra("askquestionid"));

		QuestionsAnswerActivity q = start(QuestionsAnswerActivity.class, open);
		View root = q.getWindow().getDecorView();
		assertEquals("个体户需要记账吗？", text(root, R.id.questions_context));
		assertEquals("税友丙的提问", text(root, R.id.titlebar_talsatec_title));
		// reply_number shows the total of 11 even though only ten rows load at first.
		assertEquals("11", text(root, R.id.reply_number));
		XListView answers = (XListView) q.findViewById(R.id.answer_listview);
		awaitRows(answers, 10);
		assertEquals("回答 1", ((Answer) answers.getItemAtPosition(1)).getContent());
		loadMore(answers);
		idleFor(1000);
		awaitRows(answers, 11);
		loadMore(answers);
		idleFor(1000);
		// The second load-more gets nothing back and shows the no_more_data toast.
		assertEquals(app().getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void askingNeedsALoginRefusesAnEmptyQuestionAndPostsOneThatIsThenListed() {
		HomeActivity home = AskListTest.askTab();
		home.findViewById(R.id.navigation_talsatec_ask_right_btn).performClick();
		// Without a session, the ask button goes to LoginActivity instead of AskActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		logIn();
		home.findViewById(R.id.navigation_talsatec_ask_right_btn).performClick();
		// After logIn, the same button starts AskActivity for a result. ask.intent is kept so it
		// can be handed back through receiveResult later.
		ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
		AskActivity a = start(AskActivity.class, ask.intent);
		a.findViewById(R.id.ask_questions_submit).performClick();
		// An empty submit is answered with the ask_submit_toast_text toast.
		assertEquals(app().getString(R.string.ask_submit_toast_text), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.ask_quentions_context)).setText("发票丢了怎么办？");
		a.findViewById(R.id.ask_questions_submit).performClick();
		idleUntil(a::isFinishing);
		// The screen finishes with result code 1, and the posted text is the first question
		// BackendStandIn recorded.
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("发票丢了怎么办？", BackendStandIn.questions().get(0).get("content"));

		// Replays result 1 into HomeActivity. Its list must then reach five rows with the new
		// question at index 0.
		shadowOf(home).receiveResult(ask.intent, 1, null);
		XListView questions = AskListTest.list(home);
		idleUntil(() -> rows(questions) == 5 && "发票丢了怎么办？".equals(AskListTest.content(questions, 0)));
		assertTrue(questions.isShown());
	}
}
