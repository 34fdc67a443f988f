/*
 * Robolectric tests of the start sequence. SplashActivity waits out its delay and then starts
 * GuideActivity on a first launch and HomeActivity on later launches; a splash torn down before
 * the delay starts nothing. splash() runs one splash through 2000 ms of idling and returns the
 * intent it started.
 */
package com.talsatec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talsatec.AppTest;
import com.talsatec.activity.R;
import com.talsatec.ui.GuideActivity;
import com.talsatec.ui.HomeActivity;
import com.talsatec.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	private static Intent splash() {
		SplashActivity splash = start(SplashActivity.class, new Intent(app(), SplashActivity.class));
		// 2000 ms covers the splash delay, after which the splash must be finishing.
		idleFor(2000);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsTheGuideThenHomeAndLaterLaunchesGoHome() {
		Intent next = splash();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = start(GuideActivity.class, next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The start button is on the last of the three pages, so the pager moves there before the
		// click.
		pager.setCurrentItem(2);
		guide.findViewById(R.id.iv_start_weibo).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// A second splash in the same test goes straight home, so going through the guide once is
		// remembered.
		assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void aSplashLeftBeforeItsDelayOpensNothing() {
		// The splash is paused, stopped and destroyed before any idling, so its delayed step must
		// start no activity.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
		idleFor(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
