package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idle;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.registerAndLogIn;
import static com.software.malataedu.homeworkdog.Screens.scrollToText;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static com.software.malataedu.homeworkdog.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J28 lessons, J29 watching a lesson, J31 daily tasks, J34 study alarm clocks. The alarm receivers
 * are instrumented so that the wall clock they read is the host's, which the clock test moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.software.malataedu.homeworkdog.receiver")
public class LessonTaskClockJobsTest
{
	@Rule
	public final Screens.Server server = new Screens.Server();

	private static View root(Activity activity)
	{
		return activity.getWindow().getDecorView();
	}

	private static boolean shows(Activity activity, String text)
	{
		return findText(root(activity), text) != null;
	}

	/** Whether a row of the list reads the text, scrolling the list through as a finger would, then back to its top. */
	private static boolean listShows(ListView list, String text)
	{
		boolean found = scrollToText(list, text) != null;
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return found;
	}

	/** Taps the list row that shows the text, as a finger would. */
	private static void tapRow(Activity activity, String text) throws InterruptedException
	{
		View row = findText(root(activity), text);
		assertNotNull("no shown row reads " + text, row);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		tap(row);
	}

	/** Taps the shown view with the text in the dialog that shows last. */
	private static void tapInDialog(String text) throws InterruptedException
	{
		TextView view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull("the dialog shows no " + text, view);
		tap(view);
	}

	/** The lessons that the 视频 tab lists. */
	private static MainActivity lessons(String phone) throws InterruptedException
	{
		MainActivity main = registerAndLogIn(phone, "secret1");
		tap(main, "视频");
		idleUntil("the lessons", () -> shows(main, "勾股定理"));
		return main;
	}

	@Test
	public void lessonsListFilterByGradeAndSubjectAndSearch() throws Exception
	{
		MainActivity main = lessons("13800000028");
		for (String title : new String[] { "一元一次方程的解法", "牛顿第一定律", "一般现在时" })
			assertTrue(title, listShows((ListView) main.findViewById(R.id.listview_video), title));

		// 初中 is grade 8 and 物理 subject 8 as the app numbers them: the 初二 physics lesson only.
		tap(main.findViewById(R.id.mbtn_filter));
		tapInDialog("初中");
		tapInDialog("物理");
		tapInDialog("确定");
		ListView lessons = (ListView) main.findViewById(R.id.listview_video);
		idleUntil("the 初中 物理 lessons", () -> lessons.getAdapter().getCount() == 1);
		idle(100);
		assertTrue(shows(main, "牛顿第一定律"));
		assertFalse(shows(main, "勾股定理"));
		assertEquals("初中物理", ((TextView) main.findViewById(R.id.mbtn_filter).findViewById(R.id.textview)).getText().toString());

		tap(main, "搜索");
		VideoSearchActivity search = (VideoSearchActivity) next(main);
		tap(search.findViewById(R.id.imgview_search));
		assertEquals(search.getString(R.string.input_content_is_empty), toastText());
		((EditText) search.findViewById(R.id.search_txtview)).setText("勾股");
		tap(search.findViewById(R.id.imgview_search));
		idleUntil("the search's lessons", () -> shows(search, "勾股定理"));
		assertFalse(shows(search, "牛顿第一定律"));
		tapRow(search, "勾股定理");
		Activity lesson = next(search);
		assertEquals("勾股定理", ((TextView) lesson.findViewById(R.id.video_title)).getText().toString());
		assertEquals("时长：8:30", ((TextView) lesson.findViewById(R.id.video_totaltime)).getText().toString());
		lesson.finish();

		((EditText) search.findViewById(R.id.search_txtview)).setText("微积分");
		synchronized (server.get())
		{
			tap(search.findViewById(R.id.imgview_search));
			assertFalse("the last search's lesson, while the new one runs", shows(search, "勾股定理"));
		}
		idleUntil("the empty search", () -> search.findViewById(R.id.search_not_found).isShown());
		assertEquals(search.getString(R.string.can_not_find_data), ((TextView) search.findViewById(R.id.search_not_found)).getText().toString());
	}

