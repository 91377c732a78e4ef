/*
 * Checks where the splash screen goes once its one-second delay has passed. The first launch goes
 * to the guide. Tapping the button on the guide's fifth page records that the guide was shown and
 * opens login, so a later splash goes straight to login. A notification extra given to the splash
 * is handed on to login unchanged, and only one screen is started.
 */
package com.software.malataedu.homeworkdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest
{
	/** Starts the splash screen, lets its one-second delay pass, and returns what it started. */
	private static Intent splashNext()
	{
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// 1100 ms lets the one-second delay run out, so the splash has started its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideThenLoginAndLaterStartsGoStraightToLogin() throws Exception
	{
		Intent next = splashNext();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		// Index 4 is the guide's fifth page, where the start button sits.
		pages.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		View start = pages.findViewById(R.id.btn_experience_id);
		tap(start);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// A new splash in the same test sees the guide marked as shown by that tap.
		next = splashNext();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aNotificationAtStartIsHandedToLogin()
	{
		// Marks the guide as shown, so this splash skips the guide and starts login.
		GuideActivity.markGuideShown(Robolectric.setupActivity(GuideActivity.class));
		Intent notification = new Intent().putExtra("notify_message_type", 4);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("notify_message_type", -1));
		// The notification leads to one start only, not to login and then another screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
