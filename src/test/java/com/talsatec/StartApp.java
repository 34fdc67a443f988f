/*
 * Drives the app screen by screen. run starts BackendStandIn and sets up SplashActivity, then
 * calls follow to build each next activity from the Intent the previous one recorded as started.
 * Each screen it reaches goes to show, which uses collect to walk the decor view for visible
 * texts, then draws that same view into a bitmap. The order of steps matters: follow finds an
 * Intent only after the looper has run the code that starts it.
 */
package com.talsatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app from SplashActivity under Robolectric against the backend stand-in,
 * through Splash, Guide and Home, printing what each screen shows and saving a PNG of it under target/.
 * It is no test and asserts nothing; surefire leaves it out of the test run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		BackendStandIn.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("splash", splash);
		// Moves the main looper's clock forward 2100 ms instead of sleeping, so messages posted
		// with a delay up to then run before follow looks for the started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Activity guide = follow(splash);
		show("guide", guide);
		View start = guide.findViewById(R.id.iv_start_weibo);
		start.performClick();
		Activity home = follow(guide);
		// Gives Home about 3 seconds of real time (150 rounds of 20 ms), idling the looper each
		// round, so work finished on other threads can post to the main thread before the screen
		// is drawn.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		show("home", home);
	}

	/**
	 * Runs the activity named by from's next started Intent through full setup with that Intent,
	 * then idles once. If from started nothing, the Intent is null and classOf fails with a
	 * NullPointerException.
	 */
	private static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(classOf(next), next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		// The decor view must already be laid out, because createBitmap throws for a width or
		// height of 0. The directory comes from test.out.dir, else target, and FileOutputStream
		// fails if it does not exist.
		View decor = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(decor, text);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + text);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("test.out.dir", "target"), "start-" + name + ".png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("   saved " + out + " on " + RuntimeEnvironment.getQualifiers());
	}

	/**
	 * Walks the tree depth-first in child order. An invisible or gone view skips its whole
	 * subtree, and an empty text adds nothing, so a screen showing A then B yields " [A] [B]".
	 */
	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
