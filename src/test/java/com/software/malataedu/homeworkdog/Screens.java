package com.software.malataedu.homeworkdog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

/**
 * Test helper shared by the job tests: runs the QA server stand-in, registers and logs users in
 * through the real login screen, runs the main looper while the server answers, follows the
 * screens that one screen starts, and taps what shows by its text.
 */
public final class Screens
{
	private Screens()
	{
	}

	/** The server stand-in for each test of a class (a @Rule): started before it, stopped after it. */
	public static final class Server extends ExternalResource
	{
		private QaServer server;

		@Override
		protected void before() throws Exception
		{
			server = startServer();
		}

		@Override
		protected void after()
		{
			stopServer(server);
		}

		public QaServer get()
		{
			return server;
		}

		/** What the stand-in stores under the name (read only, to see that a request was kept). */
		@SuppressWarnings("unchecked")
		public List<Map<String, Object>> stored(String name)
		{
			try
			{
				Field f = QaServer.class.getDeclaredField(name);
				f.setAccessible(true);
				return (List<Map<String, Object>>) f.get(server);
			}
			catch (ReflectiveOperationException e)
			{
				throw new AssertionError(e);
			}
		}

		public String url()
		{
			return server.url();
		}
	}

	/** Starts the server stand-in on a free port and points the app at it. */
	public static QaServer startServer() throws Exception
	{
		QaServer server = QaServer.start(0);
		System.setProperty("homeworkdog.api", server.url());
		return server;
	}

	public static void stopServer(QaServer server)
	{
		if (server != null)
			server.stop();
		System.clearProperty("homeworkdog.api");
	}

	/** Runs the main looper (and its delayed messages) for about the given time. */
	public static void idle(long millis) throws InterruptedException
	{
		for (long waited = 0; waited < millis; waited += 20)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the main looper until the condition holds, moving its clock as it waits so that delayed
	 * posts run as on a phone; fails after ten seconds.
	 */
	public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException
	{
		// The condition is asked once a step: some take what they look at (a started screen).
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 1000 && !met; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			met = condition.getAsBoolean();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, met);
	}

	/** Registers an account on the server, as the register screen does. */
	public static void register(String phone, String password) throws InterruptedException
	{
		final Object[] result = new Object[1];
		HomeworkApi.register(Robolectric.setupActivity(Activity.class), phone, password,
				new HomeworkApi.ApiCallback()
				{
					public void onSuccess(int code, Object data)
					{
						result[0] = Boolean.TRUE;
					}

					public void onFailure(int code, Object data)
					{
						result[0] = new AssertionError("register " + phone + ": " + data);
					}
				});
		idleUntil("register " + phone, () -> result[0] != null);
		if (result[0] instanceof AssertionError)
			throw (AssertionError) result[0];
	}

	/**
	 * Logs out as the app's 退出 does (else the login screen reopens the main screen of the user
	 * before), logs in through the login screen and opens the main screen that it starts.
	 */
	public static MainActivity logIn(String account, String password) throws InterruptedException
	{
		AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
		AppSettings.resetToVisitor();
		AppSettings.saveSettings();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The login screen drops a tap that comes within 500 ms of the one before.
		Thread.sleep(600);
		((EditText) login.findViewById(R.id.edttext_login_user_id)).setText(account);
		((EditText) login.findViewById(R.id.edttext_login_key_id)).setText(password);
		tap(login.findViewById(R.id.btn_login_enter_id));
		// Screens that the steps before started (a new answer's notice opens the hub) are passed over.
		final Intent[] started = new Intent[1];
		idleUntil("the main screen", () ->
		{
			// each start is recorded twice, with and without its request: both are taken
			IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
			Intent plain = shadowOf(login).getNextStartedActivity();
			started[0] = forResult != null ? forResult.intent : plain;
			return started[0] != null && MainActivity.class.getName().equals(started[0].getComponent().getClassName());
		});
		MainActivity main = (MainActivity) open(started[0]);
		idle(300);
		return main;
	}

	/** Registers an account and logs it in. */
	public static MainActivity registerAndLogIn(String phone, String password) throws InterruptedException
	{
		register(phone, password);
		return logIn(phone, password);
	}

	/**
	 * Waits for the screen that the given one starts and creates it with the intent it was given.
	 */
	public static Activity next(Activity from) throws InterruptedException
	{
		final Intent[] started = new Intent[1];
		idleUntil("a screen started by " + from.getClass().getSimpleName(), () ->
		{
			// each start is recorded twice, with and without its request: both are taken
			IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
			Intent plain = shadowOf(from).getNextStartedActivity();
			started[0] = forResult != null ? forResult.intent : plain;
			return started[0] != null;
		});
		return open(started[0]);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity open(Intent intent)
	{
		try
		{
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The words of the app's latest toast, or "" when none has shown. */
	public static String toastText()
	{
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.my_toast_textview)).getText().toString();
	}

	/** The shown view whose text is exactly the given text. */
	public static TextView findText(View root, String text)
	{
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found)
			if (view instanceof TextView && view.isShown()
					&& text.equals(((TextView) view).getText().toString()))
				return (TextView) view;
		return null;
	}

