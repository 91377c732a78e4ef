/*
 * Robolectric tests that drive the question-and-answer screens end to end against the in-process
 * server rule, plus one test of the paint demo. Each test starts from two freshly registered
 * accounts. The asker posts through the API, and the screens are then worked by taps: log in, open
 * the 答疑 tab, tap a question row, wait for the thread, and type into the input bar. Child screens
 * such as the answer detail, the previews and the hub are closed by hand, and their results are
 * handed back to the parent with receiveResult. Checks read the widgets, the toasts, the server's
 * stored records and the user's bean count.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idle;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.logIn;
import static com.software.malataedu.homeworkdog.Screens.longPress;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.scrollToText;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static com.software.malataedu.homeworkdog.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnebex.paintview.activity.GameSurfaceViewActivity;
import com.dalnebex.paintview.view.PaintView;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.view.MyCustomButton;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13-J17: a question's thread, its answer's replies, the my-Q&A hub, images; the paint demo. */
@RunWith(RobolectricTestRunner.class)
public class QuestionThreadJobsTest
{
	/**
	 * The phone numbers double as login names and as the names the screens display, as the check
	 * on the answer's name row shows; every account shares PW.
	 */
	private static final String ASKER = "13900000001", ANSWERER = "13900000002", PW = "secret1";
	/**
	 * The server rule's stored(...) collections, "reports" and "answers", are what the tests read
	 * to check that an action reached the server.
	 */
	@Rule
	public final Screens.Server server = new Screens.Server();

	@Before
	public void start() throws Exception
	{
		// A new process for each test: no thread screen left over from the test before.
		QuestionDetailActivity.listView = null;
		// openThread waits for answerAdapter to become non-null as its sign that the thread has
		// loaded, so a value left from an earlier test would let that wait pass before the new
		// thread exists.
		QuestionDetailActivity.answerAdapter = null;
		QuestionDetailActivity.pageResult = null;
		// Both accounts exist before every test, so any helper can log in as either one.
		Screens.register(ASKER, PW);
		Screens.register(ANSWERER, PW);
	}

