/*
 * Each test wraps a Capture in one of HomeworkApi's parsing callbacks, hands that callback a
 * JSONObject directly (read from a classpath resource or built inline), and then casts what
 * Capture kept to the model type and checks its fields. No request is sent: onSuccess is called on
 * the test thread, and the assertions read capture.data right after it returns. The tests
 * therefore rely on each callback passing its result to Capture before its own onSuccess returns.
 * Capture turns any onFailure into an AssertionError, so a parser that reports failure ends the
 * test with the status code.
 */
package com.software.malataedu.homeworkdog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Feeds stored server answers through the callbacks HomeworkApi puts on its requests and checks the
 * models the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkApiParseTest {

	/** Keeps the last success value. */
	static final class Capture implements HomeworkApi.ApiCallback {
		/**
		 * Null until onSuccess runs; a later success overwrites an earlier one, so only the last
		 * parsed result is checked.
		 */
		Object data;

		@Override
		public void onSuccess(int statusCode, Object jsonData) {
			data = jsonData;
		}

		@Override
		public void onFailure(int statusCode, Object jsonData) {
			// Throwing instead of recording ends the test at once on any failure path, and the
			// message carries the status code.
			throw new AssertionError("failure " + statusCode);
		}
	}

	/**
	 * Loads a JSON resource from this class's package on the classpath. A missing resource makes
	 * in null, so the first read throws NullPointerException.
	 */
	private JSONObject stored(String name) throws Exception {
		InputStream in = getClass().getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read reports no more bytes; it returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		// The whole buffer is decoded at once, so multi-byte characters such as the Chinese names
		// stay whole even where they straddle two 4096-byte reads.
		return new JSONObject(out.toString("UTF-8"));
	}

	@Test
	public void questionListAnswerBecomesQuestionItems() throws Exception {
		Capture capture = new Capture();
		new QuestionListCallback(capture).onSuccess(200, stored("question_list.json"));

		ResultData result = (ResultData) capture.data;
		assertTrue(result.success);
		assertEquals(2, result.pageIndex);
		assertEquals(2, result.list.size());

		QuestionItem first = (QuestionItem) result.list.get(0);
		assertEquals(101, first.id);
		assertEquals("3+4=?", first.text);
		assertEquals("http://127.0.0.1:8630/qa/media/q101.png", first.image);
		// The expected time goes through the same toLocalTime conversion as the raw server string,
		// so the check holds in whatever time zone the host runs.
		assertEquals(HomeworkApi.toLocalTime("2015-03-02 08:00:00"), first.time);
		assertEquals("小明", first.username);
		// an empty avatar falls back to avatar_url
		assertEquals("http://127.0.0.1:8630/qa/media/u21.png", first.avatar);
		assertEquals(21, first.userId);
		assertEquals(3, first.level);
		assertEquals(5, first.grade);
		assertEquals(2, first.subject);
		assertEquals(5, first.reward);
		assertTrue(first.isFavorited);

		QuestionItem second = (QuestionItem) result.list.get(1);
		assertEquals(102, second.id);
		assertEquals("http://127.0.0.1:8630/qa/media/u3.png", second.avatar);
		assertEquals("http://127.0.0.1:8630/qa/media/q102.mp3", second.audio);
		assertEquals(-1, second.status);
		assertTrue(second.adoptedByUser);
		assertFalse(second.isFavorited);
	}

	@Test
	public void userInfoAnswerBecomesUserInfo() throws Exception {
		Capture capture = new Capture();
		new ParseDetailCallback(capture).onSuccess(200, stored("user_profile.json"));

		UserInfo user = (UserInfo) capture.data;
		assertEquals(21, user.userId);
		assertEquals("小明", user.username);
		assertEquals(100021L, user.darenhao);
		assertEquals("http://127.0.0.1:8630/qa/media/u21.png", user.avatar);
		assertEquals(35, user.dadou);
		assertEquals("实验小学", user.school);
		assertEquals(3, user.level);
		assertEquals("学童", user.title);
		assertEquals(260, user.exp);
		// exp above level_max_exp moves the bar's end to exp + 200
		assertEquals(460, user.levelMaxExp);
		assertTrue(user.signinTaskComplete);

		// what AppSettings stores and reads back keeps the profile
		UserInfo again = HomeworkApi.parseUserProfile(HomeworkApi.toUserJson(user));
		assertEquals(user.username, again.username);
		assertEquals(user.dadou, again.dadou);
		assertEquals(user.level, again.level);
	}

	@Test
	public void eachAssistKeepsItsOwnUnreadMark() throws Exception {
		Capture capture = new Capture();
		// Both entries share an asker with an empty attribute object, so only their unread flags
		// differ. The assertions show that each flag is read from its own entry and not carried
		// over from the first.
		String asker = "\"asker\": {\"attribute\": {}}";
		new UserAssistsCallback(capture).onSuccess(200, new JSONObject("{\"questions\": ["
				+ "{" + asker + ", \"unread\": true, \"question\": {\"id\": 1}},"
				+ "{" + asker + ", \"unread\": false, \"question\": {\"id\": 2}}]}"));

		ResultData result = (ResultData) capture.data;
		assertTrue(((QuestionItem) result.list.get(0)).unread);
		assertFalse(((QuestionItem) result.list.get(1)).unread);
	}

	@Test
	public void aLessonWithoutPicturesKeepsTheLessonsAfterIt() throws Exception {
		Capture capture = new Capture();
		// Both picture URLs contain a space, which the assertions expect to come back encoded as
		// %20.
		String pictured = "\"video_pic\": \"http://h/media/com/example/a b.png\", \"video_thumbnail\": \"http://h/media/com/example/a b_thumbnail.png\"";
		// The lesson with an empty video_pic comes first, so a parser that stopped at it would
		// leave fewer than the two items asserted below.
		new VideoListCallback(capture).onSuccess(200, new JSONObject("{\"info\": ["
				+ "{\"title\": \"无图\", \"video_pic\": \"\"}, {\"title\": \"有图\", " + pictured + "}]}"));

		ResultData result = (ResultData) capture.data;
		assertEquals(2, result.list.size());
		VideoItem second = (VideoItem) result.list.get(1);
		assertEquals("http://h/media/com/example/a%20b.png", second.videoPic);
		assertEquals("http://h/media/com/example/a%20b_thumbnail.png", second.videoThumbnail);
	}
}
