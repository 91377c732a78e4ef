/*
 * Robolectric tests of the profile, teacher, friends, invite and ranking screens. What other users
 * do meanwhile is made by calling the server's HTTP API directly through api, and api is also used
 * to read back what the server holds. api sends a JSON string as the api_params form field, in the
 * query for GET and in the body otherwise, and parses the reply as JSON. user, ask, answer, act
 * and follows build on it. Contacts gives the app an address book with two entries, and Radio
 * records each SMS the app sends, so the invite test can read the texts in order.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;

/** J23-J27: profiles, teachers, friends, invites and rankings, with users the server really holds. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest
{
	/**
	 * Gives each test the server; url() is the base the direct api calls go to.
	 */
	@Rule
	public final Screens.Server server = new Screens.Server();

	/** Calls the server as the app does (api_params), for what other users do meanwhile. */
	private JSONObject api(String method, String path, String params)
	{
		try
		{
			// The JSON travels URL-encoded as the single api_params field.
			String query = "api_params=" + URLEncoder.encode(params, "UTF-8");
			// For GET the field goes in the query after the path's trailing slash; other methods
			// write it as the request body.
			HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/" + path + "/"
					+ (method.equals("GET") ? "?" + query : "")).openConnection();
			http.setRequestMethod(method);
			if (!method.equals("GET"))
			{
				http.setDoOutput(true);
				try (OutputStream out = http.getOutputStream())
				{
					out.write(query.getBytes(StandardCharsets.UTF_8));
				}
			}
			// A status of 400 or more is read from the error stream, so a failing call still
			// yields its JSON body. The \A delimiter makes the Scanner return the whole reply as
			// one token.
			try (Scanner in = new Scanner(http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream(), "UTF-8"))
			{
				return new JSONObject(in.useDelimiter("\\A").next());
			}
		}
		catch (Exception e)
		{
			// Any failure, whether I/O or a reply that is not JSON, fails the test with the method
			// and path.
			throw new AssertionError(method + " " + path, e);
		}
	}

	/** Registers a user with a nickname; returns its uid and user id. */
	private String[] user(String phone, String name) throws Exception
	{
		// The password matches what the tests pass to Screens.logIn.
		JSONObject reg = api("POST", "user/reg", "{\"username\":\"" + phone + "\",\"password\":\"secret1\"}");
		String uid = reg.getString("uid");
		api("PUT", "user/" + uid + "/info", "{\"uid\":\"" + uid + "\",\"username\":\"" + name + "\"}");
		// uid identifies the caller in later requests; user_id is the number the friendship paths
		// take, as in the follow made in the friends test.
		return new String[] { uid, String.valueOf(reg.getInt("user_id")) };
	}

	private int ask(String[] u, String text) throws Exception
	{
		// Asked with grade 2 and subject 3; returns the new question's id.
		return api("POST", "data/questions", "{\"uid\":\"" + u[0] + "\",\"text\":\"" + text + "\",\"grade\":2,\"subject\":3}").getInt("id");
	}

	private int answer(String[] u, int question) throws Exception
	{
		// Returns the new answer's id, which the adopt and vote paths take.
		return api("POST", "data/question/" + question + "/answers", "{\"uid\":\"" + u[0] + "\",\"text\":\"答案\"}").getInt("id");
	}

	private void act(String method, String path, String[] u) throws Exception
	{
		// Sends only the caller's uid, for follows, adoptions and votes whose target is in the
		// path.
		api(method, path, "{\"uid\":\"" + u[0] + "\"}");
	}

	/** The names of the people u follows, as the server has them. */
	private String follows(String[] u)
	{
		// The people array's JSON text; callers test whether a nickname appears in it.
		return api("GET", "user/" + u[0] + "/friends", "{\"uid\":\"" + u[0] + "\"}").optJSONArray("people").toString();
	}

	private static void slot(View page, int slotId, String name, int score)
	{
		View slot = page.findViewById(slotId);
		// Each ranking slot shows a nickname and a score; the score is compared as its decimal
		// text.
		assertEquals(name, ((TextView) slot.findViewById(R.id.txtview_ranking_nickname_id)).getText().toString());
		assertEquals(String.valueOf(score), ((TextView) slot.findViewById(R.id.txtview_ranking_number_id)).getText().toString());
	}

	/** Taps the list row that reads the text, as a finger on the row would. */
	private static void tapRow(ListView list, String text) throws InterruptedException
	{
		// Looks only at the list's laid-out children and taps every one that shows the text.
		for (int i = 0; i < list.getChildCount(); i++)
			if (findText(list.getChildAt(i), text) != null)
				tap(list.getChildAt(i));
		Screens.idle(50);
	}

	/** Asks a question with a recording as the logged-in user, through the app's own request. */
	private static void askByVoice(Activity as, String text) throws Exception
	{
		File audio = File.createTempFile("question", ".amr");
		// The recording holds only the AMR header line, enough to be sent as the question's audio.
		Files.write(audio.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		Object[] result = new Object[1];
		HomeworkApi.askQuestion(as, text, null, audio, 0, "", 2, 3, new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				result[0] = Boolean.TRUE;
			}

			public void onFailure(int code, Object data)
			{
				result[0] = String.valueOf(data);
			}
		});
		idleUntil("the question asked", () -> result[0] != null);
		assertEquals(Boolean.TRUE, result[0]);
		// Leaves next only the screens started after this request.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static Activity discovery(MainActivity main, int entry) throws InterruptedException
	{
		tap(main, "发现");
		// The entry's view id picks the discovery tile, such as R.id.ranking.
		tap(main.findViewById(entry));
		return next(main);
	}

	@Test
	public void aUsersProfileShowsTheirQuestionsAndPostsAndFollowReachesTheServer() throws Exception
	{
		String[] me = user("13900000001", "小明"), her = user("13900000002", "小红");
		// Her question goes through the app's own request with a recording, as a logged-in user
		// would ask.
		askByVoice(Screens.logIn("13900000002", "secret1"), "勾股定理怎么证明？");
		api("POST", "data/posts", "{\"uid\":\"" + her[0] + "\",\"text\":\"周末一起去图书馆吗\",\"channel\":1}");
		// Her answer to my question puts her on the answer board that the ranking screen opens on.
		answer(her, ask(me, "光合作用需要什么条件？"));

		Activity rank = discovery(Screens.logIn("13900000001", "secret1"), R.id.ranking);
		idleUntil("the answer board", () -> findText(rank.getWindow().getDecorView(), "小红") != null);
		// The avatar beside her name on the board opens her profile.
		tap(((View) findText(rank.getWindow().getDecorView(), "小红").getParent()).findViewById(R.id.imgview_ranking_nickname_id));
		SomeoneDataActivity someone = (SomeoneDataActivity) next(rank);
		View root = someone.getWindow().getDecorView();
		// The follow button must exist and be laid out before it is tapped.
		idleUntil("her profile", () -> someone.followButton != null && someone.followButton.getWidth() > 0);
		tap(someone, "关注");
		idleUntil("the follow on the server", () -> follows(me).contains("小红"));
		// The profile drops a second tap within 500 ms, so the unfollow waits this out.
		Thread.sleep(600);
		tap(someone.followButton);
		idleUntil("the unfollow on the server", () -> !follows(me).contains("小红"));

		// a finger scrolls the profile header up to the tab bar and her lists
		someone.contentList.setSelection(1);
		idleUntil("her questions", () -> findText(root, "勾股定理怎么证明？") != null);
		// the screen drops a tap within 500 ms of the last one (the unfollow)
		Thread.sleep(600);
		// So that next returns the question screen the row tap opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		tapRow(someone.contentList, "勾股定理怎么证明？");
		Activity thread = next(someone);
		assertEquals(QuestionDetailActivity.class, thread.getClass());
		idleUntil("the question's thread", () -> findText(thread.getWindow().getDecorView(), "勾股定理怎么证明？") != null);
		thread.finish();
		// Her lists scroll back to position 1 to bring the tab bar into view.
		someone.contentList.setSelection(1);
		idleUntil("her tab bar", () -> findText(root, "帖子") != null);
		tap(someone, "帖子");
		idleUntil("her posts", () -> findText(root, "周末一起去图书馆吗") != null);
	}

	@Test
	public void aTeachersPageShowsTheTeacherAndFollowReachesTheServer() throws Exception
	{
		String[] me = user("13900000001", "小明");
		MainActivity main = Screens.logIn("13900000001", "secret1");
		// as the ask screen's 问老师 starts it
		Activity teachers = Screens.open(new Intent(main, TeacherActivity.class).putExtra("max_num", 3));
		idleUntil("the teachers", () -> findText(teachers.getWindow().getDecorView(), "王老师") != null);
		// The avatar in the teacher's row opens the teacher's page.
		tap(((View) findText(teachers.getWindow().getDecorView(), "王老师").getParent()).findViewById(R.id.imgview_teacher_item_avatar_id));
		TeacherDetailActivity detail = (TeacherDetailActivity) next(teachers);
		View root = detail.getWindow().getDecorView();
		idleUntil("the teacher", () -> findText(root, "王老师") != null);
		assertNotNull(findText(root, "教龄：10年"));
		assertNotNull(findText(root, "教授科目：数学"));
		// Following the teacher adds the teacher's name to my follows on the server.
		tap(detail.followButton);
		idleUntil("the follow on the server", () -> follows(me).contains("王老师"));

		// back on the list, 我的老师 holds the teachers followed
		detail.onBackPressed();
		// The result goes back with an intent naming the detail screen, as that screen was
		// started.
		shadowOf(teachers).receiveResult(new Intent(teachers, TeacherDetailActivity.class), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		tap(teachers, "我的老师");
		// The 我的老师 tab's page, read after the list screen had the follow handed back.
		View mine = ((TeacherActivity) teachers).selectedTeacherFragment.getView();
		idleUntil("my teachers", () -> findText(mine, "王老师") != null);
		assertNull(findText(mine, "还没有关注的老师"));
	}

	@Test
	public void friendsAndFollowersListTheFollowsMadeAndFindByNumberFollowsAUser() throws Exception
	{
		String[] me = user("13900000001", "小明");
		String[] fan = user("13900000003", "小刚");
		user("13900000002", "小红");
		// The fan follows me: the path takes the fan's uid and my user_id, and the call is made as
		// the fan.
		act("PUT", "user/" + fan[0] + "/friendships/" + me[1], fan);
		MainActivity main = Screens.logIn("13900000001", "secret1");
		tap(main, "我的");
		tap(main, "我的好友");
		FriendsActivity friends = (FriendsActivity) next(main);
		tap(friends, "粉丝");
		idleUntil("the follower", () -> findText(friends.followsList, "小刚") != null);

		Thread.sleep(600);
		// The title's button opens the search-by-number screen.
		tap(friends.findViewById(R.id.imgbtn_base_title_id));
		EditActivity edit = (EditActivity) next(friends);
		View root = edit.getWindow().getDecorView();
		EditText number = (EditText) edit.findViewById(R.id.input_edit_id);
		// A number no user in this test registered.
		number.setText("13900000099");
		Thread.sleep(600);
		tap(edit.findViewById(R.id.imgbtn_edit_search_id));
		idleUntil("not found", () -> findText(root, "没有找到这个用户") != null);
		number.setText("13900000002");
		Thread.sleep(600);
		tap(edit.findViewById(R.id.imgbtn_edit_search_id));
		idleUntil("the user found", () -> findText(root, "小红") != null);
		Thread.sleep(600);
		tap(edit, "关注");
		idleUntil("the follow on the server", () -> follows(me).contains("小红"));
		// Once followed, the found user's button reads 取消关注.
		idleUntil("the follow shown", () -> findText(root, "取消关注") != null);
		Thread.sleep(600);
		tap(edit.findViewById(R.id.imgbtn_edit_back_id));
		// Handed back as the edit screen was started, so the friends screen reloads its follows.
		shadowOf(friends).receiveResult(new Intent(friends, EditActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		// 关注 is looked up inside the title bar, so the edit screen's button of the same text is
		// not hit.
		tap(findText(friends.findViewById(R.id.titlepage_base_id), "关注"));
		idleUntil("the friend", () -> friends.friendsList != null && findText(friends.friendsList, "小红") != null);
		Thread.sleep(600);
		// the text lies on the row's select area, which takes the tap
		tap((View) findText(friends.friendsList, "取消关注").getParent());
		idleUntil("the unfollow on the server", () -> !follows(me).contains("小红"));
		// The row leaves the list only after the server has dropped the follow.
		idleUntil("the friend gone", () -> findText(friends.friendsList, "小红") == null);

		// eleven follows make two pages: the foot, reached again before the second page comes, asks for it once
		for (int i = 10; i < 21; i++)
			act("PUT", "user/" + me[0] + "/friendships/" + user("139000001" + i, "同学" + i)[1], me);
		// A fresh friends screen is opened after waiting out the tap guard.
		Thread.sleep(600);
		tap(main, "我的好友");
		FriendsActivity again = (FriendsActivity) next(main);
		tap(findText(again.findViewById(R.id.titlepage_base_id), "关注"));
		// Eleven follows: the first page holds ten, and the list has laid out rows before the foot
		// is reached.
		idleUntil("the first page", () -> again.friendsData.size() == 10 && again.friendsList.getChildCount() > 0);
		synchronized (server.get())
		{
			Screens.reachFootTwice(again.friendsList);
		}
		// Waits for the second page; the extra 500 ms lets a duplicate request show, so exactly 11
		// means one request.
		idleUntil("the second page", () -> again.friendsData.size() > 10);
		Screens.idle(500);
		// Ten from the first page plus the single follow on the second.
		assertEquals(11, again.friendsData.size());
	}

	/** The phone's address book (the host's part): two contacts with numbers. */
	public static final class Contacts extends ContentProvider
	{
		public boolean onCreate()
		{
			// True: the provider is ready once made.
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Ignores uri, selection and order; the projection must name exactly two columns, name
			// then number, or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "张三", "13800000001" });
			cursor.addRow(new Object[] { "李四", "13800000002" });
			return cursor;
		}

		public String getType(Uri uri)
		{
			// The app only reads contacts; the write methods change nothing.
			return null;
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	/** The phone's radio (the host's part): keeps each text that the app hands it, in order. */
	@Implements(SmsManager.class)
	public static final class Radio extends ShadowSmsManager
	{
		/**
		 * Each entry is the number and the body, in the order the app sent them.
		 */
		final List<String[]> texts = new ArrayList<String[]>();

		/** A manager made under this shadow: the one SmsManager keeps was made for an earlier test. */
		@Implementation
		protected static SmsManager getDefault()
		{
			// Builds the default subscription's manager, so the manager the test extracts belongs
			// to this shadow.
			return SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
		}

		@Implementation
		protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent delivered)
		{
			// Only the number and the body are kept; the sent and delivered intents are never
			// fired.
			texts.add(new String[] { to, text });
		}
	}

	@Test
	@Config(shadows = Radio.class)
	public void invitingTwoContactsSendsTwoSms() throws Exception
	{
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		// Registered under the contacts authority, so the app's address-book queries reach
		// Contacts.
		Robolectric.buildContentProvider(Contacts.class).create(info);
		user("13900000001", "小明");
		InviteActivity invite = (InviteActivity) discovery(Screens.logIn("13900000001", "secret1"), R.id.invitation_friend);
		// Opening the panel makes the app read the contacts.
		tap(invite.contractPanel.findViewById(R.id.btn_invite_contract_open_id));
		idleUntil("the contacts", () -> invite.contractList != null && findText(invite.contractList, "李四") != null);
		int[] before = new int[2], after = new int[2];
		findText(invite.contractList, "李四").getLocationInWindow(before);
		tapRow(invite.contractList, "张三");
		// the first tick shows 发送邀请 under the list, and the rows keep their place
		findText(invite.contractList, "李四").getLocationInWindow(after);
		// The second contact's vertical position is the same before and after the first tick.
		assertEquals(before[1], after[1]);
		tapRow(invite.contractList, "李四");
		Thread.sleep(600);
		tap(invite, "发送邀请");
		// one text a ticked contact, to its number, in name order: 李四, then 张三
		List<String[]> texts = ((Radio) Shadow.extract(SmsManager.getDefault())).texts;
		assertEquals(2, texts.size());
		assertEquals("13800000002", texts.get(0)[0]);
		assertEquals("13800000001", texts.get(1)[0]);
		// The body is the app's invite_share_app text.
		assertEquals(invite.getString(R.string.invite_share_app), texts.get(1)[1]);

		// the indicator's middle title turns to its page
		ViewPager pager = (ViewPager) invite.findViewById(R.id.viewpager_base_id);
		// Page 1 of the pager is titled 新浪微博.
		assertEquals("新浪微博", pager.getAdapter().getPageTitle(1).toString());
		Thread.sleep(600);
		// A tap at the centre of the title indicator turns the pager to the middle page.
		tap(invite.findViewById(R.id.titlepage_base_id));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void theThreeBoardsRankUsersByTheAnswersAdoptionsAndPraiseTheyGot() throws Exception
	{
		String[] me = user("13900000001", "小明"), hong = user("13900000002", "小红"), gang = user("13900000003", "小刚"),
				li = user("13900000004", "小丽");
		// Three questions by me, for the others' answers.
		int q1 = ask(me, "问题一"), q2 = ask(me, "问题二"), q3 = ask(me, "问题三");
		int h1 = answer(hong, q1);
		answer(hong, q2);
		int h3 = answer(hong, q3), l3 = answer(li, q3);
		// Worked counts. Answers: hong 3 (q1 to q3), gang 2, li 1. Adoptions: gang 2, hong 1 (h3).
		// Votes: l3 twice and h1 once, so li 2 and hong 1. These give top and scores below.
		act("PUT", "data/answer/adopt/" + answer(gang, q1), me);
		act("PUT", "data/answer/adopt/" + answer(gang, q2), me);
		act("PUT", "data/answer/adopt/" + h3, me);
		act("POST", "data/answer/" + l3 + "/vote", me);
		act("POST", "data/answer/" + l3 + "/vote", hong);
		act("POST", "data/answer/" + h1 + "/vote", gang);

		RankingActivity rank = (RankingActivity) discovery(Screens.logIn("13900000001", "secret1"), R.id.ranking);
		String[] boards = { "解答榜", "采纳榜", "获赞榜" };
		String[][] top = { { "小红", "小刚", "小丽" }, { "小刚", "小红" }, { "小丽", "小红" } };
		int[][] scores = { { 3, 2, 1 }, { 2, 1 }, { 2, 1 } };
		// the first row stands the first in the middle slot, the second left of it, the third right
		int[] slots = { R.id.layout_ranking_second_id, R.id.layout_ranking_first_id, R.id.layout_ranking_third_id };
		int[] lists = { R.id.lv_rank_huida, R.id.lv_rank_caina, R.id.lv_rank_zan };
		for (int b = 0; b < 3; b++)
		{
			tap(rank, boards[b]);
			// Each board's fragment at index b holds that board's page, lists and slots.
			View page = ((android.support.v4.app.Fragment) rank.fragments.get(b)).getView();
			String first = top[b][0];
			idleUntil(boards[b], () -> findText(page, first) != null);
			// every place is loaded: the list's footer reads loaded-all and no spinner stands
			ListView list = (ListView) page.findViewById(lists[b]);
			// The adapter's last position is the footer; building its view shows whether every
			// place has loaded.
			View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
			assertTrue(boards[b], footer.findViewById(R.id.loadFull).isShown() && !footer.findViewById(R.id.loading).isShown());
			// Walks each board's expected places from first to third, as many as the board has.
			for (int k = 0; k < top[b].length; k++)
				slot(page, slots[k], top[b][k], scores[b][k]);
		}
	}
}