	@Test
	public void aLessonOpensPlaysGoesFullScreenAndTakesATextComment() throws Exception
	{
		MainActivity main = lessons("13800000029");
		tapRow(main, "一元一次方程的解法");
		idleUntil("the lesson screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		String url = intent.getStringExtra("url");

		// The host's media player plays what the server serves at the lesson's address.
		HttpURLConnection file = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, file.getResponseCode());
		file.disconnect();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(420000, 0));

		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		VideoActivity video = controller.get();
		idleUntil("the examples", () -> shows(video, "例题1"));
		// The host's surface comes up, as a phone's does once the screen shows.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) video.findViewById(R.id.mSurfaceView1)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
		idleUntil("the play button", () -> video.thumbView.isShown());
		// While it plays, the progress tick reposts itself at once: the looper is run again once
		// the lesson is paused.
		assertTrue(video.thumbView.getWidth() > 0 && video.thumbView.getHeight() > 0);
		tap(video.thumbView);
		assertTrue(video.mediaPlayer.isPlaying());
		tap(video.findViewById(R.id.mSurfaceView1));
		for (int i = 0; i < 10 && !video.controlBar.isShown(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(video.controlBar.isShown());
		MediaPlayer player = video.mediaPlayer;
		tap(video.controlBar.findViewById(R.id.video_playBtn));
		assertFalse(player.isPlaying());
		idle(100);

		// Full screen turns the screen and keeps the player where it was.
		tap(video.controlBar.findViewById(R.id.video_enlarge));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		Configuration landscape = new Configuration(video.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertSame(video, controller.get());
		assertSame(player, video.mediaPlayer);
		assertFalse(video.findViewById(R.id.btn_my_xxxx_send_id).isShown());
		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);

		// The lesson screen drops a tap that comes within 500 ms of the one before.
		Thread.sleep(600);
		((EditText) video.findViewById(R.id.edtview_my_xxxx_superaddition_id)).setText("讲得很清楚");
		tap(video, "发送");
		idleUntil("the comment sent", () -> ShadowToast.getLatestToast() != null);
		assertEquals(video.getString(R.string.comment_success), toastText());
		idleUntil("the comment in the list", () -> shows(video, "讲得很清楚"));
	}

	@Test
	public void theTaskPageShowsNamedTasksAndSignsInOnce() throws Exception
	{
		MainActivity main = registerAndLogIn("13800000031", "secret1");
		tap(main, "我的");
		tap(main, "我的任务");
		MyTaskActivity tasks = (MyTaskActivity) next(main);
		idleUntil("the tasks", () -> shows(tasks, "每日签到"));
		for (String name : new String[] { "每日提问", "回答三个问题", "上传头像", "绑定手机" })
			assertTrue(name, listShows(tasks.taskList, name));
		assertFalse(shows(tasks, "everyday_sign"));

		ArrayList<View> signs = new ArrayList<View>();
		root(tasks).findViewsWithText(signs, "签到", View.FIND_VIEWS_WITH_TEXT);
		signs.removeIf(v -> !v.isShown() || !"签到".equals(((TextView) v).getText().toString()));
		assertEquals(1, signs.size());
		// before the sign-in the button shows its pending image
		Bitmap pending = ((BitmapDrawable) tasks.getDrawable(R.drawable.img_sign)).getBitmap();
		assertTrue(signs.get(0).getBackground() instanceof BitmapDrawable && ((BitmapDrawable) signs.get(0).getBackground()).getBitmap().sameAs(pending));
		tap(signs.get(0));
		idleUntil("the sign-in", () -> ShadowToast.getLatestToast() != null);
		assertEquals("签到成功!", toastText());
		idle(100);
		assertFalse(findText(root(tasks), "签到").isClickable());
	}

	private static ScheduledAlarm armed(Context context, int clock)
	{
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (shadowOf(alarm.operation).getRequestCode() == clock)
				return alarm;
		return null;
	}

	/** The host's alarm service at the clock's time: sends what is armed for it; the reminder that shows. */
	private static String goesOff(Context context, int clock)
	{
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.cancelAll();
		ScheduledAlarm alarm = armed(context, clock);
		assertNotNull("no alarm armed for clock " + clock, alarm);
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		return shown.isEmpty() ? null : shadowOf(shown.get(0)).getContentText().toString();
	}

	@Test
	public void anAddedClockNotifiesDailyAnEditedOneTooAndOneSwitchedOffDoesNot() throws Exception
	{
		// The host's wall clock starts at the real time.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		MainActivity main = registerAndLogIn("13800000034", "secret1");
		tap(main, "我的");
		tap(main, "学习闹钟");
		ClockActivity clocks = (ClockActivity) next(main);
		String study = "小伙伴快来一起快乐的学习吧!";

		// A clock added for a time two minutes on reminds at that time.
		tap(clocks, "添加闹钟");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, 2);
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(study, goesOff(clocks, clocks.customType));

		// The built-in 作业时间 clock switched off is armed no more; switched on again it reminds
		// at its time of day (not at the time it was first armed with).
		CheckBox homework = (CheckBox) ((View) findText(root(clocks), ClockActivity.homeworkLabel).getParent()).findViewById(R.id.clock_check);
		tap(homework);
		assertFalse(homework.isChecked());
		assertNull(armed(clocks, clocks.homeworkType));
		tap(homework);
		assertEquals(study, goesOff(clocks, clocks.homeworkType));

		// The 睡觉时间 clock edited to the added clock's time reminds at it.
		tapRow(clocks, ClockActivity.sleepLabel);
		picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		String rest = "学习太久，狗狗提醒您该休息了哦!";
		assertEquals(rest, goesOff(clocks, clocks.sleepType));

		// The next day at that time both remind again.
		SystemClock.setCurrentTimeMillis(armed(clocks, clocks.customType).triggerAtTime);
		assertEquals(study, goesOff(clocks, clocks.customType));
		assertEquals(rest, goesOff(clocks, clocks.sleepType));
	}
}
