/*
 * Drives the app under Robolectric against the local server of the Screens.Server rule, through
 * the beans wallet, top-ups, the mall and push routing. Each test registers and logs in a fresh
 * phone number, taps through screens with the Screens helpers, and idles the main looper until
 * server answers show. The static helpers read results without touching the screen: serverBeans
 * asks the API for the chart, refusedPayment scans the HTTP client's log lines, and showsPicture
 * checks the image loader. Tests that read payment logs clear ShadowLog before the tap, so older
 * requests cannot match.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.malataedu.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.view.BadgeView;
import com.tencent.android.tpush.XGPushManager;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J35 beans wallet and chart, J36 top-up, J37 exchange for goods, J38 push routing. */
@RunWith(RobolectricTestRunner.class)
public class BeansMallJobsTest
{
	/**
	 * Under JUnit the rule runs around each test; server.url() gives the base that product picture
	 * addresses start with.
	 */
	@Rule
	public final Screens.Server server = new Screens.Server();

	/** The balance the server keeps, read from its bean chart (newest day first). */
	private static int serverBeans(Activity activity) throws InterruptedException
	{
		// One-element array so the callback can write the result; -1 marks no answer yet, and any
		// answer, 0 included, ends the wait.
		final int[] beans = { -1 };
		HomeworkApi.getDadouChart(activity, AppSettings.getUserUUId(), new HomeworkApi.ApiCallback()
		{
			public void onSuccess(int code, Object data)
			{
				// Takes the value of the first chart entry as the current balance.
				beans[0] = ((JSONObject) data).optJSONArray("results").optJSONObject(0).optInt("value");
			}

			public void onFailure(int code, Object data)
			{
				// Thrown where the callback runs, inside idleUntil's looper runs, so a refused
				// chart request fails the test there.
				throw new AssertionError(data);
			}
		});
		idleUntil("the bean chart", () -> beans[0] >= 0);
		return beans[0];
	}

	/** The intent the activity started last (for a result or not), waiting for it. */
	private static Intent started(Activity from) throws InterruptedException
	{
		final Intent[] intent = new Intent[1];
		idleUntil("a screen started by " + from.getClass().getSimpleName(), () ->
		{
			// Looks in the for-result queue first and falls back to plain starts; each getter
			// takes the intent it returns off its queue, so repeated calls see later screens.
			IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
			intent[0] = forResult != null ? forResult.intent : shadowOf(from).getNextStartedActivity();
			return intent[0] != null;
		});
		return intent[0];
	}

	/** The shown row of a list that holds the text, after the list has laid it out. */
	private static View row(ListView list, String text) throws InterruptedException
	{
		// Rows exist only after the adapter has loaded and the list has laid out, so this waits,
		// then searches again because the lambda cannot hand the view back.
		idleUntil("a row reading " + text, () -> findText(list, text) != null);
		View view = findText(list, text);
		// Climbs from the matching text view to the list's direct child, which is the row itself.
		while (view.getParent() != list)
			view = (View) view.getParent();
		return view;
	}

	private static void tapRow(ListView list, String text) throws InterruptedException
	{
		View row = row(list, text);
		// A row with no width or height has not been laid out, so a tap on it would prove nothing.
		assertTrue("no size: " + text, row.getWidth() > 0 && row.getHeight() > 0);
		tap(row);
		idle(50);
	}

	/**
	 * The parameters of the request that the app logged posting to the path, once it has logged the
	 * server's refusal (403) of it; the caller clears the logs before the tap.
	 */
	private static JSONObject refusedPayment(String path) throws Exception
	{
		final String[] params = new String[1];
		idleUntil("a refused request to " + path, () ->
		{
			String sent = null;
			// The client logs a line of eight dashes followed by a request's parameters before the
			// matching "post::" line. The parameters are kept once the post line ends with the
			// path, and only a later 403 failure line ends the wait. For example, "--------{...}"
			// keeps "{...}".
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QAAsyncHttp"))
				if (item.msg.startsWith("--------"))
					sent = item.msg.substring(8);
				else if (item.msg.startsWith("post::") && item.msg.endsWith(path))
					params[0] = sent;
				else if (params[0] != null && item.msg.equals("post onFailure code = 403"))
					return true;
			return false;
		});
		return new JSONObject(params[0]);
	}

	/** Waits until the view's picture is loading, or has loaded, from an address under the given one. */
	private static void showsPicture(ImageView view, String address) throws InterruptedException
	{
		idleUntil("a picture from " + address, () ->
		{
			// While a load runs, the view's loading address is checked; once it has loaded, the
			// memory cache is checked instead, whose keys begin with the picture's address.
			String loading = ImageLoader.getInstance().getLoadingUriForView(view);
			if (loading != null)
				return loading.startsWith(address);
			for (String key : ImageLoader.getInstance().getMemoryCache().keys())
				if (key.startsWith(address))
					return true;
			return false;
		});
	}

