/*
 * Drives the search screens through Robolectric against a QA server that the rule starts on a free
 * port before each test and stops after it, so each test begins with no accounts, history or
 * records. Before each test a fresh account is registered and logged in, and the tests then tap
 * from its main screen. Every search ends on a results screen, reached through Screens.next, whose
 * question is read from the HTML last loaded into its web view. The photo test swaps in a camera
 * shadow whose shot hands back a JPEG drawn with AWT, so its bytes must be set before the shutter
 * is tapped.
 */
package com.software.malataedu.homeworkdog;

import static com.software.malataedu.homeworkdog.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6-J9: search for an answer by photo, voice or text, read the results and history, essays. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest
{
	@Rule
	public final Screens.Server server = new Screens.Server();
	/**
	 * Set again by start() before each test; typeSearch and most tests start their flows from it.
	 */
	private MainActivity main;

	/** The host's camera: a shot gives the bytes of the photo that the test made. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera
	{
		/**
		 * Null until a test sets it; the shadow's shot hands over whatever it holds at that
		 * moment.
		 */
		static byte[] photo;

		/**
		 * Ignores the shutter and raw callbacks and calls the jpeg one at once, on the same
		 * thread, with no camera object.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			jpeg.onPictureTaken(photo, null);
		}
	}

	@Before
	public void start() throws Exception
	{
		// Returns only after the main screen that the login started has been created and the
		// looper has run for about 300 ms.
		main = registerAndLogIn("13900001111", "secret1");
	}

	/** The question that a results screen shows, once it shows one. */
	private static String question(Activity from) throws InterruptedException
	{
		// Waits until from has started a screen, then creates that screen from its intent.
		Activity results = next(from);
		WebView web = (WebView) results.findViewById(R.id.webview_question);
		// The question arrives after a server round trip, so the looper runs until the web view
		// has had HTML loaded with a base URL.
		idleUntil("a question on " + results, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	@Config(shadows = PhotoCamera.class)
	public void aCameraPhotoOfAQuestionIsReadAndFound() throws Exception
	{
		// A wide white picture with a single line of large black text, encoded as JPEG; the test
		// only checks that the question found contains "apples".
		BufferedImage image = new BufferedImage(1600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 1600, 400);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 120));
		g.drawString("She likes apples.", 80, 250);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		PhotoCamera.photo = jpeg.toByteArray();

		// the photo button and the shutter drop a tap within 500 ms of the one before (the login's)
		Thread.sleep(600);
		tap(main.findViewById(R.id.iv_photo_search));
		CameraActivity camera = (CameraActivity) next(main);
		// the phone creates the preview surface once the screen shows
		SurfaceView preview = (SurfaceView) camera.findViewById(R.id.surfaceView);
		// The surface callbacks below get a fixed size, but the later tap needs a preview with a
		// real height, or touch() fails.
		assertTrue("the preview has a height", preview.getHeight() > 0);
		SurfaceHolder holder = preview.getHolder();
		// The host never makes the surface, so each callback registered on the holder is told it
		// was created and then resized to 480x800.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 800);
		}
		// a finger on the preview shows the focus indicator over it
		tap(preview);
		// Counts every child of the frame, so the frame must hold no other view once the indicator
		// is added.
		assertEquals(1, ((ViewGroup) camera.findViewById(R.id.frameLayout_camera)).getChildCount());
		Thread.sleep(600);
		tap(camera, "拍照");
		// The shot opens a crop screen, and its 确定 leads on to the results screen.
		Activity crop = next(camera);
		tap(crop, "确定");
		String found = question(crop);
		assertTrue(found, found.contains("apples"));
		// the cropped photo is what its view draws
		ImageView photo = (ImageView) IntelligentSearchActivity.instance.findViewById(R.id.iv_crop_img);
		idleUntil("the photo", photo::isShown);
		Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		photo.draw(new Canvas(shown));
		Bitmap given = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(given).drawBitmap(((BitmapDrawable) photo.getBackground()).getBitmap(), 0, 0, null);
		// The drawn view matches only when its background bitmap, drawn unscaled at the origin,
		// covers the view exactly; a stretched picture or anything drawn over it fails.
		assertTrue(shown.sameAs(given));
	}

	@Test
	public void aSpokenQuestionIsFound() throws Exception
	{
		tap(main.findViewById(R.id.iv_voice_search));
		// the speech stand-in's text field stands in for the microphone
		View done = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "说完了");
		((EditText) ((ViewGroup) done.getParent()).getChildAt(0)).setText("解方程 3x + 5 = 20");
		tap(done);
		String found = question(main);
		assertTrue(found, found.contains("3x + 5 = 20"));
	}

	/** Types a search on the write-search screen (a long press on the photo button) and taps 搜索. */
	private Activity typeSearch(String text) throws InterruptedException
	{
		longPress(main.findViewById(R.id.iv_photo_search));
		Activity write = next(main);
		assertEquals(WriteSearchAct.class, write.getClass());
		// The lift that ends the long press must not also start the camera screen that a plain tap
		// opens.
		assertNull(shadowOf(main).getNextStartedActivity());
		((EditText) write.findViewById(R.id.write_search_text)).setText(text);
		tap(write, "搜索");
		return write;
	}

	@Test
	public void aTypedSearchRefusesAnEmptyTextThenFindsTheQuestionOnItsTabs() throws Exception
	{
		Activity write = typeSearch("");
		// An empty text is refused with a toast, and the write screen stays open for a new try.
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		((EditText) write.findViewById(R.id.write_search_text)).setText("直角三角形 斜边");
		tap(write, "搜索");
		String found = question(write);
		assertTrue(found, found.contains("直角三角形"));

		IntelligentSearchActivity results = IntelligentSearchActivity.instance;
		assertEquals("答案", results.pagerAdapter.getPageTitle(0));
		// The results open on their second page, not on 答案 at index 0.
		assertEquals(1, results.viewPager.getCurrentItem());
		tap(results, "相似题");
		assertEquals(2, results.viewPager.getCurrentItem());
		String similar = shadowOf((WebView) results.findViewById(R.id.webview_similar)).getLastLoadDataWithBaseURL().data;
		// The similar questions come numbered, with each number closed by a span before its text.
		assertTrue(similar, similar.contains("1.</span>解方程 3x + 5 = 20") && similar.contains("2.</span>解方程 2(x - 1) = x + 4"));
		tap(results, "答案");
		assertEquals(0, results.viewPager.getCurrentItem());
	}

	@Test
	public void aSearchWithNoMatchSaysSo() throws Exception
	{
		// typeSearch returns the write screen, and next() waits for the results screen it starts.
		Activity results = next(typeSearch("今天天气怎么样"));
		idleUntil("the no-data text", () -> findText(results.getWindow().getDecorView(), "没有找到相关数据") != null);
		assertTrue(results.findViewById(R.id.ll_no_data).isShown());
	}

	@Test
	public void theHistoryListsEarlierSearchesAndReopensOne() throws Exception
	{
		tap(main, "浏览记录");
		Activity none = next(main);
		idleUntil("the empty history's text", () -> findText(none.getWindow().getDecorView(), "没有找到相关数据") != null);
		// Finished so that the history screen opened later is a new one that reads the two
		// searches made after it.
		none.finish();

		// Each search waits for its question, so the server has kept both records before the
		// history is read.
		question(typeSearch("解方程 3x + 5 = 20"));
		question(typeSearch("直角三角形 斜边"));
		tap(main, "浏览记录");
		Activity history = next(main);
		ListView list = (ListView) history.findViewById(R.id.lv_mybrowse);
		idleUntil("two records", () -> list.getAdapter().getCount() >= 2);
		// The row shows the full question that the server stored, not the words that were typed.
		View newest = findText(list, "一个直角三角形的两条直角边分别是 6 和 8，求斜边的长。");
		assertNotNull(newest);
		assertNotNull(findText(list, "解方程 3x + 5 = 20"));
		tap((View) newest.getParent());
		String found = question(history);
		assertTrue(found, found.contains("直角三角形"));
	}

	@Test
	public void anEssaySearchFiltersOpensDetailsAndClearsItsHistory() throws Exception
	{
		tap(main.findViewById(R.id.iv_zuowen_search));
		Activity search = next(main);
		((EditText) search.findViewById(R.id.search_zuowen_edit)).setText("妈妈");
		tap(search.findViewById(R.id.search_zuowen_button));
		Activity results = next(search);
		ListView list = (ListView) results.findViewById(R.id.search_zuowen_result_list);
		idleUntil("two essays", () -> findText(list, "我的妈妈") != null && findText(list, "难忘的一天") != null);
		// a drag to the list's end brings no page more: each essay shows once
		Screens.dragUp(list);
		// Header and footer rows are left out of the count; only the two essays remain, with no
		// duplicate brought in by the drag.
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// the filter tab is the box around its label
		tap((View) findText(results.getWindow().getDecorView(), "题材").getParent());
		tap(findText(results.findViewById(R.id.filter_grid), "日记"));
		idleUntil("the 日记 only", () -> findText(list, "我的妈妈") == null && findText(list, "难忘的一天") != null);
		View row = (View) findText(list, "难忘的一天").getParent();
		String text = ((TextView) row.findViewById(R.id.search_zuowen_content)).getText().toString();
		// The row's summary must be non-empty and carry no HTML tag.
		assertTrue(text, text.length() > 0 && !text.contains("<"));
		tap(row);
		Activity details = next(results);
		idleUntil("the essay", () -> "难忘的一天".equals(((TextView) details.findViewById(R.id.zuowen_details_title)).getText().toString()));

		tap(main.findViewById(R.id.iv_zuowen_search));
		Activity again = next(main);
		// the history rows sit between the hot words (header) and the clear button (footer)
		ListView history = (ListView) again.findViewById(R.id.auto_listview);
		// Three items mean the header, one history row and the footer, so index 1 is the search
		// just made.
		idleUntil("the search in the history", () -> history.getCount() == 3 && findText(history.getChildAt(1), "妈妈") != null);
		tap(again, "清空历史记录");
		// Clearing leaves only the header and the footer.
		idleUntil("the history cleared", () -> history.getCount() == 2);
		assertEquals("清除历史记录成功！", ShadowToast.getTextOfLatestToast());

		// the keyboard's Enter, pressed and let go, opens the results once
		((EditText) again.findViewById(R.id.search_zuowen_edit)).setText("妈妈");
		again.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		again.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertNotNull(shadowOf(again).getNextStartedActivity());
		// A second queued start would mean that the Enter key's down and up each opened the
		// results.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
