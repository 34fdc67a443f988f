package com.talsatec.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talsatec.AppTest;

/** Helpers for the account screens' forms. */
public abstract class AccountTestBase extends AppTest {

	/** Starts the screen with the "from" extra its callers pass. */
	public static <T extends Activity> T start(Class<T> type, int from) {
		// The "from" extra decides where each account screen sends its caller later; tests here
		// pass the same values the app's own rows pass.
		return start(type, new Intent(app(), type).putExtra("from", from));
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Idles the main looper for a while, letting replies in flight arrive. */
	public static void settle(long millis) {
		// One millisecond is 1,000,000 ns, so settle(300) idles until the clock has moved
		// 300,000,000 ns past now.
		long end = System.nanoTime() + millis * 1_000_000L;
		idleUntil(() -> System.nanoTime() > end);
	}

	public static String md5(String text) throws Exception {
		return com.talsatec.util.CryptoUtil.encrypt(text);
	}
}