	/** Writes a solid blue picture of the given size, as a camera or a gallery hands one over, and closes the stream. */
	public static void writePicture(OutputStream out, int width, int height, Bitmap.CompressFormat format) throws IOException
	{
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (OutputStream stream = out)
		{
			picture.compress(format, 90, stream);
		}
	}

	/**
	 * Scrolls the list through, as a finger would, until a shown row holds the view whose text is
	 * exactly the given text; that view, or null when no row holds it.
	 */
	public static TextView scrollToText(ListView list, String text)
	{
		TextView found = findText(list, text);
		for (int p = 0; found == null && p < list.getCount(); p++)
		{
			list.setSelection(p);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			found = findText(list, text);
		}
		return found;
	}

	/** Taps the shown view with the given text, as a finger would (a shown view with a size). */
	public static void tap(Activity activity, String text) throws InterruptedException
	{
		TextView view = findText(activity.getWindow().getDecorView(), text);
		assertNotNull("no shown view reads " + text, view);
		tap(view);
	}

	/** When the last tap was made, by the wall clock that the app's double-tap guard reads. */
	private static long lastTap;

	/**
	 * Taps a view as a finger does: scrolls it into its window where a scroll container holds it,
	 * then touches down and up at its centre through the window's decor view. It fails when the
	 * view is not shown, has no size or its centre lies outside the window. Like a person, it taps
	 * no sooner than 550 ms after the last tap, so that the app's 500 ms double-tap guard
	 * (CommonUtils.isDoubleClick) does not drop it.
	 */
	public static void tap(View view) throws InterruptedException
	{
		touch(view, 0);
	}

	/**
	 * Presses the view as a finger does, held past the long-press timeout, then lifts; a list's
	 * row counts the press from the tap timeout on, so that is held too.
	 */
	public static void longPress(View view) throws InterruptedException
	{
		touch(view, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
	}

	/** Drags the list up by a finger through its window, from its foot to its top, held still
	 * before the lift so that it does not fling; then lets a page it asks for come. */
	public static void dragUp(ListView list) throws InterruptedException
	{
		drag(list, -40, 10);
	}

	/** Drags the list to its foot, a little back up, and down to its foot again, as a finger does. */
	public static void reachFootTwice(ListView list) throws InterruptedException
	{
		for (int i = 0; i < 4; i++)
			dragUp(list);
		pullDown(list, 40, 6);
		dragUp(list);
	}

	/** Pulls the list down by a finger through its window from its top, as to refresh it, held
	 * still before the lift; then lets what the list asks for come. */
	public static void pullDown(ListView list) throws InterruptedException
	{
		drag(list, 40, 10);
	}

	/** Pulls the view down by a finger from its top, by the step the given number of times. */
	public static void pullDown(View view, int step, int moves) throws InterruptedException
	{
		drag(view, step, moves);
	}

	/** A finger from the view's foot (a negative step) or its top, moved by the step the given
	 * number of times within the view, held still, then lifted. */
	private static void drag(View view, int step, int moves) throws InterruptedException
	{
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, top = at[1] + 10, foot = at[1] + view.getHeight() - 10;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= moves + 1; i++)
		{
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves + 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float y = Math.max(top, Math.min(foot, (step < 0 ? foot : top) + step * i));
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
			idle(i == moves ? 200 : 20);
		}
		idle(300);
	}

	private static void touch(View view, long holdMillis) throws InterruptedException
	{
		assertTrue("not shown: " + view, view.isShown());
		assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		View window = view.getRootView();
		// A phone draws frames, and each frame moves a scroll in flight (a pager turning to the
		// page of a tab) on; the host draws none, so the frames' scroll step is run here, until
		// nothing has moved for 320 ms (a pager's settling ends some frames after its last step).
		for (int i = 0, still = 0; i < 100 && still < 20; i++)
		{
			runFor(16);
			still = computeScroll(window) ? 0 : still + 1;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		assertTrue("centre (" + x + ", " + y + ") outside the " + window.getWidth() + "x"
				+ window.getHeight() + " window: " + view,
				x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
		Thread.sleep(Math.max(0, lastTap + 550 - System.currentTimeMillis()));
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		runFor(holdMillis);
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		lastTap = System.currentTimeMillis();
		// A list hands the tap to its row after the pressed state's short delay.
		runFor(200);
	}

	/**
	 * Moves the main looper's clock on by the given time, running the tasks due meanwhile one by
	 * one, a bounded number, since a playing lesson's tick reposts itself at once.
	 */
	private static void runFor(long millis)
	{
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long until = SystemClock.uptimeMillis() + millis;
		for (int i = 0; i < 1000; i++)
		{
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (next == 0 || next > until)
				break;
			looper.runOneTask();
		}
		if (SystemClock.uptimeMillis() < until)
			SystemClock.setCurrentTimeMillis(until);
	}

	/** Runs each view's frame scroll step; tells whether any view moved. */
	private static boolean computeScroll(View view)
	{
		int x = view.getScrollX();
		int y = view.getScrollY();
		view.computeScroll();
		boolean moved = x != view.getScrollX() || y != view.getScrollY();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				moved |= computeScroll(((ViewGroup) view).getChildAt(i));
		return moved;
	}
}
