/*
 * Tests MoreSetActivity and the screens it opens: the push switch stored under is_push, the image
 * cache size and clearing, the version check against what BackendStandIn reports, About us and
 * Contact us, and logout. Confirmations go through confirmDialog, which taps OK on the latest
 * dialog, so a dialog must already be showing.
 */
package com.talsatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ToggleButton;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.account.AboutUsActivity;
import com.talsatec.ui.account.ContactUsActivity;
import com.talsatec.ui.account.MoreSetActivity;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.SharedPrefsUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** More settings: push, cache, version check, About us, Contact us, logout. */
public class SettingsTest extends AccountTestBase {

	private MoreSetActivity moreSet() {
		return start(MoreSetActivity.class, new Intent(app(), MoreSetActivity.class));
	}

	private void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
	}

	@Test
	public void pushSwitchAndClearCache() throws Exception {
		File cached = new File(AppConfig.imageDir, "cached.png");
		cached.getParentFile().mkdirs();
		// Empties the cache directory first so the size shown comes from this one file only.
		for (File old : cached.getParentFile().listFiles()) old.delete();
		// 1536 bytes is 1.5 × 1024, which the screen shows as 1.50K.
		Files.write(cached.toPath(), new byte[1536]);
		cached.setLastModified(1000);
		MoreSetActivity a = moreSet();
		ToggleButton push = (ToggleButton) a.findViewById(R.id.activity_moreset_push_switch);
		assertTrue(push.isChecked());
		push.performClick();
		// Each tap flips is_push. The default passed to getBoolean is the opposite of the expected
		// value, so a missing key would fail the check.
		assertFalse(SharedPrefsUtils.getBoolean(app(), "is_push", true));
		push.performClick();
		assertTrue(SharedPrefsUtils.getBoolean(app(), "is_push", false));

		assertEquals("1.50K", text(a, R.id.activity_moreset_clearn_size));
		click(a, R.id.activity_moreset_clearn);
		confirmDialog();
		// After OK the size reads 0.00B and the file is gone.
		assertEquals("0.00B", text(a, R.id.activity_moreset_clearn_size));
		assertFalse(cached.exists());
	}

	@Test
	public void versionCheck() {
		MoreSetActivity a = moreSet();
		assertEquals("1.0", text(a, R.id.activity_moreset_update_version));
		click(a, R.id.activity_moreset_update);
		// The reported version matches the installed 1.0, so no update is offered.
		awaitToast("当前已是最新版本");
		// A higher version with an apk URL gives the update toast and opens that URL with
		// ACTION_VIEW.
		BackendStandIn.setVersion("1.1", "http://appserver.example/static/file/app.apk");
		click(a, R.id.activity_moreset_update);
		awaitToast("请更新版本");
		Intent view = awaitStarted(a);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://appserver.example/static/file/app.apk", view.getDataString());
	}

	@Test
	public void aboutUsAndContactUs() {
		MoreSetActivity a = moreSet();
		click(a, R.id.activity_moreset_about);
		AboutUsActivity about = start(AboutUsActivity.class, awaitStarted(a));
		assertEquals("v1.0", text(about, R.id.about_us_activity_layout_version_number));
		click(about, R.id.about_us_activity_layout_contact_us);
		ContactUsActivity contact = start(ContactUsActivity.class, awaitStarted(about));
		// the layout shows from the start; the reply fills its texts
		idleUntil(() -> shown(contact, R.id.contact_us_activity_layout_linear)
				&& !text(contact, R.id.contact_us_activity_layout_text_company_name).isEmpty());
		assertEquals("示例财税科技有限公司", text(contact, R.id.contact_us_activity_layout_text_company_name));
		assertEquals("400-000-0000", text(contact, R.id.contact_us_activity_layout_text_phonenum));
		assertEquals("示例财税", text(contact, R.id.contact_us_activity_layout_text_weixin));
	}

	@Test
	public void logoutShowsTheGuestAccountTab() {
		logIn();
		HomeActivity home = home();
		// Switches Home to the tab that holds R.id.fragment_account and waits until the logged-in
		// view shows.
		home.switchTab(4);
		idleUntil(() -> home.findViewById(R.id.fragment_account) != null && shown(home, R.id.fragment_account));
		MoreSetActivity a = moreSet();
		click(a, R.id.activity_moreset_exit);
		confirmDialog();
		assertTrue(a.isFinishing());
		assertFalse(LoginUtils.isLoggedIn(app()));
		// Logout clears the session to an empty string. The guest view then replaces the logged-in
		// one in the open Home.
		assertEquals("", SharedPrefsUtils.getString(app(), "session"));
		idleUntil(() -> shown(home, R.id.fragment_account_none));
		assertFalse(shown(home, R.id.fragment_account));
		// Once logged out, the exit row only shows moreset_exit_login and opens no dialog.
		click(moreSet(), R.id.activity_moreset_exit);
		awaitToast(R.string.moreset_exit_login);
	}
}
