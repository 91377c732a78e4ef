package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import qaserver.QaServer;

/** J23-J27: profiles, teachers, friends, invites and rankings, with users the server really holds. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest
{
	private QaServer server;

	@Before
	public void start() throws Exception
	{
		server = Screens.startServer();
	}

	@After
	public void stop()
	{
		Screens.stopServer(server);
	}

	/** Calls the server as the app does (api_params), for what other users do meanwhile. */
	private JSONObject api(String method, String path, String params)
	{
		try
		{
			String query = "api_params=" + URLEncoder.encode(params, "UTF-8");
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
			try (Scanner in = new Scanner(http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream(), "UTF-8"))
			{
				return new JSONObject(in.useDelimiter("\\A").next());
			}
		}
		catch (Exception e)
		{
			throw new AssertionError(method + " " + path, e);
		}
	}

	/** Registers a user with a nickname; returns its uid and user id. */
	private String[] user(String phone, String name) throws Exception
	{
		JSONObject reg = api("POST", "user/reg", "{\"username\":\"" + phone + "\",\"password\":\"secret1\"}");
		String uid = reg.getString("uid");
		api("PUT", "user/" + uid + "/info", "{\"uid\":\"" + uid + "\",\"username\":\"" + name + "\"}");
		return new String[] { uid, String.valueOf(reg.getInt("user_id")) };
	}

	private int ask(String[] u, String text) throws Exception
	{
		return api("POST", "data/questions", "{\"uid\":\"" + u[0] + "\",\"text\":\"" + text + "\",\"grade\":2,\"subject\":3}").getInt("id");
	}

	private int answer(String[] u, int question) throws Exception
	{
		return api("POST", "data/question/" + question + "/answers", "{\"uid\":\"" + u[0] + "\",\"text\":\"答案\"}").getInt("id");
	}

	private void act(String method, String path, String[] u) throws Exception
	{
		api(method, path, "{\"uid\":\"" + u[0] + "\"}");
	}

	/** The names of the people u follows, as the server has them. */
	private String follows(String[] u)
	{
		return api("GET", "user/" + u[0] + "/friends", "{\"uid\":\"" + u[0] + "\"}").optJSONArray("people").toString();
	}

	private static View slot(View page, int slotId, String name, int score)
	{
		View slot = page.findViewById(slotId);
		assertEquals(name, ((TextView) slot.findViewById(R.id.txtview_ranking_nickname_id)).getText().toString());
		assertEquals(String.valueOf(score), ((TextView) slot.findViewById(R.id.txtview_ranking_number_id)).getText().toString());
		return slot.findViewById(R.id.imgview_ranking_nickname_id);
	}

	/** Taps the list row that reads the text, as a finger on the row would. */
	private static void tapRow(ListView list, String text) throws InterruptedException
	{
		for (int i = 0; i < list.getChildCount(); i++)
			if (findText(list.getChildAt(i), text) != null)
				list.performItemClick(list.getChildAt(i), i, i);
		Screens.idle(50);
	}

	private static Activity discovery(MainActivity main, int entry) throws InterruptedException
	{
		System.out.println("T main " + System.currentTimeMillis());
		tap(main, "发现");
		System.out.println("T disc " + System.currentTimeMillis());
		tap(main.findViewById(entry));
		System.out.println("T tapped " + System.currentTimeMillis());
		return next(main);
	}

	static void dump(View v, String ind)
	{
		System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight()
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void aUsersProfileShowsTheirQuestionsAndPostsAndFollowReachesTheServer() throws Exception
	{
		String[] me = user("13900000001", "小明"), her = user("13900000002", "小红");
		ask(her, "勾股定理怎么证明？");
		api("POST", "data/posts", "{\"uid\":\"" + her[0] + "\",\"text\":\"周末一起去图书馆吗\",\"channel\":1}");
		answer(her, ask(me, "光合作用需要什么条件？"));

		System.out.println("T start " + System.currentTimeMillis());
		Activity rank = discovery(Screens.logIn("13900000001", "secret1"), R.id.ranking);
		System.out.println("T rankopen " + System.currentTimeMillis());
		idleUntil("the answer board", () -> findText(rank.getWindow().getDecorView(), "小红") != null);
		tap(((View) findText(rank.getWindow().getDecorView(), "小红").getParent()).findViewById(R.id.imgview_ranking_nickname_id));
		System.out.println("T rank " + System.currentTimeMillis());
		SomeoneDataActivity someone = (SomeoneDataActivity) next(rank);
		System.out.println("T someone " + System.currentTimeMillis());
		View root = someone.getWindow().getDecorView();
		tap(someone.followButton);
		idleUntil("the follow on the server", () -> follows(me).contains("小红"));
		Thread.sleep(600);
		tap(someone.followButton);
		idleUntil("the unfollow on the server", () -> !follows(me).contains("小红"));
		System.out.println("T follow " + System.currentTimeMillis());

		// a finger scrolls the profile header up to the tab bar and her lists
		someone.contentList.setSelection(1);
		idleUntil("her questions", () -> findText(root, "勾股定理怎么证明？") != null);
		tap(someone, "帖子");
		idleUntil("her posts", () -> findText(root, "周末一起去图书馆吗") != null);
		System.out.println("T end " + System.currentTimeMillis());
	}

	@Test
	public void aTeachersPageShowsTheTeacherAndFollowReachesTheServer() throws Exception
	{
		String[] me = user("13900000001", "小明");
		MainActivity main = Screens.logIn("13900000001", "secret1");
		// as the ask screen's 问老师 starts it
		Activity teachers = Screens.open(new Intent(main, TeacherActivity.class).putExtra("max_num", 3));
		idleUntil("the teachers", () -> findText(teachers.getWindow().getDecorView(), "王老师") != null);
		tap(((View) findText(teachers.getWindow().getDecorView(), "王老师").getParent()).findViewById(R.id.imgview_teacher_item_avatar_id));
		TeacherDetailActivity detail = (TeacherDetailActivity) next(teachers);
		View root = detail.getWindow().getDecorView();
		idleUntil("the teacher", () -> findText(root, "王老师") != null);
		assertNotNull(findText(root, "教龄：10年"));
		assertNotNull(findText(root, "教授科目：数学"));
		tap(detail.followButton);
		idleUntil("the follow on the server", () -> follows(me).contains("王老师"));
	}

	@Test
	public void friendsAndFollowersListTheFollowsMadeAndFindByNumberFollowsAUser() throws Exception
	{
		String[] me = user("13900000001", "小明");
		String[] fan = user("13900000003", "小刚");
		user("13900000002", "小红");
		act("PUT", "user/" + fan[0] + "/friendships/" + me[1], fan);
		MainActivity main = Screens.logIn("13900000001", "secret1");
		tap(main, "我的");
		// 我的 -> 好友: fragment_zone.xml (issue 14) gives the entry no size yet
		main.findViewById(R.id.rl_my_friends).performClick();
		FriendsActivity friends = (FriendsActivity) next(main);
		tap(friends, "粉丝");
		idleUntil("the follower", () -> findText(friends.followsList, "小刚") != null);

		Thread.sleep(600);
		tap(friends.findViewById(R.id.imgbtn_base_title_id));
		EditActivity edit = (EditActivity) next(friends);
		View root = edit.getWindow().getDecorView();
		EditText number = (EditText) edit.findViewById(R.id.input_edit_id);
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
		idleUntil("the follow shown", () -> findText(root, "取消关注") != null);
		Thread.sleep(600);
		tap(edit.findViewById(R.id.imgbtn_edit_back_id));
		shadowOf(friends).receiveResult(new Intent(friends, EditActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		tap(friends, "关注");
		idleUntil("the friend", () -> friends.friendsList != null && findText(friends.friendsList, "小红") != null);
		Thread.sleep(600);
		// the text lies on the row's select area, which takes the tap
		tap((View) findText(friends.friendsList, "取消关注").getParent());
		idleUntil("the unfollow on the server", () -> !follows(me).contains("小红"));
		idleUntil("the friend gone", () -> findText(friends.friendsList, "小红") == null);
	}
}
