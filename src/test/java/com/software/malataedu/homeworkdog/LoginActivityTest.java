/*
 * Runs LoginActivity against a QaServer that each test starts afresh, after registering the
 * account 13912345678 through the API. The server's address goes into the homeworkdog.api system
 * property, which stop clears along with the server. The helpers poll the main looper in 10 ms
 * steps because server answers arrive there.
 */
package com.software.malataedu.homeworkdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static com.software.malataedu.homeworkdog.Screens.toastText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	private QaServer server;
	private LoginActivity login;

	@Before
	public void start() throws Exception
	{
		server = QaServer.start(0);
		// Set before any request, so registration and login reach this test's server.
		System.setProperty("homeworkdog.api", server.url());
		final boolean[] done = new boolean[1];
		// The account is registered through the API with a bare activity as context; the callback
		// sets done or fails the test.
		HomeworkApi.register(Robolectric.setupActivity(Activity.class), "13912345678", "secret1",
				new HomeworkApi.ApiCallback()
				{
					public void onSuccess(int code, Object data)
					{
						done[0] = true;
					}

					public void onFailure(int code, Object data)
					{
						throw new AssertionError(data);
					}
				});
		idleUntil(done);
		// Created after registration finishes, so the account exists when the screen logs in.
		login = Robolectric.setupActivity(LoginActivity.class);
		// The login screen drops a tap that comes within 500 ms of the one before.
		Thread.sleep(600);
	}

	@After
	public void stop()
	{
		server.stop();
		System.clearProperty("homeworkdog.api");
	}

	/** Server answers are posted to the main looper: run it until flag[0] is set or time is up. */
	private static void idleUntil(boolean[] flag) throws InterruptedException
	{
		// Up to 500 rounds of about 10 ms, so roughly 5 s; on timeout it returns quietly and a
		// later assertion reports the failure.
		for (int i = 0; i < 500 && !flag[0]; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Types the account and password, taps login and waits for the screen it starts, if any. */
	private IntentForResult logIn(String password) throws InterruptedException
	{
		((EditText) login.findViewById(R.id.edttext_login_user_id)).setText("13912345678");
		((EditText) login.findViewById(R.id.edttext_login_key_id)).setText(password);
		tap(login.findViewById(R.id.btn_login_enter_id));
		IntentForResult next = null;
		// Stops at a started screen or at a toast, since a refused login shows a toast and starts
		// nothing; null means a toast or a timeout.
		for (int i = 0; i < 500 && next == null && ShadowToast.getLatestToast() == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			next = shadowOf(login).getNextStartedActivityForResult();
		}
		return next;
	}

	@Test
	public void aRegisteredUserLogsInToTheMainScreenWithItsTabs() throws Exception
	{
		EditText account = (EditText) login.findViewById(R.id.edttext_login_user_id);
		account.setText("13900000000");
		// the clear control shows from the next layout pass on
		Screens.idle(100);
		// The clear control must empty the account field.
		tap(login, "清除");
		assertEquals("", account.getText().toString());

		IntentForResult next = logIn("secret1");
		assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
		// The main screen is started for a result with request code 12.
		assertEquals(12, next.requestCode);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main, MainActivity.getInstance());
		for (String tab : new String[] { "搜题", "答疑", "视频", "发现", "我的" })
		{
			ArrayList<View> found = new ArrayList<View>();
			main.getWindow().getDecorView().findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
			View tabView = null;
			// FIND_VIEWS_WITH_TEXT matches text that contains the word, so only a view whose text
			// equals the tab's is kept.
			for (View view : found)
				if (tab.equals(((TextView) view).getText().toString()))
					tabView = view;
			tap(tabView);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aWrongPasswordStaysOnLoginWithTheServersMessageThenTheRightOneLogsIn() throws Exception
	{
		assertNull(logIn("secret2"));
		assertEquals(login.getString(R.string.login_input_error), toastText());
		assertTrue(!login.isFinishing());

		// Without this reset, the first refusal's toast would end the next logIn's wait at once.
		ShadowToast.reset();
		IntentForResult next = logIn("secret1");
		assertNotNull("the right password after a refused one starts no screen", next);
		assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
	}

	@Test
	public void aVisitorEntersTheMainScreen() throws Exception
	{
		tap(login.findViewById(R.id.txtview_visitor_id));
		// Read right after the tap with no looper run, so the visitor's main screen starts during
		// the tap itself.
		IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
	}

	@Test
	public void aSocialLoginThatIsNotAuthorisedStaysOnLogin() throws Exception
	{
		tap(login.findViewById(R.id.imgbtn_QQ_login_id));
		shadowOf(Looper.getMainLooper()).idle();
		// An unauthorised QQ login starts no screen and leaves the login screen open.
		assertNull(shadowOf(login).getNextStartedActivityForResult());
		assertTrue(!login.isFinishing());
	}
}
