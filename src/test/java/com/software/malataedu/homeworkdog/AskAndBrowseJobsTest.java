package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.fragment.QuestionAskFragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/** J10 ask students, J11 ask a teacher, J12 browse and filter open questions. */
@RunWith(RobolectricTestRunner.class)
public class AskAndBrowseJobsTest
{
	@Rule
	public final Screens.Server server = new Screens.Server();

	/** GETs a path of the server as the app's parsers see it (the helper's lists, a user). */
	private JSONObject get(String path) throws Exception
	{
		InputStream in = new URL(server.url() + path).openStream();
		// The \A delimiter reads the whole body in one next().
		String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body);
	}

	/** The logged-in user follows the user with that phone (set-up: the people screens are other jobs). */
	private void follow(Activity activity, String phone) throws Exception
	{
		// An array, so that the anonymous callback can set the flag.
		final boolean[] done = new boolean[1];
		HomeworkApi.followUser(activity, get("/user/" + phone + "/info/").getInt("user_id"), new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				done[0] = true;
			}

			public void onFailure(int code, Object data)
			{
				// Fails the test from inside the callback.
				throw new AssertionError("follow " + phone + ": " + data);
			}
		});
		idleUntil("follow " + phone, () -> done[0]);
	}

	/** 搜题: long press on the photo search types a search, whose results offer 问同学 / 问老师. */
	private Activity askScreen(MainActivity main, String askButton) throws Exception
	{
		// A long press opens the typed search, so no camera is needed.
		longPress(main.findViewById(R.id.iv_photo_search));
		Activity write = next(main);
		((EditText) write.findViewById(R.id.write_search_text)).setText("一元一次方程怎么解");
		tap(write.findViewById(R.id.write_search_commit));
		Activity results = next(write);
		// The results screen drops a tap that comes within 500 ms of the one before.
		pause();
		tap(results, askButton);
		return next(results);
	}

	/** The ask screens and lists drop a tap that comes within 500 ms of the one before. */
	private static void pause() throws InterruptedException
	{
		// 600 ms clears the 500 ms window with 100 ms to spare.
		idle(600);
	}

	/** The view with that id in the last popup window shown. */
	private static View inPopup(int id)
	{
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no popup", popup);
		View view = popup.getContentView().findViewById(id);
		assertNotNull("popup lacks " + id, view);
		return view;
	}

	/** Scrolls the list row by row, as a finger would, until a row shows the text; false if none does. */
	private static boolean scrollTo(AbsListView list, String text)
	{
		// Tries one position per row, so a list of n rows is searched at n positions before giving
		// up.
		for (int i = 0; i < list.getCount(); i++)
		{
			// setSelection scrolls. The idle, measure and layout create the rows at the new
			// position before the search.
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			if (findText(list, text) != null)
				return true;
		}
		return false;
	}

	/** Taps the list row that shows the text, as a finger on that row does. */
	private static void tapRow(Activity activity, String text) throws InterruptedException
	{
		View row = findText(activity.getWindow().getDecorView(), text);
		assertNotNull("no row reads " + text, row);
		// Climbs to the list's direct child, so the tap lands on the row.
		while (!(row.getParent() instanceof AbsListView))
			row = (View) row.getParent();
		AbsListView list = (AbsListView) row.getParent();
		// Only a shown row with some height can take a finger.
		assertTrue(row.isShown() && row.getHeight() > 0);
		tap(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view with that text in the dialog shown last. */
	private static void tapInDialog(String text) throws InterruptedException
	{
		// Idles first so that the latest dialog is shown before the search.
		shadowOf(Looper.getMainLooper()).idle();
		View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull("the dialog shows no " + text, view);
		tap(view);
	}

	/** Hands the result that the finished screen set back to the screen that started it. */
	private static void returnResult(Activity caller, Intent started, Activity finished)
	{
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen that the activity started (taken off both of the shadow's lists). */
	private static Intent started(Activity from) throws InterruptedException
	{
		Intent[] started = new Intent[1];
		idleUntil("a screen started by " + from.getClass().getSimpleName(),
				() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Drops the same start from the for-result list too, so a later call does not see it
		// again.
		shadowOf(from).getNextStartedActivityForResult();
		return started[0];
	}

	/** Opens the screen the caller started for a result, and returns its intent alongside. */
	private static Object[] nextForResult(Activity from) throws InterruptedException
	{
		Intent started = started(from);
		// The intent comes first and the screen second. returnResult needs both.
		return new Object[] { started, open(started) };
	}

	/** Photo by the camera: the camera writes its picture to the output, then the crop's 确定. */
	private static void takePhoto(Activity ask) throws Exception
	{
		tap(ask.findViewById(R.id.mbtn_photo));
		tap(inPopup(R.id.mbtn_take_photo));
		Intent camera = started(ask);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera's output file (the intent's file:// output, which leaving the app turns into a
		// content Uri)
		String out = new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null)) + "test.jpg";
		// The file must be written before the result arrives.
		Screens.writePicture(new FileOutputStream(out), 400, 300, Bitmap.CompressFormat.JPEG);
		shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
		Object[] crop = nextForResult(ask);
		tap((Activity) crop[1], "确定");
		returnResult(ask, (Intent) crop[0], (Activity) crop[1]);
	}

	/** Voice: 录音, the microphone (the host's) gives a tone, stop. */
	private static void recordVoice(Activity ask) throws Exception
	{
		// Each read gives a 440 Hz tone sampled at 16000 Hz with an amplitude of 8000. Sample t is
		// 8000·sin(2π·440·t/16000), and t carries over between reads so the wave does not jump.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource()
		{
			private int t;

			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking)
			{
				for (int i = 0; i < sizeInShorts; i++, t++)
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 16000));
				return sizeInShorts;
			}
		});
		tap(ask.findViewById(R.id.mbtn_record));
		tap(inPopup(R.id.imagebtn_record));
		// Records for about half a second.
		idle(500);
		tap(inPopup(R.id.imagebtn_stop_record));
		// Gives the stop time to complete before the next step.
		idle(1500);
	}

	/** Set-up: a question from the logged-in user, as the ask screen sends one (grade and subject on the wire). */
	private static int ask(Activity activity, String text, int grade, int subject) throws InterruptedException
	{
		// An Object, so that null means no answer yet. The id arrives as an Integer.
		final Object[] id = new Object[1];
		HomeworkApi.askQuestion(activity, text, null, null, 0, null, grade, subject, new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				id[0] = data;
			}

			public void onFailure(int code, Object data)
			{
				throw new AssertionError("ask: " + data);
			}
		});
		idleUntil("ask " + text, () -> id[0] != null);
		return (Integer) id[0];
	}

	@Test
	public void aQuestionWithEverythingReachesTheServerAndBothHelpers() throws Exception
	{
		register("13800000001", "secret1");
		register("13800000002", "secret1");
		MainActivity main = registerAndLogIn("13800000003", "secret1");
		follow(main, "13800000001");
		follow(main, "13800000002");
		Activity ask = askScreen(main, "问同学");
		assertTrue(ask instanceof QuestionAskFragment);

		((EditText) ask.findViewById(R.id.edittext_search_content)).setText("解方程 3x + 5 = 20，x 等于几？");
		pause();
		tap(ask.findViewById(R.id.grade_selector));
		tapInDialog("初二");
		tapInDialog("确定");
		pause();
		tap(ask, "物理");
		pause();
		takePhoto(ask);
		pause();
		recordVoice(ask);
		pause();
		tap(ask.findViewById(R.id.mbtn_reward));
		// mbtn_coin2 offers a reward of 10, checked below.
		tap(inPopup(R.id.mbtn_coin2));
		tap(inPopup(R.id.btn_confirm));
		pause();
		tap(ask.findViewById(R.id.mbtn_ask_other));
		Object[] xueba = nextForResult(ask);
		Activity picker = (Activity) xueba[1];
		idleUntil("the friends list", () -> findText(picker.getWindow().getDecorView(), "13800000001") != null);
		assertNull("no empty-list line over the friends", findText(picker.getWindow().getDecorView(), "还没有关注的好友"));
		tapRow(picker, "13800000001");
		tapRow(picker, "13800000002");
		tap(picker.findViewById(R.id.imgbtn_friend_submint));
		returnResult(ask, (Intent) xueba[0], picker);
		assertNotNull(findText(ask.getWindow().getDecorView(), "@13800000001"));
		assertNull("a chip shows just the name", findText(ask.getWindow().getDecorView(), "取消"));
		pause();
		tap(ask.findViewById(R.id.btn_submit));
		idleUntil("the question sent", ask::isFinishing);

		// Both chosen friends get the question. 初二 is grade 3 and 物理 is subject 8.
		for (String helper : new String[] { "13800000001", "13800000002" })
		{
			JSONArray asked = get("/user/" + helper + "/assists/").getJSONArray("questions");
			assertEquals(1, asked.length());
			JSONObject q = asked.getJSONObject(0).getJSONObject("question");
			assertEquals("解方程 3x + 5 = 20，x 等于几？", q.getString("text"));
			assertEquals(3, q.getInt("grade"));
			assertEquals(8, q.getInt("subject"));
			assertEquals(10, q.getInt("reward"));
			assertTrue(q.getString("image").length() > 0);
			assertTrue(q.getString("audio").length() > 0);
		}
	}

	@Test
	public void aBlankTextAndARewardAboveTheBalanceAreRefusedAndASubjectTappedWithNoGradeIsSent() throws Exception
	{
		MainActivity main = registerAndLogIn("13800000003", "secret1");
		Activity ask = askScreen(main, "问同学");
		((EditText) ask.findViewById(R.id.edittext_search_content)).setText("解方程 3x + 5 = 20，x 等于几？");
		pause();
		// a new user has 20 beans: 30 is too many
		tap(ask.findViewById(R.id.mbtn_reward));
		// mbtn_coin4 is 30 beans.
		tap(inPopup(R.id.mbtn_coin4));
		tap(inPopup(R.id.btn_confirm));
		pause();
		tap(ask.findViewById(R.id.btn_submit));
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask.getString(R.string.dadou_not_enough)));
		tapInDialog("确定");
		// The dialog is closed and nothing was sent.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		pause();
		tap(ask.findViewById(R.id.mbtn_reward));
		tap(inPopup(R.id.mbtn_coin1));
		tap(inPopup(R.id.btn_confirm));
		((EditText) ask.findViewById(R.id.edittext_search_content)).setText("      ");
		pause();
		tap(ask.findViewById(R.id.btn_submit));
		assertEquals(ask.getString(R.string.detail_the_content), toastText());
		idle(300);
		assertTrue(!ask.isFinishing());
		// Neither refusal sent a question.
		assertEquals(0, get("/data/questions/").getJSONArray("questions").length());

		// the new user has no grade: the first grade's subjects show, and a finger picks one
		((EditText) ask.findViewById(R.id.edittext_search_content)).setText("解方程 3x + 5 = 20，x 等于几？");
		pause();
		tap(ask, "英语");
		pause();
		tap(ask.findViewById(R.id.btn_submit));
		idleUntil("the question sent", ask::isFinishing);
		// 英语, the second subject, goes out as 3
		assertEquals(3, get("/data/questions/").getJSONArray("questions").getJSONObject(0).getJSONObject("question").getInt("subject"));
	}

	@Test
	public void aQuestionToAChosenTeacherReachesOnlyThatTeacher() throws Exception
	{
		MainActivity main = registerAndLogIn("13800000003", "secret1");
		// the seed's teachers: 80000001 王老师, 80000002 李老师, 80000003 陈老师
		follow(main, "80000001");
		follow(main, "80000002");
		Activity ask = askScreen(main, "问老师");
		((EditText) ask.findViewById(R.id.edittext_search_content)).setText("这道几何题的辅助线怎么作？");
		pause();
		tap(ask, "英语");
		tap(ask.findViewById(R.id.mbtn_ask_other));
		Object[] teachers = nextForResult(ask);
		Activity picker = (Activity) teachers[1];
		tap(picker, "我的老师");
		// the pager keeps 推荐老师 beside it, with the same rows
		View mine = ((TeacherActivity) picker).selectedTeacherFragment.getView();
		idleUntil("我的老师", () -> findText(mine, "王老师") != null);
		// the rows carry what a teacher's record holds
		assertNotNull(findText(mine, "擅长几何与函数，讲题耐心细致。"));
		View row = findText(mine, "王老师");
		// Climbs to the row that holds the select button.
		while (row.findViewById(R.id.imgview_teracher_item_select_id) == null)
			row = (View) row.getParent();
		pause();
		tap(row.findViewById(R.id.imgview_teracher_item_select_id));
		tap(picker.findViewById(R.id.imgbtn_teacher_submint));
		returnResult(ask, (Intent) teachers[0], picker);
		assertNotNull(findText(ask.getWindow().getDecorView(), "@王老师"));
		pause();
		tap(ask.findViewById(R.id.btn_submit));
		idleUntil("the question sent", ask::isFinishing);

		JSONArray asked = get("/user/80000001/assists/").getJSONArray("questions");
		assertEquals(1, asked.length());
		// 英语, the second subject, goes out as 3
		assertEquals(3, asked.getJSONObject(0).getJSONObject("question").getInt("subject"));
		// Only the chosen teacher receives it, even though 80000002 is followed too.
		assertEquals(0, get("/user/80000002/assists/").getJSONArray("questions").length());
		assertEquals(0, get("/user/80000003/assists/").getJSONArray("questions").length());
	}

	@Test
	public void answersListsTheQuestionsFiltersThemAndOpensARowsThread() throws Exception
	{
		MainActivity main = registerAndLogIn("13800000003", "secret1");
		int physics = ask(main, "初二物理：力的单位是什么？", 3, 8);
		ask(main, "初一数学：3x + 5 = 20 怎么解？", 2, 2);
		ask(main, "初二数学：勾股定理怎么证？", 3, 2);
		tap(main, "答疑");
		// the tab loaded its list when the main screen opened, before these questions
		tap(main, "刷新");
		AbsListView list = (AbsListView) main.findViewById(R.id.listview_answers_id);
		// The list reloads in the background, so the test polls until a question shows.
		idleUntil("the questions", () -> scrollTo(list, "初一数学：3x + 5 = 20 怎么解？"));
		assertTrue(scrollTo(list, "初二物理：力的单位是什么？"));
		assertTrue(scrollTo(list, "初二数学：勾股定理怎么证？"));

		tap(main.findViewById(R.id.mbtn_filter));
		tapInDialog("初二");
		tapInDialog("物理");
		tapInDialog("确定");
		// Waits until the excluded grade-3 math question is gone, then checks the rest.
		idleUntil("the filtered list", () -> !scrollTo(list, "初二数学：勾股定理怎么证？"));
		assertTrue(!scrollTo(list, "初一数学：3x + 5 = 20 怎么解？"));
		assertTrue(scrollTo(list, "初二物理：力的单位是什么？"));
		pause();
		tapRow(main, "初二物理：力的单位是什么？");
		Intent thread = started(main);
		assertEquals(QuestionDetailActivity.class.getName(), thread.getComponent().getClassName());
		// The thread opens with the id that the ask call returned.
		assertEquals(physics, thread.getIntExtra("question_id", -1));
		View root = open(thread).getWindow().getDecorView();
		idleUntil("the question in its thread", () -> findText(root, "初二物理：力的单位是什么？") != null);
		int[] at = new int[2];
		findText(root, "初二物理：力的单位是什么？").getLocationInWindow(at);
		assertTrue("the text shows on the thread's first screen", at[1] < 470);
	}
}
