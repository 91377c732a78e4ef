package com.software.malataedu.homeworkdog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test: the plain test run leaves it out). Android is the host,
 * here Robolectric: it launches SplashActivity, lets the looper run, follows each screen that is
 * started, and prints the screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher
{
	@Test
	public void start()
	{
		Activity activity = Robolectric.setupActivity(SplashActivity.class);
		for (Intent next; ; activity = Robolectric.buildActivity(
				(Class<? extends Activity>) classOf(next), next).setup().get())
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null)
				break;
		}
		System.out.println("Reached: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static Class<?> classOf(Intent intent)
	{
		try
		{
			return Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void printTexts(View view)
	{
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView)
		{
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0)
				System.out.println("  " + shown);
		}
		else if (view.getContentDescription() != null)
			System.out.println("  [" + view.getContentDescription() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
