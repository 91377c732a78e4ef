/*
 * Each test starts a QaServer on a free port, points homeworkdog.api at its url and builds a
 * Robolectric Activity that serves as the context for every HomeworkApi call. The register and
 * login helpers wrap those calls in a Capture and wait for it. register also asserts success, with
 * the server's reply as the failure message. The first test uses AppSettings' stored user UUID to
 * show that logging in restores the id that registering set. The second checks that a listed
 * question carries the asker's text, reward and name, and a photo URL serving the uploaded bytes.
 */
package com.software.malataedu.homeworkdog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qaserver.QaServer;

/**
 * Talks to the QA server stand-in (stubs/java/qaserver) through HomeworkApi, as the app does:
 * register then log in, a wrong password failing, ask a question with a photo then find both.
 */
@RunWith(RobolectricTestRunner.class)
public class QaServerTest
{
	private QaServer server;
	private Activity activity;

	/** Records what reached the callback. */
	static final class Capture implements HomeworkApi.ApiCallback
	{
		boolean done;
		boolean failed;
		int code;
		Object data;

		@Override
		public void onSuccess(int statusCode, Object jsonData)
		{
			done = true;
			code = statusCode;
			data = jsonData;
		}

		@Override
		public void onFailure(int statusCode, Object jsonData)
		{
			done = failed = true;
			code = statusCode;
			data = jsonData;
		}
	}

	@Before
	public void startServer() throws Exception
	{
		// Port 0 lets the system choose the port; url() then gives the base address the app must
		// use.
		server = QaServer.start(0);
		System.setProperty("homeworkdog.api", server.url());
		HomeworkApi.setShowLoading(false);
		// The activity's cache directory also holds the photo the second test uploads.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer()
	{
		server.stop();
		System.clearProperty("homeworkdog.api");
	}

	/** Callbacks are posted to the main looper: run it until the answer came. */
	private static Capture await(Capture capture) throws InterruptedException
	{
		for (int i = 0; i < 1000 && !capture.done; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no answer reached the callback", capture.done);
		return capture;
	}

	private void register(String name, String password) throws Exception
	{
		Capture registered = new Capture();
		HomeworkApi.register(activity, name, password, registered);
		assertFalse(String.valueOf(await(registered).data), registered.failed);
	}

	private Capture login(String account, String password) throws Exception
	{
		Capture capture = new Capture();
		// Only account and password vary between calls; every other argument is fixed.
		HomeworkApi.login(activity, account, password, "", "", "", "", "", "m", "", capture);
		return await(capture);
	}

	@Test
	public void registeredUserLogsInAndAWrongPasswordFails() throws Exception
	{
		register("13912345678", "secret1");
		// Registering alone must already have stored a non-empty user id.
		String uid = AppSettings.getUserUUId();
		assertFalse(uid.isEmpty());

		Capture wrong = login("13912345678", "secret2");
		assertTrue(wrong.failed);
		assertEquals(401, wrong.code);
		// A wrong password gives 401 and a String body containing "wrong: ".
		assertTrue(String.valueOf(wrong.data), ((String) wrong.data).contains("wrong: "));

		// Clearing the id first means the equality check after login proves that login wrote it
		// back.
		AppSettings.setUserUUId("");
		Capture ok = login("13912345678", "secret1");
		assertFalse(String.valueOf(ok.data), ok.failed);
		assertEquals(uid, AppSettings.getUserUUId());
		assertEquals("13912345678", ((JSONObject) ok.data).getString("username"));
	}

	@Test
	public void askedQuestionIsListedWithItsPhoto() throws Exception
	{
		register("13912345679", "secret1");
		// A few bytes framed by the JPEG start and end markers.
		byte[] photo = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0xff, (byte) 0xd9 };
		File file = new File(activity.getCacheDir(), "question.jpg");
		Files.write(file.toPath(), photo);
		Capture asked = new Capture();
		HomeworkApi.askQuestion(activity, "解方程 3x + 5 = 20", file, null, 5, null, 2, 3, asked);
		assertFalse(String.valueOf(await(asked).data), asked.failed);
		// A successful ask hands the new question's id to onSuccess as an Integer.
		int id = (Integer) asked.data;
		assertTrue(id > 0);

		Capture listed = new Capture();
		HomeworkApi.getQuestionList(activity, 0, listed);
		ResultData page = (ResultData) await(listed).data;
		assertEquals(1, page.list.size());
		QuestionItem item = (QuestionItem) page.list.get(0);
		assertEquals(id, item.id);
		assertEquals("解方程 3x + 5 = 20", item.text);
		assertEquals(5, item.reward);
		assertEquals("13912345679", item.username);
		InputStream in = new URL(item.image).openStream();
		// One byte larger than the photo, so a read that returns exactly photo.length shows the
		// read stopped at the photo's length and did not fill the extra byte.
		byte[] served = new byte[photo.length + 1];
		assertEquals(photo.length, in.read(served));
		in.close();
		// ISO-8859-1 maps each byte to one char, so equal strings mean equal bytes.
		assertEquals(new String(photo, "ISO-8859-1"), new String(served, 0, photo.length, "ISO-8859-1"));
	}
}