	/** Taps the product's cell in the mall's shown grid (its picture loads from the API base) and opens the product. */
	private Activity product(Activity mall, String title) throws InterruptedException
	{
		idleUntil("the product " + title, () -> findText(mall.getWindow().getDecorView(), title) != null);
		View cell = findText(mall.getWindow().getDecorView(), title);
		// Climbs to the grid's direct child, the cell that takes the tap and holds the picture
		// view.
		while (!(cell.getParent() instanceof AbsListView))
			cell = (View) cell.getParent();
		AbsListView grid = (AbsListView) cell.getParent();
		// The cell's picture must come from the server's product media path before the tap.
		showsPicture((ImageView) cell.findViewById(R.id.imageview_merchandise), server.url() + "/media/product/");
		assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		// the mall drops a tap within 500 ms of the last one it took (the product before)
		idle(550);
		tap(cell);
		Activity product = next(mall);
		// The product page counts as open once it shows the same title.
		idleUntil("the product page", () -> findText(product.getWindow().getDecorView(), title) != null);
		return product;
	}

	@Test
	public void signInAddsBeansAndTheWealthPageShowsBalanceChartAndLedger() throws Exception
	{
		// A new account has the 20-bean registration reward, so the 5-bean sign-in makes 25.
		MainActivity main = registerAndLogIn("13900000017", "secret1");
		tap(main, "我的");
		tap(main.findViewById(R.id.btn_sign));
		TextView beans = (TextView) main.findViewById(R.id.txtview_zone_dadou_id);
		idleUntil("the sign-in reward", () -> "25".equals(beans.getText().toString()));
		// a short finger pull of 20 px on the page springs back to its place
		View page = main.findViewById(R.id.scrollview_zone_content_id);
		pullDown(page, 5, 4);
		idle(600);
		// The content's scroll offset back at 0 shows that the page sprang back.
		assertEquals(0, ((ViewGroup) page).getChildAt(0).getScrollY());
		tap(main, "我的豆豆");
		Activity goods = next(main);
		tap(goods, "我的财富");

		assertEquals("25", ((TextView) goods.findViewById(R.id.textview_balance)).getText().toString());
		ListView ledger = (ListView) goods.findViewById(R.id.listview);
		// The ledger dates rows in the default time zone's today; the exchange record further down
		// is checked against UTC instead.
		String today = LocalDate.now().toString();
		row(ledger, today + " | 每日签到");
		row(ledger, today + " | 注册奖励");
		// The two ledger amounts, 20 and 5, add up to the shown balance of 25.
		assertNotNull(findText(ledger, "+5"));
		assertNotNull(findText(ledger, "+20"));
		ViewGroup chart = (ViewGroup) goods.findViewById(R.id.linearlayout_chart);
		// The chart is the layout's single child and must take under half the window's height.
		assertEquals(1, chart.getChildCount());
		View chartView = chart.getChildAt(0);
		assertTrue(chartView.isShown() && chartView.getHeight() > 0);
		assertTrue("the chart leaves room for the ledger", chartView.getHeight() < goods.getWindow().getDecorView().getHeight() / 2);

		tap(goods, "兑换记录");
		// A new user has no exchanges, so the records tab shows the to_exchange text.
		assertNotNull(findText(goods.getWindow().getDecorView(), goods.getString(R.string.to_exchange)));
	}

	@Test
	public void aTopUpByEachPaymentIsRefusedAndAddsNoBeans() throws Exception
	{
		MainActivity main = registerAndLogIn("13900000027", "secret1");
		tap(main, "我的");
		tap(main, "我的豆豆");
		Activity goods = next(main);
		ListView ways = (ListView) goods.findViewById(android.R.id.list);

		tapRow(ways, "支付宝充值");
		Activity alipay = next(goods);
		// Cleared just before the tap, so refusedPayment sees only this tap's request.
		ShadowLog.clear();
		tapRow((ListView) alipay.findViewById(R.id.listview), "100颗达豆");
		// The Alipay sign request carries the order string Base64-encoded in uid; once decoded as
		// UTF-8, it must name the 100-bean item and a total_fee of 1.
		String order = new String(Base64.decode(refusedPayment("/_sysconfig/pay_sign/").getString("uid"), Base64.DEFAULT), "UTF-8");
		assertTrue(order, order.contains("-100颗达豆\"") && order.contains("&total_fee=\"1\""));
		idle(800);
		// After the refusal, no payment screen starts within 800 ms.
		assertNull(shadowOf(alipay).getNextStartedActivity());

		tapRow(ways, "微信充值");
		Activity wechat = next(goods);
		ShadowLog.clear();
		tapRow((ListView) wechat.findViewById(R.id.listview), "1元");
		JSONObject prepay = refusedPayment("/paygate/wechat/prepay/");
		// The WeChat prepay parameters pair price 1 with the item name under the key "boby", as
		// the app sends it.
		assertEquals("1 100颗达豆", prepay.getString("price") + " " + prepay.getString("boby"));
		idle(800);
		assertNull(shadowOf(wechat).getNextStartedActivity());

		// Both refusals leave the registration's 20 beans, on the server and in the cached user.
		assertEquals(20, serverBeans(main));
		assertEquals(20, AppSettings.currentUser.dadou);
	}

