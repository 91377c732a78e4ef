/*
 * Drives the account screens under Robolectric against the Screens.Server rule, acting as a finger
 * would by tapping shown text, and then reads the user back from that server over HTTP to check
 * what reached it. The helpers wait out the app's double-tap window before each tap, fill the
 * date, grade and area pickers, and hand a finished screen's result to its caller by hand through
 * returnTo. The tests share the static AppSettings and the Screens helpers: next, idle, idleUntil,
 * logIn, register and registerAndLogIn.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.findText;
import static com.software.malataedu.homeworkdog.Screens.idle;
import static com.software.malataedu.homeworkdog.Screens.idleUntil;
import static com.software.malataedu.homeworkdog.Screens.logIn;
import static com.software.malataedu.homeworkdog.Screens.next;
import static com.software.malataedu.homeworkdog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;

import cn.sharesdk.framework.ShareSDK;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J3, J4, J5, J32, J33: register, reset and change the password, unbind a phone, log out, edit the profile, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
	/**
	 * JUnit builds a new test instance for every test method, so each test gets its own rule
	 * object; profile builds its URLs from this rule's url().
	 */
	@Rule
	public final Screens.Server server = new Screens.Server();

	/** The user's profile as the server keeps it. */
	private JSONObject profile(String account)
	{
		// The account may be a phone number or a darenhao; the tests look users up by both.
		try (InputStream in = new URL(server.url() + "/user/" + account + "/info/").openStream())
		{
			// The "\A" delimiter makes the whole body one token, so next() returns the full
			// response; an empty body throws, and that is caught below.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
		catch (Exception e)
		{
			// Turning every failure into an AssertionError keeps checked exceptions out of the
			// signature, so profile can be called inside the lambdas given to idleUntil.
			throw new AssertionError(e);
		}
	}

	/** Types into a field found by id. */
	private static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Taps the shown text after the half second in which the app drops a second tap; as with a
	 * finger, the tap goes to the nearest clickable view holding the text.
	 */
	private static void tapLater(Activity activity, String text) throws InterruptedException
	{
		View view = findText(activity.getWindow().getDecorView(), text);
		assertNotNull("no shown view reads " + text, view);
		// Shown text usually sits in a TextView inside a clickable row, so the loop climbs to the
		// first clickable ancestor; if there is none, it stops at the topmost View and taps that.
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		tapLater(view);
	}

	private static void tapLater(View view) throws InterruptedException
	{
		// 520 ms clears the half-second window by 20 ms, so the app does not drop this tap as a
		// repeat of the one before.
		Thread.sleep(520);
		tap(view);
	}

	/** Sets the shown date picker to the date and confirms it. */
	private static void pickDate(int year, int month, int day) throws InterruptedException
	{
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so pickDate(2009, 5, 20) sets May, and the
		// server later holds "2009-5-20".
		picker.updateDate(year, month - 1, day);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Taps a grade in the shown grade dialog, then its 确定. */
	private static void pickGrade(String grade) throws InterruptedException
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(findText(dialog.getWindow().getDecorView(), grade));
		tap(findText(dialog.getWindow().getDecorView(), "确定"));
	}

	/** Walks the area screen province, city, district, confirms, and hands its result back. */
	private static void pickArea(Activity caller, String... names) throws InterruptedException
	{
		Activity area = next(caller);
		ListView list = (ListView) area.findViewById(R.id.area_list);
		for (String name : names)
		{
			// Each tap loads the next level into the same list, so wait until the next name shows
			// before looking for its row.
			idleUntil(name, () -> findText(list, name) != null);
			View row = findText(list, name);
			// Climbing to the list's direct child makes the tap land on the row itself, the view
			// the list treats as an item.
			while (row.getParent() != list)
				row = (View) row.getParent();
			tap(row);
			idle(50);
		}
		tapLater(area, "确定");
		returnTo(caller, area);
	}

	@Test
	public void aNewUserRegistersFillsTheProfileAndLogsInAgainByDarenhao() throws Exception
	{
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		tapLater(login, "注册");
		Activity register = next(login);
		type(register, R.id.input_register_user_id, "xiaoming");
		type(register, R.id.input_register_key_id, "secret1");
		type(register, R.id.input_register_again_id, "secret1");
		tapLater(register, "完成");
		Activity info = next(register);
		// Registering stores the new account in AppSettings; it is the darenhao, an 8 followed by
		// seven digits.
		String darenhao = AppSettings.getAccount();
		assertTrue(darenhao, darenhao.matches("8\\d{7}"));
		tapLater(info, "女");
		tapLater(info, "生日");
		pickDate(2009, 5, 20);
		tapLater(info, "年级");
		pickGrade("初二");
		tapLater(info, "地区");
		pickArea(info, "广东省", "深圳市", "南山区");
		tapLater(info, "去学习");
		assertTrue(next(info) instanceof MainActivity);

		JSONObject user = profile(darenhao);
		assertEquals("f", user.getString("gender"));
		assertEquals("2009-5-20", user.getString("birthday"));
		// Age is worked out from the birthday relative to the current day, so only a lower bound
		// stays true over time.
		assertTrue(user.getInt("age") >= 16);
		// On the wire, 初二 goes out as grade 3 (and 初三 as 4 below).
		assertEquals(3, user.getInt("grade"));
		assertEquals("南山区", user.getString("district"));

		MainActivity main = logIn(darenhao, "secret1");
		tapLater(main, "我的");
		TextView age = (TextView) main.findViewById(R.id.txtview_zone_age_id);
		// The 我的 tab fills the age once its data arrives, so wait for the text before comparing it
		// with the server's value.
		idleUntil("我的 shows the age", () -> age.getText().length() > 0);
		assertEquals(String.valueOf(user.getInt("age")), age.getText().toString());
	}

	/** 我的 tab, then, once the tab has bound the user, the view with that id. */
	private static Activity openFromMyTab(MainActivity main, int id) throws InterruptedException
	{
		tapLater(main, "我的");
		View view = main.findViewById(id);
		// The tab sets click listeners only once it has bound the user, so tapping before then
		// would do nothing.
		idleUntil("我的 binds the user", view::hasOnClickListeners);
		tapLater(view);
		return next(main);
	}

	/** 我的 tab, then the gear: the Setting screen. */
	private static Activity openSetting(MainActivity main) throws InterruptedException
	{
		return openFromMyTab(main, R.id.imgbtn_zone_setting_id);
	}

	/** 我的 tab, then the head: the PeopleInfo screen. */
	private static Activity openPeopleInfo(MainActivity main) throws InterruptedException
	{
		return openFromMyTab(main, R.id.imgview_zone_head_id);
	}

	/** The verification code that the SMS stand-in wrote to the log for the phone. */
	private static String smsCode(String phone)
	{
		String code = null;
		// Every matching log line overwrites code, so the last code logged for the phone is the
		// one returned; the code is the text after the last space.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK"))
			if (item.msg.contains(phone))
				code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
		assertNotNull("no code logged for " + phone, code);
		return code;
	}

	@Test
	public void aForgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception
	{
		Screens.register("13912345678", "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		tapLater(login, "忘记密码");
		Activity forget = next(login);
		type(forget, R.id.input_forget_binding_phone_id, "13912345678");
		tapLater(forget, "获取验证码");
		idle(100);
		// a wrong code, sent twice, resets nothing
		type(forget, R.id.input_forget_auth_code_id, "0000");
		type(forget, R.id.input_forget_new_password_id, "secret2");
		tapLater(forget.findViewById(R.id.btn_forget_submit_id));
		idle(100);
		tapLater(forget.findViewById(R.id.btn_forget_submit_id));
		idle(1000);
		assertFalse(forget.isFinishing());
		type(forget, R.id.input_forget_auth_code_id, smsCode("13912345678"));
		tapLater(forget.findViewById(R.id.btn_forget_submit_id));
		// Only the logged code finishes the screen and leads back to the login screen.
		assertTrue(next(forget) instanceof LoginActivity);
		assertTrue(forget.isFinishing());

		assertNotNull(logIn("13912345678", "secret2"));
	}

	@Test
	public void changingThePasswordRefusesAWrongOldOneThenTakesTheRightOne() throws Exception
	{
		Activity setting = openSetting(Screens.registerAndLogIn("13912345678", "secret1"));
		tapLater(setting, "修改密码");
		Activity change = next(setting);
		type(change, R.id.input_register_user_id, "secret9");
		type(change, R.id.input_register_key_id, "secret2");
		type(change, R.id.input_register_again_id, "secret2");
		tapLater(change.findViewById(R.id.btn_register_complete_id));
		// A wrong old password brings up a dialog reading 密码错误; 确定 closes it, and the same screen
		// then takes the right one.
		Dialog refused = ShadowDialog.getLatestDialog();
		assertNotNull(findText(refused.getWindow().getDecorView(), "密码错误"));
		tap(findText(refused.getWindow().getDecorView(), "确定"));

		type(change, R.id.input_register_user_id, "secret1");
		tapLater(change.findViewById(R.id.btn_register_complete_id));
		returnTo(setting, change);
		// A successful change also stores the new password locally.
		assertEquals("secret2", AppSettings.getPassword());

		assertNotNull(logIn("13912345678", "secret2"));
	}

	@Test
	public void loggingOutFromSettingEndsOnTheLoginScreenAsAVisitor() throws Exception
	{
		MainActivity main = Screens.registerAndLogIn("13912345678", "secret1");
		Activity setting = openSetting(main);
		tapLater(setting, "退出登录");
		// Logging out finishes both the main and setting screens and leaves the app in visitor
		// mode.
		assertTrue(main.isFinishing());
		assertTrue(setting.isFinishing());
		assertTrue(next(setting) instanceof LoginActivity);
		assertTrue(AppSettings.isVisitor());
	}

	@Test
	public void loggingOutOfAQqLoginSignsQqOut() throws Exception
	{
		// Putting a user into the QZone platform's database lets the QQ login button log straight
		// in; after logging out, the platform must no longer be valid.
		ShareSDK.getPlatform("QZone").getDb().putUser("qq1", "小明");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		tapLater(login.findViewById(R.id.imgbtn_QQ_login_id));
		tapLater(openSetting((MainActivity) next(login)), "退出登录");
		assertFalse(ShareSDK.getPlatform("QZone").isValid());
	}

	@Test
	public void messageSettingsStayAsSetAfterARestart() throws Exception
	{
		Activity setting = openSetting(Screens.registerAndLogIn("13912345678", "secret1"));
		tapLater(setting, "消息设置");
		Activity messages = next(setting);
		tapLater(messages, "声音提醒");
		assertFalse(AppSettings.soundNotify);

		// a new process starts from the defaults, then reads the saved settings
		AppSettings.soundNotify = true;
		Robolectric.setupActivity(LoginActivity.class);
		messages = Screens.open(new Intent(messages, MessageSettingActivity.class));
		View row = findText(messages.getWindow().getDecorView(), "声音提醒");
		// The row's info text reads 关 (off), so the setting came back from storage rather than
		// from the default of true set just above.
		assertEquals("关", ((TextView) ((View) row.getParent()).findViewById(R.id.txtview_setting_item_info)).getText().toString());
	}

	/** Hands the result that a finished screen set back to the screen that started it. */
	private static void returnTo(Activity caller, Activity child) throws InterruptedException
	{
		idleUntil(child.getClass().getSimpleName() + " finishes", child::isFinishing);
		// receiveResult needs the intent the child was started with, which the child's getIntent()
		// supplies.
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle(50);
	}

	/** 头像 -> 拍照: the camera (the host) writes a photo where the app asked, then 确定 on the crop. */
	private static void takeAvatar(Activity people) throws Exception
	{
		tapLater(people, "头像");
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tapLater(popup.findViewById(R.id.mbtn_take_photo));
		Intent camera = shadowOf(people).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app reads the photo from the EXTRA_OUTPUT Uri, so the picture is written there and
		// the result carries no data intent.
		Screens.writePicture(people.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)),
				320, 240, Bitmap.CompressFormat.JPEG);
		shadowOf(people).receiveResult(camera, Activity.RESULT_OK, null);
		Activity crop = next(people);
		tapLater(crop, "确定");
		returnTo(people, crop);
	}

	@Test
	public void theProfileEditedFromMyTabReachesTheServer() throws Exception
	{
		MainActivity main = Screens.registerAndLogIn("13912345678", "secret1");
		Activity people = openPeopleInfo(main);
		View row = findText(people.getWindow().getDecorView(), "达人号");
		// The darenhao is read from the PeopleInfo row and must match the 我的 tab's 达人号： label.
		String darenhao = ((TextView) ((View) row.getParent()).findViewById(R.id.txtview_setting_item_info)).getText().toString();
		assertEquals("达人号：" + darenhao, ((TextView) main.findViewById(R.id.tv_zone_darennum)).getText().toString());

		tapLater(people, "修改昵称");
		Activity edit = next(people);
		type(edit, R.id.input_edit_id, "小明");
		tapLater(edit, "确定");
		returnTo(people, edit);
		tapLater(people, "性别");
		edit = next(people);
		tapLater(edit, "女");
		tapLater(edit, "确定");
		returnTo(people, edit);
		tapLater(people, "生日");
		pickDate(2010, 3, 4);
		tapLater(people, "年级");
		pickGrade("初三");
		tapLater(people, "地区");
		pickArea(people, "浙江省", "杭州市", "西湖区");
		takeAvatar(people);

		// The avatar uploads in the background; optString gives "" while the field is missing, so
		// the wait ends once any avatar is stored.
		idleUntil("the avatar is uploaded", () -> !profile("13912345678").optString("avatar").isEmpty());
		JSONObject user = profile("13912345678");
		assertEquals("小明", user.getString("username"));
		assertEquals("f", user.getString("gender"));
		assertEquals("2010-3-4", user.getString("birthday"));
		assertTrue(user.getInt("age") >= 15);
		assertEquals(4, user.getInt("grade"));
		assertEquals("西湖区", user.getString("district"));
		assertNotNull(findText(people.getWindow().getDecorView(), "小明"));
		assertNotNull(findText(people.getWindow().getDecorView(), "初三"));
		assertNotNull(findText(people.getWindow().getDecorView(), "女"));
		// Logging in by darenhao with the unchanged password shows that the profile edits left the
		// account usable.
		assertNotNull(logIn(darenhao, "secret1"));
	}

	/** 绑定手机, which unbinds a bound phone: the phone, its SMS code, 提交. */
	private static void bindPhone(Activity people, String phone) throws InterruptedException
	{
		tapLater(people, "绑定手机");
		Activity bind = next(people);
		type(bind, R.id.input_forget_binding_phone_id, phone);
		tapLater(bind, "获取验证码");
		idle(100);
		// smsCode returns the last code logged for the phone, so each bind uses the code from its
		// own request.
		type(bind, R.id.input_forget_auth_code_id, smsCode(phone));
		tapLater(bind.findViewById(R.id.btn_forget_submit_id));
		returnTo(people, bind);
	}

	@Test
	public void aBoundPhoneIsUnboundFromTheProfile() throws Exception
	{
		Activity people = openPeopleInfo(Screens.registerAndLogIn("13912345678", "secret1"));
		String darenhao = profile("13912345678").getString("darenhao");
		bindPhone(people, "13912345678");
		// Unbinding removes the phone field from the server's record, so the lookup uses the
		// darenhao, which stays.
		assertFalse(profile(darenhao).has("phone"));
		View row = findText(people.getWindow().getDecorView(), "绑定手机");
		assertEquals("", ((TextView) ((View) row.getParent()).findViewById(R.id.txtview_setting_item_info)).getText().toString());
		tapLater(row);
		// Once unbound, the same row opens the screen titled 绑定手机 again.
		assertEquals("绑定手机", ((TextView) next(people).findViewById(R.id.txtview_forget_title_id)).getText().toString());
	}

	@Test
	public void oneOffTasksPayTheirBeansOnlyOnce() throws Exception
	{
		Activity people = openPeopleInfo(Screens.registerAndLogIn("13912345678", "secret1"));
		// Each round unbinds and rebinds the phone and sets an avatar, so both one-off awards come
		// up twice.
		for (int i = 0; i < 2; i++)
		{
			// the phone registered with is bound: unbind it, then bind it
			bindPhone(people, "13912345678");
			bindPhone(people, "13912345678");
			takeAvatar(people);
		}
		// 20 for registering, 10 for binding a phone, 5 for an avatar
		idleUntil("the beans", () -> profile("13912345678").optInt("dadou") >= 35);
		// The extra wait after reaching 35 gives any late second award time to land before the
		// exact check.
		idle(300);
		assertEquals(35, profile("13912345678").getInt("dadou"));
	}
}
