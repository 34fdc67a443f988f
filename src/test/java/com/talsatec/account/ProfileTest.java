/*
 * Tests the change-password screen and MyInfoActivity's editing of nickname, e-mail and head
 * image. The edit helper drives ModifNameActivity for nickname and e-mail, then pauses and resumes
 * MyInfo before its rows are read. The head image runs the pick, crop and upload chain. Each
 * started Intent's result is handed back by hand to the screen that started it, and the test
 * checks what MyInfo stores and what BackendStandIn keeps.
 */
package com.talsatec.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.account.CropImageActivity;
import com.talsatec.ui.account.ModifNameActivity;
import com.talsatec.ui.account.ModifPassActivity;
import com.talsatec.ui.account.MyInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

/** Change password, and My info: nickname, e-mail and head image. */
public class ProfileTest extends AccountTestBase {

	/**
	 * Each call starts a fresh ModifPassActivity, so fields left over from a refused try never
	 * carry into the next one.
	 */
	private ModifPassActivity changePassword(String oldPass, String newPass) {
		ModifPassActivity a = start(ModifPassActivity.class, new Intent(app(), ModifPassActivity.class));
		type(a, R.id.activity_modifpass_oldpass, oldPass);
		type(a, R.id.activity_modifpass_newpass, newPass);
		click(a, R.id.activity_modifpass_submit);
		return a;
	}

	@Test
	public void changePassword() throws Exception {
		logIn();
		// A wrong old password, then a new one equal to the old, are each refused with their own
		// toast before the valid change. After it, the stored passwd equals md5 of the new
		// password.
		changePassword("999999", "abc123");
		awaitToast(R.string.modifpass_oldpass_error);
		changePassword("123456", "123456");
		awaitToast(R.string.modifpass_pass_equal);
		ModifPassActivity a = changePassword("123456", "abc123");
		awaitToast(R.string.modifpass_succ);
		assertTrue(a.isFinishing());
		assertEquals(md5("abc123"), BackendStandIn.user(PHONE).get("passwd"));
	}

	/** Opens ModifName from the MyInfo row, saves the value and waits until the screen closes. */
	private ModifNameActivity edit(ActivityController<MyInfoActivity> info, int row, String value) {
		click(info.get(), row);
		ModifNameActivity m = start(ModifNameActivity.class, awaitStarted(info.get()));
		type(m, R.id.activity_modifname_edit, value);
		click(m, R.id.titlebar_talsatec_save);
		idleUntil(m::isFinishing);
		// Runs MyInfo through onPause and onResume again, so the assertions after edit read the
		// rows as they are after resuming.
		info.pause().resume();
		return m;
	}

	@Test
	public void myInfoShowsAndChangesNicknameAndEmail() {
		logIn();
		ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
		assertEquals("小明", text(info.get(), R.id.activity_myinfo_namelayout_name));
		assertEquals(PHONE, text(info.get(), R.id.activity_myinfo_phonelayout_phone));

		edit(info, R.id.activity_myinfo_namelayout, "小红");
		assertEquals("小红", text(info.get(), R.id.activity_myinfo_namelayout_name));
		assertEquals("小红", storedUser().getNickName());
		assertEquals("小红", BackendStandIn.user(PHONE).get("nickName"));

		ModifNameActivity m = edit(info, R.id.activity_myinfo_maillayout, "a.very.long.address@example.com");
		assertEquals(10004, shadowOf(m).getResultCode());
		assertEquals("a.very.long.address@example.com", storedUser().getEmail());
		assertEquals("a.very.long.address@example.com", BackendStandIn.user(PHONE).get("email"));
	}

	@Test
	public void headImageIsPickedCroppedAndUploaded() throws Exception {
		logIn();
		File picked = new File(app().getFilesDir(), "picked.png");
		// The picked file holds the same bytes that BackendStandIn serves for that path.
		Files.write(picked.toPath(), BackendStandIn.served("/static/img/picked.png"));
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		click(a, R.id.activity_myinfo_headlayout);
		// Tapping the head row opens a popup. Its pick-photo button starts an ACTION_PICK Intent.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = awaitStarted(a);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker's reply goes back to MyInfo as RESULT_OK, carrying a file Uri for the picked
		// image.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent cropIntent = awaitStarted(a);
		CropImageActivity crop = start(CropImageActivity.class, cropIntent);
		click(crop, R.id.gl_modify_avatar_save);
		Intent cropped = shadowOf(crop).getResultIntent();
		// The crop screen's own result code and Intent go back to MyInfo as the result for the
		// crop Intent. That is what leads to the updateHead upload.
		shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), cropped);

		awaitToast(R.string.user_image_update_succ);
		assertTrue(BackendStandIn.requests().contains("https POST appserver.example /api/user/updateHead"));
		String url = storedUser().getHeadImg();
		assertEquals(url, BackendStandIn.user(PHONE).get("headImg"));
		// The bytes at the cropped file's path must equal what the server serves for the new head
		// URL, starting from its /upload/ part.
		assertArrayEquals(Files.readAllBytes(new File(cropped.getStringExtra("path")).toPath()),
				BackendStandIn.served(url.substring(url.indexOf("/upload/"))));
	}

	@Test
	public void aPickedImageTheGalleryHasNoRowForIsRefused() {
		logIn();
		// The content resolver now answers queries with a cursor that has the DATA column and no
		// rows. Looking up the picked content Uri therefore finds nothing, and the screen shows
		// user_image_null.
		RoboCursor empty = new RoboCursor();
		empty.setColumnNames(List.of(MediaStore.Images.ImageColumns.DATA));
		empty.setResults(new Object[0][]);
		shadowOf(app().getContentResolver()).setCursor(empty);
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		click(a, R.id.activity_myinfo_headlayout);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		shadowOf(a).receiveResult(awaitStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		awaitToast(R.string.user_image_null);
	}
}