	@Test
	public void theMallOpensFromItsWordOnDiscovery() throws Exception
	{
		MainActivity main = registerAndLogIn("13900000034", "secret1");
		tap(main, "发现");
		// the word lies over the market tile; a finger on it reaches the tile
		tap(main, "问答商城");
		// The tap lands on the word, and a mall screen must open.
		assertTrue(next(main) instanceof TradeActivity);
	}

	@Test
	public void anExchangeNeedsANameThenLowersTheBalanceAndShowsInTheRecords() throws Exception
	{
		MainActivity main = registerAndLogIn("13900000037", "secret1");
		tap(main, "发现");
		// 商城 in fragment_discovery_new.xml (issue 14's) is an unlabelled picture: reached by id.
		tap(main.findViewById(R.id.market));
		Activity mall = next(main);
		Activity pens = product(mall, "中性笔");
		tap(pens, "兑换");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// With 20 beans, the pen is refused with a message that asks for 10 more.
		assertNotNull(findText(dialog, "再凑10个达豆才可以兑换这个商品哦~我在这等着你回来哦！"));
		tap(findText(dialog, "去充值，获取达豆"));
		// The recharge button opens the wallet with position 1 passed as an extra.
		assertEquals(1, next(pens).getIntent().getIntExtra("position", -1));

		tap(mall, "虚拟");
		Activity product = product(mall, "置顶卡");
		tap(product, "兑换");
		Activity exchange = next(product);

		((EditText) exchange.findViewById(R.id.edittext_phone)).setText("13900000037");
		((EditText) exchange.findViewById(R.id.edittext_address)).setText("广州市天河区");
		tap(exchange, "提交");
		// Phone and address alone are refused with the real-name toast, and no screen starts.
		assertEquals("请输入您的真实姓名", toastText());
		assertNull(shadowOf(exchange).getNextStartedActivity());
		((EditText) exchange.findViewById(R.id.edittext_real_name)).setText("张三");
		tap(exchange, "提交");
		Activity success = next(exchange);
		// 20 beans minus the top card's 10 leaves 10, on the server and in
		// AppSettings.currentUser.
		assertEquals(10, serverBeans(success));
		assertEquals(10, AppSettings.currentUser.dadou);

		tap(success, "兑换记录");
		Activity goods = next(success);
		ListView records = ((PullToRefreshListView) goods.findViewById(R.id.pull_refresh_list)).i();
		View record = row(records, "置顶卡");
		// The record shows today's UTC date, the 10-bean price and the card's picture, 4.png.
		assertNotNull(findText(record, LocalDate.now(ZoneOffset.UTC).toString()));
		assertNotNull(findText(record, "10"));
		showsPicture((ImageView) record.findViewById(R.id.imageview), server.url() + "/media/product/4.png");
	}

	@Test
	public void aPushMarksMeAndANotificationAtStartOpensItsPage() throws Exception
	{
		MainActivity main = registerAndLogIn("13900000047", "secret1");
		tap(main, "我的");
		ViewGroup tab = (ViewGroup) findText(main.getWindow().getDecorView(), "我的").getParent();
		// Takes the BadgeView among the label's siblings in the 我的 tab.
		View badge = null;
		for (int i = 0; i < tab.getChildCount(); i++)
			if (tab.getChildAt(i) instanceof BadgeView)
				badge = tab.getChildAt(i);
		assertTrue(!badge.isShown());
		// A system_message push must show both the tab badge and the system-message mark on the 我的
		// page.
		XGPushManager.deliver(main, "system_message");
		idle(100);
		assertTrue(badge.isShown());
		assertTrue(main.findViewById(R.id.iv_systemmessage_remark).isShown());

		// With the guide marked as shown, the splash goes on to login rather than the guide.
		GuideActivity.markGuideShown(Robolectric.setupActivity(GuideActivity.class));
		// Each row holds a notification type, the screen it must open and the expected position
		// extra, where -1 means none; for example, type 6 opens MyAnswerActivity at position 2.
		Object[][] pages = { { 0, MyMessagesActivity.class, -1 }, { 1, MyAnswerActivity.class, 0 }, { 2, MyAnswerActivity.class, 1 },
				{ 3, MyAnswerActivity.class, 1 }, { 6, MyAnswerActivity.class, 2 }, { 4, MyPostActivity.class, 0 },
				{ 5, MyPostActivity.class, 1 }, { 7, FriendsActivity.class, -1 } };
		for (Object[] page : pages)
		{
			Activity splash = open(new Intent(main, SplashActivity.class).putExtra("notify_message_type", (Integer) page[0]));
			// Lets the splash's delay pass before its next screen is read.
			idle(1100);
			Activity login = next(splash);
			Activity home = next(login);
			Intent opened = started(home);
			assertEquals("type " + page[0], ((Class<?>) page[1]).getName(), opened.getComponent().getClassName());
			assertEquals("type " + page[0], page[2], opened.getIntExtra("position", -1));
		}
	}
}
