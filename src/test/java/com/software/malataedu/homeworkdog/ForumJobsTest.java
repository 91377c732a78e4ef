/*
 * Robolectric tests that drive the forum screens as a finger would and check both what the screens
 * show and what the server rule stores. Each test logs users in through Screens and makes other
 * users' posts and comments with direct HomeworkApi calls through call. It then taps labels and
 * rows, and reads the result back from the screens or from server.stored. tapLabel, press and
 * tapRow all pass through ready, so that next returns the screen the tap opened. When a screen
 * finishes, returnResult hands its result to the screen that started it, and row scrolls a list
 * until a row with the text is laid out within the screen.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idle;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static com.software.malataedu.homeworkdog.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J18-J22: forum boards, posts and comments, my favourites, my posts and replies, messages. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest
{
	/**
	 * The server these screens talk to. stored(name) reads a collection it holds, and a block
	 * synchronized on get() is what keeps a second page from arriving while the foot is reached
	 * twice.
	 */
	@Rule
	public final Screens.Server server = new Screens.Server();

	@Test
	public void aPostWithAPhotoOnABoardShowsInItsListWithItsPicture() throws Exception
	{
		// Registers the user and returns the main screen, already logged in.
		MainActivity main = Screens.registerAndLogIn("13900000001", "secret1");
		tapLabel(main, "发现");
		tapLabel(main, "兴趣分享");
		Activity board = next(main);
		assertEquals("兴趣分享", ((TextView) board.findViewById(R.id.txtview_afterclass_title_id)).getText().toString());
		tapLabel(board, "发帖");
		Activity write = next(board);
		tapLabel(write, "添加图片");
		// 拍照 in the popup starts the camera for a result, which takePhoto answers with a picture
		// file.
		tapLabel(popup(), "拍照");
		takePhoto(write);
		((EditText) write.findViewById(R.id.edittext_post_content_id)).setText("好");
		tapLabel(write, "发布");
		// A one-character post is refused with a toast; after the wait, the empty posts collection
		// shows nothing was sent.
		assertEquals("内容太少，请再详细一些", toastText());
		idle(300);
		assertTrue(server.stored("posts").isEmpty());
		((EditText) write.findViewById(R.id.edittext_post_content_id)).setText("周末去看了星空展，推荐大家去");
		tapLabel(write, "发布");
		// 发布 finishes the write screen, and its result goes back to the board, whose list the row
		// lookup below expects to hold the new post.
		returnResult(board, write);
		ListView list = (ListView) board.findViewById(R.id.listview_afterclass_id);
		View row = row(list, "周末去看了星空展，推荐大家去");
		ImageView picture = (ImageView) row.findViewById(R.id.imgview_afterclass_subject_id);
		// The picture loads after the row shows, so the test waits until the ImageView holds a
		// real bitmap.
		idleUntil("the post's picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
		assertEquals(View.VISIBLE, picture.getVisibility());

		// ten more make two pages: the foot, reached again before the second page comes, asks for it once
		for (int i = 0; i < 10; i++)
			call(done -> HomeworkApi.postToForum(board, "又一个关于星空展的帖子", null, 1, done));
		ViewProviderAdapter posts = ((AfterClassActivity) board).adapter;
		// The pull reloads the list from its first page, which holds ten of the eleven.
		Screens.pullDown(list);
		idleUntil("the first page", () -> posts.getCount() == 10);
		synchronized (server.get())
		{
			Screens.reachFootTwice(list);
		}
		// Waits for the second page. The extra 500 ms gives a duplicate request time to add rows,
		// so exactly 11 means the foot asked only once.
		idleUntil("the second page", () -> posts.getCount() > 10);
		idle(500);
		assertEquals(11, posts.getCount());
	}

	@Test
	public void aCommentAndAReplyShowToBothUsersAndAFavouriteAndAReportAreStored() throws Exception
	{
		// Both users are registered before either logs in, so each logIn below switches the
		// current user.
		Screens.register("13900000002", "secret1");
		Screens.register("13900000003", "secret1");
		MainActivity poster = Screens.logIn("13900000002", "secret1");
		// Made through the API, so the reader finds it already on the 学习交流 board.
		call(done -> HomeworkApi.postToForum(poster, "哪里能买到好用的错题本？", null, 2, done));

		MainActivity reader = Screens.logIn("13900000003", "secret1");
		// Taken right after the reader's login, for the @name prefix the reply is expected to
		// carry at the end.
		String readerName = AppSettings.currentUser.username;
		Activity readerBoard = board(reader, "学习交流");
		Activity post = openPost(readerBoard, "哪里能买到好用的错题本？");
		send(post, "学校门口的文具店就有");
		// 录音 is hidden on a post: the input field starts where 拍照 ends
		int[] camera = new int[2], field = new int[2];
		post.findViewById(R.id.imgbtn_my_xxxx_camera_id).getLocationInWindow(camera);
		post.findViewById(R.id.edtview_my_xxxx_superaddition_id).getLocationInWindow(field);
		assertEquals(camera[0] + 48, field[0]);

		press(post.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		tapLabel(popup(), "收藏");
		// The favourite is kept in the reader's stored _fav_post set as post id 1, the only post
		// in this test.
		idleUntil("the favourite stored", () -> set(user("13900000003"), "_fav_post").contains(1));
		press(post.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		View popup = popup();
		// The reasons appear in the same popup only after 举报 is tapped.
		assertNull("report reasons before 举报", findText(popup, "不良信息"));
		tapLabel(popup, "举报");
		tapLabel(popup, "不良信息");
		idleUntil("the report stored", () -> !server.stored("reports").isEmpty());
		// cnt_type records that a post, not a comment, was reported.
		assertEquals("post", server.stored("reports").get(0).get("cnt_type"));
		press(post.findViewById(R.id.imgbtn_my_xxxx_backbar_id));
		// The back bar finishes the post screen; once its result is handed back, the board's row
		// shows the comment count 1.
		returnResult(readerBoard, post);
		View counted = row((ListView) readerBoard.findViewById(R.id.listview_afterclass_id), "哪里能买到好用的错题本？");
		assertEquals("1", ((TextView) counted.findViewById(R.id.txtview_afterclass_answercount_id)).getText().toString());

		// The poster sees the same count on their own board.
		Activity board = board(Screens.logIn("13900000002", "secret1"), "学习交流");
		View row = row((ListView) board.findViewById(R.id.listview_afterclass_id), "哪里能买到好用的错题本？");
		assertEquals("1", ((TextView) row.findViewById(R.id.txtview_afterclass_answercount_id)).getText().toString());
		tapRow((ListView) board.findViewById(R.id.listview_afterclass_id), "哪里能买到好用的错题本？");
		Activity mine = next(board);
		// Tapping the reader's comment makes the next send a reply to it, shown on the reader's
		// side as "@name:text".
		tapRow((ListView) mine.findViewById(R.id.listview_my_xxxx_content_id), "学校门口的文具店就有");
		send(mine, "谢谢，我去看看");
		// Two comments now: the reader's and the poster's reply.
		idleUntil("the reply stored", () -> server.stored("comments").size() == 2);

		Activity reread = openPost(board(Screens.logIn("13900000003", "secret1"), "学习交流"), "哪里能买到好用的错题本？");
		row((ListView) reread.findViewById(R.id.listview_my_xxxx_content_id), "@" + readerName + ":谢谢，我去看看");
	}

	@Test
	public void myFavouritesListTheQuestionAndThePostAndUnfavouringRemovesIt() throws Exception
	{
		Screens.register("13900000004", "secret1");
		MainActivity asker = Screens.logIn("13900000004", "secret1");
		tapLabel(asker, "我的");
		// A logged-in 我的 page shows no 登录 entry.
		assertNull("登录 for a logged-in user", findText(asker.getWindow().getDecorView(), "登录"));
		for (String label : new String[] { "我的任务", "我的豆豆", "我的好友", "收藏", "系统消息", "学习闹钟", "问题反馈" })
		{
			View rowView = findText(asker.getWindow().getDecorView(), label);
			assertNotNull("我的 has no row " + label, rowView);
			// Climbs from the label to its nearest clickable holder; a height above zero means
			// that row was laid out with a size.
			while (!rowView.hasOnClickListeners())
				rowView = (View) rowView.getParent();
			assertTrue("no size: " + label, rowView.getHeight() > 0);
		}
		tapLabel(asker, "收藏");
		Activity none = next(asker);
		// With no favourites yet, the list shows the have_no_questions text once loaded.
		idleUntil("an empty list that says so", () -> findText(none.getWindow().getDecorView(),
				none.getString(R.string.have_no_questions)) != null);
		// Finished, so the next 收藏 tap opens a fresh screen that loads the favourites made below.
		none.finish();

		call(done -> HomeworkApi.askQuestion(asker, "三角形内角和为什么是180度？", null, null, 0, "", 2, 2, done));
		call(done -> HomeworkApi.postToForum(asker, "分享一个记单词的好方法", null, 1, done));
		// Id 1 of each kind is the question and the post just made, the first of each in this
		// test.
		call(done -> HomeworkApi.setFavorite(asker, "question", true, 1, done));
		call(done -> HomeworkApi.setFavorite(asker, "post", true, 1, done));

		tapLabel(asker, "收藏");
		MyFavoriteActivity favourites = (MyFavoriteActivity) next(asker);
		// Page 0 holds the questions; the 帖子 tab brings page 1, the posts.
		row((ListView) favourites.getPage(0).findViewById(R.id.listview_friend_content_id), "三角形内角和为什么是180度？");
		tapLabel(favourites, "帖子");
		ListView posts = (ListView) favourites.getPage(1).findViewById(R.id.listview_friend_content_id);
		tapRow(posts, "分享一个记单词的好方法");
		Activity post = next(favourites);
		idle(300);
		press(post.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		tapLabel(popup(), "取消收藏");
		// Unfavouring empties the user's stored _fav_post set.
		idleUntil("the favourite dropped", () -> set(user("13900000004"), "_fav_post").isEmpty());
		post.finish();
		// Only after the post screen's result reaches the favourites screen does its posts list
		// come back empty.
		returnResult(favourites, post);
		assertEquals(0, posts.getAdapter().getCount());
	}

	@Test
	public void myPostsAndRepliesListWithTheirBoardsAndBadges() throws Exception
	{
		Screens.register("13900000005", "secret1");
		Screens.register("13900000006", "secret1");
		MainActivity writer = Screens.logIn("13900000005", "secret1");
		call(done -> HomeworkApi.postToForum(writer, "我画的水彩风景", null, 4, done));
		MainActivity other = Screens.logIn("13900000006", "secret1");
		// A 320 by 240 PNG in the cache directory, sent as the other user's post picture.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.png");
		Screens.writePicture(new FileOutputStream(photo), 320, 240, Bitmap.CompressFormat.PNG);
		call(done -> HomeworkApi.postToForum(other, "这次月考大家考得怎么样", photo, 2, done));
		// The third argument is the comment replied to. -1 comments on post 1 itself, while the
		// replier below passes 2, the writer's comment on post 2.
		call(done -> HomeworkApi.commentOnPost(other, 1, -1, "画得真好看", null, done));

		MainActivity me = Screens.logIn("13900000005", "secret1");
		call(done -> HomeworkApi.commentOnPost(me, 2, -1, "数学有点难", null, done));
		// 22 newer posts put the first one on the third page of ten
		for (int i = 1; i <= 22; i++)
			call(done -> HomeworkApi.postToForum(me, "练习", null, 4, done));
		MainActivity replier = Screens.logIn("13900000006", "secret1");
		// A reply to the writer's comment on post 2, which should raise the writer's reply badge.
		call(done -> HomeworkApi.commentOnPost(replier, 2, 2, "我也觉得难", null, done));

		MainActivity again = Screens.logIn("13900000005", "secret1");
		tapLabel(again, "发现");
		tapLabel(again, "我的帖子");
		MyPostActivity mine = (MyPostActivity) next(again);
		// One comment came on the writer's post and one reply on the writer's comment; each badge
		// reads 1.
		idleUntil("the badges", () -> mine.postBadge.isShown() && mine.answerBadge.isShown());
		assertEquals("1", mine.postBadge.getText().toString());
		assertEquals("1", mine.answerBadge.getText().toString());
		ListView posts = (ListView) mine.findViewById(R.id.lv_mypost);
		// Each drag can bring the next page of ten; at most 20 drags are made to reach the first
		// post on the third page.
		for (int i = 0; i < 20 && findText(posts, "我画的水彩风景") == null; i++)
			Screens.dragUp(posts);
		View row = row(posts, "我画的水彩风景");
		// The row's label names the post's board, board 4.
		assertEquals("晒作品", ((TextView) row.findViewById(R.id.txtview_response_item_grade_id)).getText().toString());
		tapLabel(mine, "我的回复");
		// a finger on the reply row's centre opens the post, not its picture's preview
		ListView replies = (ListView) mine.fragments.get(1).getView().findViewById(R.id.lv_mypost);
		ImageView picture = (ImageView) row(replies, "数学有点难").findViewById(R.id.imgview_response_item_subject_id);
		idleUntil("the post's picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE);
		tapRow(replies, "数学有点难");
		// A tap at the row's centre opens the post screen rather than the picture.
		assertEquals(SomeonePostActivity.class, next(mine).getClass());
	}

	@Test
	public void systemMessagesListTheEventsThatMadeThemAndAnEmptyInboxSaysSo() throws Exception
	{
		Screens.register("13900000007", "secret1");
		Screens.register("13900000008", "secret1");
		MainActivity quiet = Screens.logIn("13900000008", "secret1");
		tapLabel(quiet, "我的");
		tapLabel(quiet, "系统消息");
		Activity inbox = next(quiet);
		// A new user's inbox loads empty and says so.
		idleUntil("the empty inbox", () -> findText(inbox.getWindow().getDecorView(), "暂时没有消息") != null);
		// The first post in this test, so the comment below on post 1 lands on it.
		call(done -> HomeworkApi.postToForum(quiet, "周末一起去图书馆吗", null, 3, done));

		// a comment comes after the inbox opened (the other user on their phone); the title's
		// right button 刷新 brings its message
		MainActivity other = Screens.logIn("13900000007", "secret1");
		call(done -> HomeworkApi.commentOnPost(other, 1, -1, "我去！", null, done));
		// Logs the inbox's owner back in so the refresh below asks for their messages; the inbox
		// screen opened earlier stays in use.
		Screens.logIn("13900000008", "secret1");
		ready();
		tap(inbox, "刷新");
		View row = row((ListView) inbox.findViewById(R.id.listview_my_xxxx_content_id), "新的评论");
		ArrayList<View> text = new ArrayList<View>();
		// Matches any view in the row whose text contains the comment.
		row.findViewsWithText(text, "我去！", View.FIND_VIEWS_WITH_TEXT);
		assertTrue("the comment's text in its message", !text.isEmpty());
		assertNotNull("the post's text on its message's row", findText(row, "周末一起去图书馆吗"));
		// the inbox has no pull of its own: a finger pull closes the header again
		Screens.pullDown((ListView) inbox.findViewById(R.id.listview_my_xxxx_content_id));
		// After the pull no 刷新中-style refreshing text remains on the screen.
		assertNull(findText(inbox.getWindow().getDecorView(), inbox.getString(R.string.refreshing)));
	}

	// ---- one-off helpers: what a finger does on these screens

	/** 发现 -> the board's tile: the board's screen. */
	private static Activity board(MainActivity main, String boardName) throws InterruptedException
	{
		// Both taps go through ready, so the second is not dropped by the 500 ms tap guard.
		tapLabel(main, "发现");
		tapLabel(main, boardName);
		return next(main);
	}

	/** The board's row of the post: the post's screen. */
	private static Activity openPost(Activity board, String text) throws InterruptedException
	{
		tapRow((ListView) board.findViewById(R.id.listview_afterclass_id), text);
		Activity post = next(board);
		// The post's own text appearing as a row means the post screen has loaded its content.
		row((ListView) post.findViewById(R.id.listview_my_xxxx_content_id), text);
		return post;
	}

	/** Types in the post's input bar and taps 发送; waits until the comment shows. */
	private static void send(Activity post, String text) throws InterruptedException
	{
		((EditText) post.findViewById(R.id.edtview_my_xxxx_superaddition_id)).setText(text);
		tapLabel(post, "发送");
		// Waits until the sent comment shows as a row, so a following step sees it.
		row((ListView) post.findViewById(R.id.listview_my_xxxx_content_id), text);
	}

	/** Runs one API request as the logged-in user (to set up what another job made) and waits. */
	private static void call(Consumer<HomeworkApi.ApiCallback> request) throws InterruptedException
	{
		// Holds TRUE on success or an AssertionError carrying the failure's data; the error is
		// thrown on the test's thread once the wait ends.
		final Object[] result = new Object[1];
		request.accept(new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				result[0] = Boolean.TRUE;
			}

			public void onFailure(int code, Object data)
			{
				result[0] = new AssertionError(String.valueOf(data));
			}
		});
		idleUntil("the request", () -> result[0] != null);
		if (result[0] instanceof AssertionError)
			throw (AssertionError) result[0];
	}

	private Map<String, Object> user(String phone)
	{
		// Finds the stored user whose phone field, as text, equals the phone; fails the test if
		// none matches.
		for (Map<String, Object> u : server.stored("users"))
			if (phone.equals(String.valueOf(u.get("phone"))))
				return u;
		throw new AssertionError("no user " + phone);
	}

	private static Set<?> set(Map<String, Object> item, String key)
	{
		// A user who never favourited has no such key and reads as an empty set.
		return item.containsKey(key) ? (Set<?>) item.get(key) : Collections.emptySet();
	}

	/** Taps the shown label's nearest clickable holder, as a finger on the label does. */
	private static void tapLabel(Activity activity, String text) throws InterruptedException
	{
		tapLabel(activity.getWindow().getDecorView(), text);
	}

	private static void tapLabel(View root, String text) throws InterruptedException
	{
		// Waits out the tap guard before looking, so the label found is on the screen as it
		// settles.
		ready();
		View view = findText(root, text);
		assertNotNull("no shown view reads " + text, view);
		// Stops at the top of the view tree when the parent is not a View, tapping that top view.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View)
			view = (View) view.getParent();
		tap(view);
	}

	/** Before a tap: the screens drop a tap that comes within 500 ms of the one before, and the
	 * screen that a tap opens is the next one started (a login may start the main screen twice). */
	private static void ready() throws InterruptedException
	{
		// 550 ms passes the screens' 500 ms guard with margin. Clearing the queued starts leaves
		// next only the screens started by the coming tap.
		idle(550);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static void press(View view) throws InterruptedException
	{
		ready();
		tap(view);
	}

	/** The content of the popup window shown last. */
	static View popup() throws InterruptedException
	{
		// Lets the popup show before the latest one is read.
		idle(100);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The camera takes a photo into the file the app names; then 确定 on the crop screen. */
	static void takePhoto(Activity from) throws Exception
	{
		// The camera request that 拍照 started.
		IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
		Screens.writePicture(new FileOutputStream(new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null)) + "test.jpg"),
				320, 240, Bitmap.CompressFormat.JPEG);
		// RESULT_OK with no data: the app is left to read the file written above.
		shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Activity crop = next(from);
		tapLabel(crop, crop.getString(R.string.common_confirm));
		returnResult(from, crop);
	}

	/** Hands the result of a screen that finished back to the screen that started it. */
	private static void returnResult(Activity to, Activity finished) throws InterruptedException
	{
		// The finished screen's starting intent, result code and result intent are passed on
		// unchanged; the 100 ms idle lets the receiving screen act on them.
		idleUntil(finished.getClass().getSimpleName() + " finishing", finished::isFinishing);
		Intent started = finished.getIntent();
		shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle(100);
	}

	/** Scrolls the list through, as a finger would, to its row that reads the text: the row shown
	 * whole in the list, its text within the screen. */
	private static View row(ListView list, String text) throws InterruptedException
	{
		// A one-element array, so the lambda can hand the found row out.
		final View[] found = new View[1];
		idleUntil("a row reading " + text, () ->
		{
			// Each pass selects every position in turn so the list lays it out, idles 20 ms, and
			// reads the child at position minus the first visible one. idleUntil repeats passes
			// until the row has loaded.
			for (int p = 0; found[0] == null && p < list.getCount(); p++)
			{
				list.setSelection(p);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				View shown = list.getChildAt(p - list.getFirstVisiblePosition());
				found[0] = shown != null && label(shown, text) != null ? shown : null;
			}
			return found[0] != null;
		});
		View label = label(found[0], text);
		int[] at = new int[2];
		label.getLocationInWindow(at);
		// The label's bottom must lie within the window's height, and the row's bottom within the
		// list.
		assertTrue(text + " below the screen", at[1] + label.getHeight() <= label.getRootView().getHeight());
		assertTrue(text + " in a row taller than its list", found[0].getBottom() <= list.getHeight());
		return found[0];
	}

	/** The row's view whose text holds the text. */
	private static View label(View row, String text)
	{
		ArrayList<View> views = new ArrayList<View>();
		// Matches views whose text contains the text, ignoring case; the first match is taken.
		row.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views.isEmpty() ? null : views.get(0);
	}

	/** Taps the list's row that shows the text at its centre. */
	private static void tapRow(ListView list, String text) throws InterruptedException
	{
		// Taps the whole row, then idles 100 ms so the screen it opens is started before next is
		// called.
		ready();
		tap(row(list, text));
		idle(100);
	}
}