	/** The asker asks through the API (asking is another job), optionally with a photo or a recording. */
	private static void ask(String text, int reward, File image, File audio, String friends) throws Exception
	{
		// The question always belongs to ASKER, whatever account the test goes on to use.
		MainActivity main = logIn(ASKER, PW);
		// The slot is null while the call is pending; afterwards it holds the returned data on
		// success or an AssertionError on failure.
		final Object[] done = new Object[1];
		HomeworkApi.askQuestion(main, text, image, audio, reward, friends, 1, 2, new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				done[0] = data;
			}

			public void onFailure(int code, Object data)
			{
				done[0] = new AssertionError("ask: " + data);
			}
		});
		// A failure is rethrown here on the test's own thread, so it fails the test instead of
		// vanishing inside the callback.
		idleUntil("the question", () -> done[0] != null);
		if (done[0] instanceof AssertionError)
			throw (AssertionError) done[0];
	}

	/** The first question row of the 答疑 tab, once it has loaded. */
	private static View questionRow(MainActivity main) throws InterruptedException
	{
		// The tab is switched by its label, then the helper waits until a row has been laid out.
		tap(main, "答疑");
		ListView list = (ListView) main.findViewById(R.id.listview_answers_id);
		// Question rows are told apart from the list's other children by their Integer tag.
		idleUntil("a question row", () -> rowWith(list, Integer.class) != null);
		return rowWith(list, Integer.class);
	}

	/**
	 * Only children that are laid out are searched, and the first whose tag is an instance of the
	 * given type is returned. A null tag never matches, because isInstance(null) is false, and
	 * null comes back when no child matches.
	 */
	private static View rowWith(ListView list, Class<?> tag)
	{
		for (int i = 0; i < list.getChildCount(); i++)
			if (tag.isInstance(list.getChildAt(i).getTag()))
				return list.getChildAt(i);
		return null;
	}

	/** Logs in, opens the first question of the 答疑 tab and waits for its thread. */
	private static QuestionDetailActivity openThread(String phone) throws Exception
	{
		MainActivity main = logIn(phone, PW);
		View row = questionRow(main);
		ListView list = (ListView) main.findViewById(R.id.listview_answers_id);
		// questionRow has just tapped the 答疑 tab, so this keeps the same 550 ms spacing that send
		// uses; otherwise the tap on the row would be dropped.
		Thread.sleep(550);
		tap(row);
		// The cast fails the test if the row opened any screen other than the thread.
		QuestionDetailActivity thread = (QuestionDetailActivity) next(main);
		idleUntil("the thread", () -> QuestionDetailActivity.answerAdapter != null);
		idle(100);
		return thread;
	}

	/** Types into the screen's input bar and taps 发送. */
	private static void send(Activity screen, String text) throws InterruptedException
	{
		((EditText) screen.findViewById(R.id.edtview_my_xxxx_superaddition_id)).setText(text);
		// The screens drop a tap that comes within 500 ms of the one before.
		Thread.sleep(550);
		// The tap comes after the sleep above, so it is not dropped; the short idle lets the send
		// begin.
		tap(screen.findViewById(R.id.btn_my_xxxx_send_id));
		idle(100);
	}

	/** Runs the main looper, its clock moving (images arrive in delayed batches), until cond holds. */
	private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException
	{
		idleUntil(what, () ->
		{
			// Each poll moves the paused main looper's clock forward 20 ms, so delayed posts come
			// due and run; idling without moving the clock would never reach them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return cond.getAsBoolean();
		});
	}

	/**
	 * Waits until the screen's list shows the text, scrolling it through as a finger would; a sent
	 * text still standing in the input bar, outside the list, does not count.
	 */
	private static void waitForText(Activity screen, String text) throws InterruptedException
	{
		// Screens without this list, such as the preview screens, fall back to a search of the
		// whole window. Where the list exists, it is scrolled, because a ListView only holds child
		// views for the rows on screen.
		ListView list = (ListView) screen.findViewById(R.id.listview_my_xxxx_content_id);
		View root = screen.getWindow().getDecorView();
		waitFor(text + " on " + screen.getClass().getSimpleName(),
				() -> (list != null ? scrollToText(list, text) : findText(root, text)) != null);
	}

	/** Leaves a screen as the back button does: finished and destroyed (its statics cleared). */
	private static void close(Activity screen) throws Exception
	{
		// finish() only marks the activity as finishing. The hidden performDestroy, reached by
		// reflection, runs its destroy step, so whatever onDestroy clears is cleared before the
		// next screen opens.
		screen.finish();
		java.lang.reflect.Method destroy = Activity.class.getDeclaredMethod("performDestroy");
		destroy.setAccessible(true);
		destroy.invoke(screen);
	}

	/** Scrolls the thread past the question to its first answer, as a finger would. */
	private static ListView scrollToAnswers(Activity thread) throws InterruptedException
	{
		ListView list = (ListView) thread.findViewById(R.id.listview_my_xxxx_content_id);
		// With h header views, position h is the question row and h+1 is the first answer; with
		// one header, the selection is position 2.
		list.setSelection(list.getHeaderViewsCount() + 1);
		idle(50);
		return list;
	}

	/** The thread's row of the first answer: the one that holds the praise control. */
	private static View answerRow(Activity thread) throws InterruptedException
	{
		ListView list = scrollToAnswers(thread);
		// Only answer rows hold the praise control, so the question row and the headers are passed
		// over. Throwing instead of returning null lets callers chain findViewById straight away.
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.layout_detail_zan_id) != null)
				return list.getChildAt(i);
		throw new AssertionError("no answer row");
	}

	/** The popup's button that reads the text (the button holds the label). */
	private static View popupButton(String text) throws InterruptedException
	{
		idle(50);
		// The latest popup the application recorded is searched. findText finds the label, and the
		// loop climbs to the enclosing MyCustomButton. When no such text exists, null comes back,
		// which the favourite check uses.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View button = findText(popup.getContentView(), text);
		while (button != null && !(button instanceof MyCustomButton))
			button = (View) button.getParent();
		return button;
	}

	@Test
	public void anAnswerWithTextAndASupplementReachTheThread() throws Exception
	{
		// With no reward, photo, recording or friends, this is the plain case. The answer and the
		// asker's follow-up both go through the same input bar.
		ask("三角形内角和是多少", 0, null, null, null);
		QuestionDetailActivity thread = openThread(ANSWERER);
		send(thread, "一百八十度");
		waitForText(thread, "一百八十度");

		// The answerer's thread is closed and the asker opens it afresh, so the answer seen next
		// comes from the server, not from the answerer's screen.
		close(thread);
		thread = openThread(ASKER);
		waitForText(thread, "一百八十度");
		send(thread, "要写过程");
		waitForText(thread, "要写过程");
	}

	/** The asker asks with a reward of 10 beans and the answerer answers; gives the answerer's beans then. */
	private static int askAndAnswer() throws Exception
	{
		ask("悬赏的问题", 10, null, null, null);
		QuestionDetailActivity thread = openThread(ANSWERER);
		send(thread, "我的回答");
		waitForText(thread, "我的回答");
		close(thread);
		// openThread last logged in the answerer, so these are the answerer's beans, taken after
		// answering; a later difference is the reward alone.
		return AppSettings.currentUser.dadou;
	}

	@Test
	public void adoptPraiseReportFavouriteAndFollowReachTheServerAndShowInTheThread() throws Exception
	{
		int beansBefore = askAndAnswer();
		QuestionDetailActivity thread = openThread(ASKER);
		waitForText(thread, "我的回答");
		// The answer row is looked up again before each tap, because scrolling and rebinding can
		// replace the list's child views.
		tap(answerRow(thread).findViewById(R.id.layout_detail_zan_id));
		waitFor("praised", () -> toastText().equals("点赞成功"));
		tap(answerRow(thread).findViewById(R.id.layout_detail_guanzhu_id));
		waitFor("followed", () -> toastText().equals("关注成功"));
		// Once followed, the control offers the undo, so it reads the cancel_follower string.
		assertEquals("the control shows the follow", thread.getString(R.string.cancel_follower), followLabel(thread));

		// The toast wait does not space out taps, so the sleep keeps the title button's tap from
		// being dropped.
		Thread.sleep(550);
		tap(thread.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		tap(popupButton("收藏"));
		waitFor("favourited", () -> toastText().equals("收藏成功"));

		// A long press on the answer row opens the options popup that holds 举报.
		longPress(answerRow(thread));
		tap(popupButton("举报"));
		// The host does not regrow a shown popup for the options that 举报 opens: click it as shown.
		View reason = popupButton("答非所问");
		assertTrue(reason.isShown());
		tap(reason);
		waitFor("reported", () -> toastText().equals("举报成功"));
		// The report is stored with cnt_type "answer" and the chosen reason, so the joined string
		// reads "answer 答非所问".
		Map<String, Object> report = server.stored("reports").get(0);
		assertEquals("answer 答非所问", report.get("cnt_type") + " " + report.get("reason"));

		// Adopting asks for confirmation first; the latest dialog's btn_ok confirms it.
		tap(answerRow(thread).findViewById(R.id.layout_detail_caina_id));
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.btn_ok));
		waitFor("adopted", () -> toastText().equals("采纳成功"));
		assertEquals("adopted by the asker", thread.getString(R.string.detail_caina_select),
				((TextView) answerRow(thread).findViewById(R.id.txtview_detail_caina_id)).getText().toString());
		close(thread);

		// Reopening reads every mark back from the server: the follow, a praise count of "1", and
		// the favourite, which now shows as 取消收藏 in the title menu.
		thread = openThread(ASKER);
		waitForText(thread, "已采纳");
		assertEquals("the follow is kept", thread.getString(R.string.cancel_follower), followLabel(thread));
		assertEquals("the praise is kept", "1",
				((TextView) answerRow(thread).findViewById(R.id.txtview_detail_zan_id)).getText().toString());
		Thread.sleep(550);
		tap(thread.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		assertNotNull("the favourite is kept", popupButton("取消收藏"));
		close(thread);

		logIn(ANSWERER, PW);
		// The reward was 10 beans, so 80 % of it gives the answerer beansBefore + 8.
		assertEquals("the answerer gets 80 % of the reward", beansBefore + 8, AppSettings.currentUser.dadou);
	}

	@Test
	public void theAskerAdoptsFromTheAnswersOwnScreen() throws Exception
	{
		int beansBefore = askAndAnswer();
		QuestionDetailActivity thread = openThread(ASKER);
		// Tapping the answer row opens its own detail screen. There, the title's right button
		// adopts, again behind a confirming dialog.
		tap(answerRow(thread));
		AnswerDetailActivity detail = (AnswerDetailActivity) next(thread);
		waitForText(detail, "我的回答");
		tap(detail.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		waitFor("adopted", () -> toastText().equals("采纳成功"));
		assertEquals("已采纳", ((TextView) detail.findViewById(R.id.txtview_my_xxxx_title_right_id)).getText().toString());
		// The adoption is checked on the server's first stored answer as well as on screen.
		assertEquals(true, server.stored("answers").get(0).get("adopted"));
		close(detail);
		// The detail reports the change through its result intent's adopt_changed flag.
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("adopt_changed", false));
		// The result is handed to the thread by hand, with the detail's own intent as the request;
		// the thread's row then has to update itself without reloading.
		shadowOf(thread).receiveResult(detail.getIntent(),
				shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		idle(100);
		assertNotNull("the thread's row reads 已采纳", findText(answerRow(thread), "已采纳"));
		close(thread);

		thread = openThread(ASKER);
		tap(answerRow(thread));
		detail = (AnswerDetailActivity) next(thread);
		// No wait comes before this check, so the detail must show 已采纳 from the moment it opens.
		assertEquals("opens adopted", "已采纳", ((TextView) detail.findViewById(R.id.txtview_my_xxxx_title_right_id)).getText().toString());
		close(detail);
		close(thread);
		logIn(ANSWERER, PW);
		assertEquals("the answerer gets 80 % of the reward", beansBefore + 8, AppSettings.currentUser.dadou);
	}

	/**
	 * The answer row is found anew on each call, so the label comes from the current bound view.
	 */
	private static String followLabel(Activity thread) throws InterruptedException
	{
		return ((TextView) answerRow(thread).findViewById(R.id.txtview_detail_guanzhu_id)).getText().toString();
	}

	@Test
	public void aReplyUnderAnAnswerShowsOnBothSides() throws Exception
	{
		ask("一个问题", 0, null, null, null);
		QuestionDetailActivity thread = openThread(ANSWERER);
		send(thread, "第一次回答");
		waitForText(thread, "第一次回答");
		close(thread);

		thread = openThread(ASKER);
		ListView list = (ListView) thread.findViewById(R.id.listview_my_xxxx_content_id);
		View row = answerRow(thread);
		tap(row);
		AnswerDetailActivity detail = (AnswerDetailActivity) next(thread);
		// The adopt button shows because the viewer is the asker.
		assertTrue("the asker may adopt it", detail.findViewById(R.id.imgbtn_my_xxxx_title_right_id).isShown());
		waitForText(detail, "第一次回答");
		View answer = findText(detail.getWindow().getDecorView(), "第一次回答");
		// The loop climbs from the answer's text up to the chat row that holds the answer-side
		// name view.
		while (answer.findViewById(R.id.txtview_talk_answer_name_id) == null)
			answer = (View) answer.getParent();
		// In the detail's chat, the answer sits on the answerer's side: that name is shown and the
		// asker's is hidden.
		assertTrue("the answer shows on the answerer's side",
				answer.findViewById(R.id.txtview_talk_answer_name_id).isShown() && !answer.findViewById(R.id.txtview_talk_asker_name_id).isShown());
		assertEquals(ANSWERER, ((TextView) answer.findViewById(R.id.txtview_talk_answer_name_id)).getText().toString());
		send(detail, "能再讲讲吗");
		waitForText(detail, "能再讲讲吗");
		close(detail);
		close(thread);

		thread = openThread(ANSWERER);
		row = answerRow(thread);
		list = (ListView) thread.findViewById(R.id.listview_my_xxxx_content_id);
		tap(row);
		detail = (AnswerDetailActivity) next(thread);
		waitForText(detail, "能再讲讲吗");
		send(detail, "好的，再讲一遍");
		waitForText(detail, "好的，再讲一遍");
		close(detail);
		// The detail's result goes back to the thread, which must then list the answer once and
		// not add the replies as rows of their own.
		shadowOf(thread).receiveResult(detail.getIntent(),
				shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		idle(100);
		// countRows only counts shown rows that hold the praise control, so 1 means exactly one
		// answer row on screen.
		assertEquals("the answerer's reply joins the answer", 1, countRows(thread, R.id.layout_detail_zan_id));
		String shown = repliesCount(thread);
		close(thread);
		thread = openThread(ANSWERER);
		// 3 is the answer plus the asker's reply and the answerer's reply; the value shown before
		// the reopen must match this count from the server.
		assertEquals("the thread counts the answer and its two replies, as the server does", "3", repliesCount(thread));
		assertEquals(shown, repliesCount(thread));
	}

	private static String repliesCount(Activity thread) throws InterruptedException
	{
		return ((TextView) answerRow(thread).findViewById(R.id.txtview_detail_replies_count_id)).getText().toString();
	}

	/**
	 * Only child views that are laid out are counted, and only when the view with the given id is
	 * shown, so rows scrolled off screen are not included.
	 */
	private static int countRows(Activity screen, int id)
	{
		ListView list = (ListView) screen.findViewById(R.id.listview_my_xxxx_content_id);
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(id) != null && list.getChildAt(i).findViewById(id).isShown())
				n++;
		return n;
	}

	@Test
	public void aQuestionsImageOpensFullScreenAndItsAnswerCounts() throws Exception
	{
		// A 40×30 PNG in the cache directory is the question's photo; its wider-than-tall shape is
		// what the rotation test relies on.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.png");
		Screens.writePicture(new FileOutputStream(photo), 40, 30, Bitmap.CompressFormat.PNG);
		ask("看图回答", 0, photo, null, null);
		MainActivity main = logIn(ANSWERER, PW);
		View row = questionRow(main);
		// Tapping the row's picture opens the question preview straight from the list, without
		// going through the thread.
		tap(row.findViewById(R.id.imgview_questions_subject_id));
		PreviewBitmapForQuestionActivity preview = (PreviewBitmapForQuestionActivity) next(main);
		// The picture counts as shown only once it has a drawable, is visible, and has a laid-out
		// height.
		waitFor("the full picture", () -> preview.photoView.getDrawable() != null && preview.photoView.isShown()
				&& preview.photoView.getHeight() > 0);

		// a photo of the answer, looked at full screen and kept there, goes with it
		sendWithAKeptPhoto(preview, "看懂了");
		// The preview's result goes back to the main screen, whose row must then count the new
		// answer; the text is trimmed because only the digit is compared.
		shadowOf(main).receiveResult(preview.getIntent(),
				shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		idle(100);
		assertEquals("the row counts the answer", "1", ((TextView) questionRow(main)
				.findViewById(R.id.txtview_questions_answercount_answer)).getText().toString().trim());
	}

	@Test
	public void aQuestionsPhotoInItsThreadOpensFullScreenAndTurnsRight() throws Exception
	{
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.png");
		Screens.writePicture(new FileOutputStream(photo), 40, 30, Bitmap.CompressFormat.PNG);
		ask("看图回答", 0, photo, null, null);
		QuestionDetailActivity thread = openThread(ANSWERER);
		View picture = thread.findViewById(R.id.imgview_questions_subject_id);
		// The method reference serves as the condition, so the looper keeps running until the
		// photo is shown.
		waitFor("the question's photo", picture::isShown);
		tap(picture);
		PreviewBitmapForAnswerActivity preview = (PreviewBitmapForAnswerActivity) next(thread);
		waitFor("the full picture", () -> preview.photoView.getDrawable() != null && preview.photoView.isShown()
				&& preview.photoView.getHeight() > 0);
		// For the 40×30 source, the mapped bounds are 40s wide by 30s tall at scale s, so the
		// picture lies wide.
		RectF shown = shown(preview.photoView);
		assertTrue("the 40x30 photo lies wide: " + shown, shown.width() > shown.height());
		// After a quarter turn, the bounding box of the mapped rectangle becomes 30s by 40s, so it
		// stands taller than it is wide.
		tap(preview.findViewById(R.id.imgbtn_preview_rotate_right_id));
		shown = shown(preview.photoView);
		assertTrue("turned, it stands tall: " + shown, shown.height() > shown.width());

		// an answer's photo, looked at full screen and kept there, goes with the answer
		sendWithAKeptPhoto(preview, "看懂了");
	}

	/** Takes a photo for the answer, opens it full screen, goes back keeping it, then sends the answer. */
	private void sendWithAKeptPhoto(Activity preview, String text) throws Exception
	{
		// The first tap on the camera button opens the source popup; once a photo is taken, the
		// same button opens it full screen.
		tap(preview.findViewById(R.id.imgbtn_my_xxxx_camera_id));
		tap(ForumJobsTest.popup().findViewById(R.id.mbtn_take_photo));
		ForumJobsTest.takePhoto(preview);
		tap(preview.findViewById(R.id.imgbtn_my_xxxx_camera_id));
		Activity full = next(preview);
		tap(full.findViewById(R.id.imgbtn_preview_back_id));
		// The full-screen viewer's result, after its back button, is handed to the preview, so the
		// photo is kept.
		shadowOf(preview).receiveResult(full.getIntent(), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
		send(preview, text);
		// Sending from the preview finishes it, which is the signal that the answer went out.
		idleUntil("the answer is sent", preview::isFinishing);
		assertTrue("the answer's photo", !server.stored("answers").get(0).get("image").toString().isEmpty());
	}

	/** Where the picture is drawn in its view: its bounds through the view's image matrix. */
	private static RectF shown(ImageView view)
	{
		// The drawable's intrinsic size goes through the image matrix, and mapRect gives the
		// axis-aligned box of the result, so a rotation shows up as swapped sides.
		RectF bounds = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
		view.getImageMatrix().mapRect(bounds);
		return bounds;
	}

	@Test
	public void theHubListsMyQuestionsAnswersAndAssistsWithBadges() throws Exception
	{
		// Naming ANSWERER as a friend puts the question in that user's 求助我答 list. A third account
		// answers too, so the asker's row counts 2.
		ask("请朋友帮忙", 0, null, null, ANSWERER);
		QuestionDetailActivity thread = openThread(ANSWERER);
		send(thread, "帮忙的回答");
		waitForText(thread, "帮忙的回答");
		close(thread);
		Screens.register("13900000003", PW);
		thread = openThread("13900000003");
		send(thread, "另一个回答");
		waitForText(thread, "另一个回答");
		close(thread);

		MainActivity main = logIn(ASKER, PW);
		MyAnswerActivity hub = openHub(main);
		waitForText(hub, "请朋友帮忙");
		// The badge on the my-questions tab marks answers not yet seen.
		idleUntil("the new-answer badge", () -> hub.myQuestionBadge.isShown());
		View row = findText(hub.getWindow().getDecorView(), "请朋友帮忙");
		// The loop climbs from the text until its parent is the ListView, which gives the whole
		// row.
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		TextView count = (TextView) row.findViewById(R.id.txtview_response_item_answercount_id);
		assertEquals("the row's answers", "2", count.getText().toString().trim());
		// a question asked after the hub opened comes when a finger pulls the list down from its top
		ask("后来的问题", 0, null, null, null);
		ListView list = (ListView) row.getParent();
		// The question asked after the hub opened only appears after the pull.
		Screens.pullDown(list);
		waitForText(hub, "后来的问题");
		idle(100);
		View tip = list.findViewById(R.id.tip);
		// After refreshing, the pull header must be gone or sit wholly above the list's top, at a
		// bottom of 0 or less.
		assertTrue("the closed header lies above the list", tip == null || ((View) tip.getParent()).getBottom() <= 0);

		main = logIn(ANSWERER, PW);
		MyAnswerActivity answererHub = openHub(main);
		// The hub's tabs are tapped by their string resources; the answerer sees their own answer
		// under one tab and the friend's request under the other.
		tap(answererHub, answererHub.getString(R.string.wodehuida_text));
		waitForText(answererHub, "帮忙的回答");
		tap(answererHub, answererHub.getString(R.string.qiuzhuwoda_text));
		waitForText(answererHub, "请朋友帮忙");
	}

	@Test
	public void aHubRowShowsItsQuestionOnTheFirstScreenAndATouchOpensIt() throws Exception
	{
		// a voice question: its row shows the play block, whose SeekBar only shows the progress
		File audio = File.createTempFile("question", ".amr");
		// The recording holds only the AMR header line, which is enough for the row to show its
		// play block.
		Files.write(audio.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		ask("请朋友帮忙", 0, null, audio, ANSWERER);
		MyAnswerActivity hub = openHub(logIn(ANSWERER, PW));
		tap(hub, hub.getString(R.string.qiuzhuwoda_text));
		waitForText(hub, "请朋友帮忙");
		View row = findText(hub.getWindow().getDecorView(), "请朋友帮忙");
		int[] at = new int[2];
		row.getLocationInWindow(at);
		// The row's bottom edge lies at or above y = 470 in window coordinates, so it is on the
		// first screen without scrolling.
		assertTrue("the question below the screen", at[1] + row.getHeight() <= 470);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		// a finger on the row's middle, on its play block's SeekBar (the row's centre lies a pixel above it)
		View bar = row.findViewById(R.id.seekbar_detail_play_record_id);
		assertTrue("the row's play block", bar.isShown());
		Thread.sleep(550);
		// The 550 ms sleep keeps this tap from being dropped. It lands on the SeekBar, and the row
		// must still open the thread.
		tap(bar);
		Activity thread = next(hub);
		assertEquals(QuestionDetailActivity.class, thread.getClass());
		waitForText(thread, "请朋友帮忙");
	}

	/** Taps 我的问答 on the 答疑 tab and opens the hub it starts. */
	private static MyAnswerActivity openHub(MainActivity main) throws InterruptedException
	{
		// The 答疑 tab is tapped and then, after the tap spacing, the button that starts the hub.
		tap(main, "答疑");
		Thread.sleep(550);
		tap(main.findViewById(R.id.btn_my_answer));
		Intent started;
		// Started intents are drained until the hub's own is reached, so earlier starts recorded
		// on the main screen are skipped.
		do
			started = shadowOf(main).getNextStartedActivity();
		while (started != null && !started.getComponent().getClassName().equals(MyAnswerActivity.class.getName()));
		assertNotNull("the hub is started", started);
		// each start is recorded twice: the hub's other record goes, so a screen's next start is what it started
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The hub is built from the captured intent, so its extras reach the screen just as a real
		// start would.
		return (MyAnswerActivity) Screens.open(started);
	}

	@Test
	public void thePaintDemoDrawsAStroke() throws Exception
	{
		// setup() runs the demo through create, start and resume, so the canvas view gets laid
		// out.
		GameSurfaceViewActivity demo = Robolectric.buildActivity(GameSurfaceViewActivity.class).setup().get();
		idle(50);
		// The PaintView is the first child of the canvas container.
		PaintView view = (PaintView) ((ViewGroup) demo.findViewById(R.id.paint_canvas)).getChildAt(0);
		assertTrue("the canvas has a size", view.getWidth() > 0 && view.getHeight() > 0);
		// The pixel at (60,60) lies on the stroke's path, so comparing it before and after shows
		// whether ink landed there.
		int before = view.captureBitmap().getPixel(60, 60);
		stroke(view);
		assertTrue("the stroke can be undone", view.canUndo());
		assertTrue("the stroke is drawn", view.captureBitmap().getPixel(60, 60) != before);

		// 清除 leaves a blank canvas that takes a new stroke, and 撤销 takes that stroke off again
		tap(demo.findViewById(R.id.paint_clear));
		// The cleared canvas's pixel is the baseline; undo must bring the pixel back to exactly
		// this value.
		int blank = view.captureBitmap().getPixel(60, 60);
		stroke(view);
		assertTrue("the stroke is drawn on the cleared canvas", view.captureBitmap().getPixel(60, 60) != blank);
		tap(demo.findViewById(R.id.paint_undo));
		assertEquals(blank, view.captureBitmap().getPixel(60, 60));

		// The third pen, BLUR, is chosen without an error.
		Spinner pens = (Spinner) demo.findViewById(R.id.paint_pen);
		// Position 2 with id 2 is passed with a null view; the test only requires that the
		// listener does not throw.
		pens.getOnItemSelectedListener().onItemSelected(pens, null, 2, 2);
	}

	/** A finger drawn from (20,20) through (60,60) to (100,100). */
	private static void stroke(PaintView view)
	{
		// The down, two moves and up all share down time t and are 10 ms apart, tracing a diagonal
		// through (60,60) with meta state 0.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
