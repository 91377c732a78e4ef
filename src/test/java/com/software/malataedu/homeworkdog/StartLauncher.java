package com.software.malataedu.homeworkdog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import qaserver.QaServer;

/**
 * The README's start command (not a test: the plain test run leaves it out). Android is the host,
 * here Robolectric, and the QA server stand-in runs on this machine. It launches SplashActivity,
 * lets the looper run, and prints each screen it reaches with its visible texts: the guide on a
 * first run, then the login screen, then the main screen after logging in as a registered user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher
{
	@Test
	public void start() throws Exception
	{
		// Port 0 lets the system choose a free port; url() reports the one chosen.
		QaServer server = QaServer.start(0);
		// Set before any screen starts, so the app's first request already uses this server.
		System.setProperty("homeworkdog.api", server.url());
		try
		{
			Activity guide = follow(Robolectric.setupActivity(SplashActivity.class));
			ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
			// The start button is on page 4.
			pages.setCurrentItem(4);
			pages.findViewById(R.id.btn_experience_id).performClick();
			Activity login = follow(guide);

			// The account a person would have registered on the server before.
			HomeworkApi.register(login, "13800000000", "homework1", new HomeworkApi.ApiCallback()
			{
				public void onSuccess(int code, Object data)
				{
				}

				public void onFailure(int code, Object data)
				{
					System.out.println("Registering failed: " + data);
				}
			});
			// Gives the registration request time to be answered.
			idle(2);
			((EditText) login.findViewById(R.id.edttext_login_user_id)).setText("13800000000");
			((EditText) login.findViewById(R.id.edttext_login_key_id)).setText("homework1");
			login.findViewById(R.id.btn_login_enter_id).performClick();
			idle(3);
			// The login starts the main screen for a result; it is built from that intent.
			IntentForResult main = shadowOf(login).getNextStartedActivityForResult();
			print(Robolectric.buildActivity(MainActivity.class, main.intent).setup().get());
		}
		finally
		{
			server.stop();
		}
	}

	private static void idle(int seconds) throws InterruptedException
	{
		// seconds × 10 steps of 100 ms each. For example, idle(2) takes 20 steps: about 2 s on the
		// looper and 2 s of real time for network threads.
		for (int i = 0; i < seconds * 10; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** Starts each screen that the given one starts, until one starts no other; prints that one. */
	private static Activity follow(Activity activity) throws Exception
	{
		for (Intent next; ; )
		{
			idle(2);
			next = shadowOf(activity).getNextStartedActivity();
			// Stop at no started screen, or at an intent with no class that can be built.
			if (next == null || next.getComponent() == null)
				break;
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		print(activity);
		return activity;
	}

	private static void print(Activity activity)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("Reached: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view)
	{
		// Hidden or off-screen views are skipped with all their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView)
		{
			TextView text = (TextView) view;
			// An empty field prints its hint instead.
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
