/*
 * Tests three account screens: the invite-code form, the report form and the score screen, each
 * started through AccountTestBase.start. Input goes in through type and click. Results are checked
 * on screen, in toasts and in the records BackendStandIn keeps.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.InviteActivity;
import com.talsatec.ui.account.MyScoreActivity;
import com.talsatec.ui.account.ReportActivity;

import org.junit.Test;

public class InviteReportScoreTest extends AccountTestBase {

	private InviteActivity invite() {
		return start(InviteActivity.class, 1002);
	}

	@Test
	public void inviteCodeIsSentShownAndKept() {
		logIn();
		InviteActivity a = invite();
		assertTrue(shown(a, R.id.activity_invite_linear));
		type(a, R.id.activity_invite_edit, "NOSUCHCODE");
		click(a, R.id.activity_invite_submit);
		// An unknown code ends in the net_connect_error toast, and the form stays up for a second
		// try.
		awaitToast(R.string.net_connect_error);
		type(a, R.id.activity_invite_edit, "WELCOME2015");
		click(a, R.id.activity_invite_submit);
		idleUntil(() -> shown(a, R.id.activity_invite_code));
		assertEquals("优惠码:WELCOME2015", text(a, R.id.activity_invite_code));
		assertFalse(shown(a, R.id.activity_invite_linear));
		assertEquals("WELCOME2015", BackendStandIn.user(PHONE).get("invateCode"));
		// A freshly started screen shows the code again, so it comes from the user's saved data
		// and not from the screen that submitted it.
		assertEquals("优惠码:WELCOME2015", text(invite(), R.id.activity_invite_code));
	}

	@Test
	public void reportCountsLimitsAndSends() {
		logIn();
		ReportActivity a = start(ReportActivity.class, new Intent(app(), ReportActivity.class));
		// Content made only of spaces counts as empty.
		type(a, R.id.activity_report_content, "   ");
		click(a, R.id.activity_modifpass_submit);
		awaitToast(R.string.report_context_null);
		type(a, R.id.activity_report_content, "好");
		assertEquals("1/200", text(a, R.id.activity_report_content_nums));
		// The field cuts 250 characters down to 200, the counter reads 200/200, and the feedback
		// BackendStandIn receives also has 200 characters.
		type(a, R.id.activity_report_content, new String(new char[250]).replace('\0', 'x'));
		assertEquals(200, text(a, R.id.activity_report_content).length());
		assertEquals("200/200", text(a, R.id.activity_report_content_nums));
		click(a, R.id.activity_modifpass_submit);
		awaitToast(R.string.report_succ);
		assertTrue(a.isFinishing());
		assertEquals(200, ((String) BackendStandIn.feedback().get(0).get("content")).length());
	}

	@Test
	public void myScoreShowsZeroAndAnEmptyList() {
		// Runs without logIn. A fresh start shows a score of 0 and an adapter with no rows.
		MyScoreActivity a = start(MyScoreActivity.class, 1002);
		assertEquals("0", text(a, R.id.activity_score_myscore));
		assertEquals(0, ((ListView) a.findViewById(R.id.activity_score_listview)).getAdapter().getCount());
	}
}
