/*
 * Static helpers shared across the app: device details, lookups of grade and subject names, screen
 * scaling, one reused toast, finding the storage root through reflection, input checks, round
 * avatars and blurred backgrounds, image loading through one lazily created ImageLoader, JSON get
 * and put wrappers that turn errors into defaults, and sound and vibration. All state lives in
 * static fields, so every caller sees the same values. init must run before the name lookups,
 * because they index the arrays it fills. initScreenScale must run before dpToPx, or density stays
 * 1.0.
 */
package com.software.malataedu.homeworkdog.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.QuestionPair;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {
	public static QuestionPair appConfig = null;
	
	/**
	 * Resource arrays filled by init; they stay null until then, so a lookup made earlier throws.
	 */
	private static String[] gradeNames = null;
	private static String[] subjectNames = null;
	private static String[] afterClassTitles = null;
	private static String[] lastNames = null;
	private static String[] firstNames = null;
	private static String[] requestTypes = null;
	
	private static String oneStreakSubject = null;
	private static String subjectName = null;
	
	/**
	 * Created on the first load call, with the context passed to that call, and reused by every
	 * later load call.
	 */
	private static ImageLoader imageLoader = null;
	
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Stays 1.0 until initScreenScale runs, so dpToPx returns the plain dp value plus 0.5 before
	 * that.
	 */
	private static float density = 1.0f;
	
	private static SoundPool soundPool = null;
	/**
	 * -1 means nothing is loaded; loadSound replaces it with the pool's id, and playSound checks
	 * it.
	 */
	private static int soundId = -1;
	
	private static Toast toast = null;
	/**
	 * Set once the shared toast exists; it is never cleared, so the toast built with the first
	 * caller's context is reused from then on.
	 */
	private static boolean toastShown = false;
	
	/**
	 * Time of the last click counted as a single click; isDoubleClick measures from it.
	 */
	private static long lastClickTime = 0;
	private static String rootPath = "";
	
	private static String allText = "";
	/**
	 * Holds one bitmap between screens; setPreviewBitmap replaces it without recycling the old
	 * one.
	 */
	private static Bitmap cachedBitmap = null;
	
	public static boolean enabled = true;
	public static boolean forceUpdate = false;
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static String getModel() {
		return Build.MODEL;
	}
	
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getBrand() {
		return android.os.Build.BRAND;
	}
	
	public static String getImei(Context context) {
		// getDeviceId needs the phone-state permission on Android.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    return tm.getDeviceId();
	}
	
	/**
	 * Loads every localized name table and label once, so later lookups need no Context.
	 */
	public static void init(Context context) {
		Resources res = context.getResources();
		gradeNames = res.getStringArray(R.array.grade_name);
		subjectNames = res.getStringArray(R.array.subject_name);
		afterClassTitles = res.getStringArray(R.array.afterclass_title);
		
		allText = res.getString(R.string.all_text);
		
		firstNames = res.getStringArray(R.array.first_name);
		lastNames = res.getStringArray(R.array.last_name);
		requestTypes = res.getStringArray(R.array.request_type);
		
		oneStreakSubject = res.getString(R.string.one_streak_subject);
		subjectName = res.getString(R.string.subject_name);
	}
	
	/**
	 * Grade types count from 1, so type 3 reads gradeNames[2]. -1 means "all", and 0 or any value
	 * below -1 gives null.
	 */
	public static String getGradeName(int gradeType) {
		if (-1 == gradeType) {
			return allText;
		} else if (0 < gradeType) {
			return gradeNames[gradeType - 1];
		}
		return null;
	}
	
	/**
	 * Follows the same mapping as getGradeName, but reads subjectNames.
	 */
	private static String getSubjectName(int subjectType) {
		if (-1 == subjectType) {
			return allText;
		} else if (0 < subjectType) {
			return subjectNames[subjectType - 1];
		}
        return null;
	}
	
	public static void initScreenScale(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the metrics of the default display, so the values are in pixels for the current
		// orientation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		density  = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		Log.d("Common_Static", "initScreenDisplayScale w = " + screenWidth + ", h = " + screenHeight + ", d = " + density);
	}
	
	public static float dpToPx(float dpValue) {
	    // Adds 0.5 so that a caller who casts to int gets the value rounded half up. At density
	    // 1.5, 3dp gives 4.5 + 0.5 = 5.0, which truncates to 5.
	    return (dpValue * density + 0.5f);
	}
	
	@SuppressLint("ShowToast")
	public static void showToast(Context context, String text) {
		// Builds the custom toast view only once; later calls only swap its text, so a quick
		// second call replaces the message on the same toast.
		if (!toastShown) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.my_toast, null);
		    toast = new Toast(context);
		    toast.setView(view);
		    toastShown = true;
		}
		TextView textView = (TextView) toast.getView().findViewById(R.id.my_toast_textview);
		textView.setText(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showToast(Context context, int resourceId) {
		showToastRes(context, resourceId);
	}

	public static void showToastRes(Context context, int resourceId) {
		// Uses the same shared toast as showToast(Context, String), but sets its text from a
		// string resource id.
		if (!toastShown) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.my_toast, null);
		    toast = new Toast(context);
		    toast.setView(view);
		    toastShown = true;
		}
		TextView textView = (TextView) toast.getView().findViewById(R.id.my_toast_textview);
		textView.setText(resourceId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Calls StorageManager.getVolumePaths through reflection, because the public SDK does not
	 * expose that method.
	 */
	private static final class VolumePathFinder {
		private StorageManager storageManager;
		private Method getVolumePathsMethod;
		private Activity activity;
		
		@SuppressLint("InlinedApi")
		public VolumePathFinder(Activity activity) {
			this.activity = activity;
			// With a null activity both fields stay null, so getVolumePaths returns null and the
			// caller falls back.
			if (this.activity != null) {
				this.storageManager = (StorageManager)this.activity.getSystemService(Context.STORAGE_SERVICE);
				try {
					// The lookup happens once, here; if the method is absent the field stays null
					// and the failure is only logged.
					this.getVolumePathsMethod = this.storageManager.getClass().getMethod("getVolumePaths");
					this.getVolumePathsMethod.setAccessible(true);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
		private String[] getVolumePaths() {
			String[] volumePaths = null;
			Object[] args = {};
			// Returns null when the lookup failed, which tells checkStorageDevice to use the
			// standard external storage directory.
			if (null == this.getVolumePathsMethod) {
				return volumePaths;
			}
			try {
				// Any reflection failure is logged and leaves volumePaths null, which leads to the
				// same fallback.
				volumePaths = (String[])this.getVolumePathsMethod.invoke(this.storageManager, args);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
			return volumePaths;
		}
	}
	
	public static String getRootPath(Activity activity) {
		String rootPath = "";
		// Below API 11 the external storage directory is used directly; from API 11 on, the volume
		// list is consulted.
		if (11 > android.os.Build.VERSION.SDK_INT) {
			rootPath = Environment.getExternalStorageDirectory().getPath();
		} else {
			rootPath = checkStorageDevice(activity);
		}
		// A trailing '/' is added, so callers can append file names directly.
		rootPath += '/';
		Log.d("Common_Static", "sRootPath = " + rootPath);
		// Stores the last computed root in the static field, as well as returning it.
		CommonUtils.rootPath = rootPath;
		return rootPath;
	}
	
    public static String getEngineKey(Activity activity) {
    	return getRootPath(activity);
    }
    
    private static String checkStorageDevice(Activity activity) {
		String storageDevice = "";
		VolumePathFinder volumePathFinder = new VolumePathFinder(activity);
		String[] storages = volumePathFinder.getVolumePaths();
		if (null == storages) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		// With two or more volumes, the first wins when both exist, the second wins when only it
		// exists, and otherwise the first is used.
		if (2 <= storages.length) {
			File sdcard = new File(storages[0]);
			File sdcard2 = new File(storages[1]);
			if (sdcard.exists() && sdcard2.exists()) {
				storageDevice = storages[0];
			} else if (sdcard2.exists()) {
				storageDevice = storages[1];
			} else {
				storageDevice = storages[0];
			}
		} else {
			storageDevice = storages[0];
		}
		return storageDevice;
	}
    
    public static boolean isDoubleClick() {
	   // A click counts as double when it comes 1 to 499 ms after the last click counted as
	   // single. That time is updated only on single clicks, so with clicks at 1000, 1300 and 1600
	   // ms the second is double (300 ms), and the third is single (600 ms measured from 1000).
	   long span = System.currentTimeMillis() - lastClickTime;
	   boolean double_click = (0 < span && span < 500) ? true : false;
	   if (!double_click) lastClickTime = System.currentTimeMillis();
	   return double_click;
	}
    
    public static boolean exists(String filePath) {
    	File file = new File(filePath);
		return file.exists();
	}
    
    public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (null != networkInfo) {
			return networkInfo.isAvailable();
		}
		return false;
	}

    /**
     * phone must not be null, since length() is called on it at once.
     */
    public static boolean isValidPhone(String phone) {
    	boolean valid = false;
    	int len = phone.length();
    	// Accepts lengths 8 to 11. Within that range a number passes if it equals the stored
    	// account, or if it is 8 digits starting with '8', or if it has 11 characters. So
    	// "81234567" passes, and a 10-character number passes only when it is the account.
    	if (7 < len && 12 > len) {
    		if (phone.equals(AppSettings.getAccount()) || ('8' == phone.charAt(0) && 8 == len) || 11 == len) {
    			valid = true;
    		}
    	}
    	return valid;
	}
    
    /**
     * Needs 6 to 16 characters, each an ASCII letter or digit. "abc123" passes; "abc_123" fails at
     * the underscore.
     */
    public static boolean isValidPassword(String password) {
    	int len = password.length();
    	if (6 > len || 16 < len) {
    		return false;
    	}
    	// The empty if-branch lets allowed characters through, and any other character returns
    	// false at once.
    	for (int i = 0; i < len; ++i) {
    		char ch = password.charAt(i);
    		if (('a' <= ch && 'z' >= ch) || ('A' <= ch && 'Z' >= ch) || ('0' <= ch && '9' >= ch)) {
    		} else {
    			return false;
    		}
    	}
    	return true;
	}
	
    /**
     * Crops to a square and masks it to a circle. A tall image keeps its top square, and a wide
     * image keeps its horizontal center. For 300x200, clip = 50, so the source is x 50..250, the
     * output is 200x200, and the corner radius is 100.
     */
    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx = 0;
		float left = 0, top = 0, right = 0, bottom = 0, dst_left = 0, dst_top = 0, dst_right = 0, dst_bottom = 0;
		if (width <= height) {
			// Integer division, so an odd side such as 101 gives a radius of 50.
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			float clip = (width - height) / 2;
			roundPx = height / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
		Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
		RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clears the canvas to transparent, so whatever lies outside the circle stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN draws the bitmap only where the circle was painted, which cuts off the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
    
    // Stack blur with a fixed radius of 12: a horizontal pass, then a vertical pass.
    public static Bitmap createBackgroundBitmap(Bitmap bitmap) {
        // Works on a mutable copy, so the caller's bitmap is left unchanged.
        Bitmap bitmapNew = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int radius = 12 ;
        int w = bitmapNew.getWidth();
        int h = bitmapNew.getHeight();
        int[] currPixels = new int[w * h];
        bitmapNew.getPixels(currPixels, 0, w, 0, 0, w, h);
        int wm = w -1;
        int hm = h - 1;
        int wh = w * h;
        // The window is 25 pixels wide: the center plus 12 on each side.
        int div = radius * 2 + 1;
        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int rSum, gSum, bSum;
        int pixels, rbs;
        int yi = 0, yw = 0;
        int vmin[] = new int[Math.max(w, h)];
        // divsum is 13, the peak weight. Weights run 1..13..1, and their sum is 13 + 2 * (1 + ...
        // + 12) = 169 = divsum * divsum.
        int divsum = (div + 1) >> 1;
        int dv[] = new int[256 * divsum * divsum];
        for (int i = 0; i < dv.length; i++)
        {
            // Maps a weighted channel sum to its average by dividing by 169, with one entry for
            // every sum up to 255 * 169. A flat channel of 100 gives a sum of 16900, and dv[16900]
            // is 100.
            dv[i] = (i / (divsum * divsum));
        }

        // A ring buffer holding the RGB values of the 25 pixels now in the window.
        int stack[][] = new int[div][3];
        int stackpointer;
        int stackstart;
        int[] sir;
        int r1 = radius + 1;
        int rOutSum, gOutSum, bOutSum;
        int rInSum, gInSum, bInSum;
        for (int y = 0; y < h; y++)
        {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
            // Fills the window for the start of each row; each pixel is weighted by 13 minus its
            // distance from the center.
            for (int i = -radius; i <= radius; i++)
            {
                // yi is the row start here. Offsets are clamped to 0..wm, so the edge pixel
                // repeats where the window hangs off the image.
                pixels = currPixels[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (pixels & 0xff0000) >> 16;
                sir[1] = (pixels & 0x00ff00) >> 8;
                sir[2] = pixels & 0x0000ff;
                rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                // Pixels to the right of the center go into the in-sums; the center and the pixels
                // to its left go into the out-sums.
                if (i > 0)
                {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
                else
                {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            stackpointer = radius;

            for (int x = 0; x < w; x++)
            {

                // Writes the averaged channels for this pixel into the intermediate arrays that
                // the vertical pass reads.
                r[yi] = dv[rSum];
                g[yi] = dv[gSum];
                b[yi] = dv[bSum];

                // Moving one step lowers the weight of every pixel at or left of the center by
                // one, so their plain sum is subtracted.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                // The slot after the center plus radius holds the oldest pixel. That pixel leaves
                // the window, and its slot is reused for the one entering.
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (y == 0)
                {
                    // vmin is computed on the first row only and reused for every row. It caches
                    // the clamped column radius + 1 ahead.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                pixels = currPixels[yw + vmin[x]];

                sir[0] = (pixels & 0xff0000) >> 16;
                sir[1] = (pixels & 0x00ff00) >> 8;
                sir[2] = (pixels & 0x0000ff);

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                // Adding the in-sum raises the weight of the pixels right of the center, including
                // the one just entered.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                // The new center pixel moves from the in-side to the out-side, so the next step's
                // weights stay correct.
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi++;
            }
            yw += w;
        }

        // The vertical pass runs the same sliding window down each column, reading the
        // horizontally blurred r, g and b arrays.
        for (int x = 0; x < w; x++)
        {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
            // yp starts radius rows above the top. Math.max clamps those rows to row 0.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++)
            {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rSum += r[yi] * rbs;
                gSum += g[yi] * rbs;
                bSum += b[yi] * rbs;
                if (i > 0)
                {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
                else
                {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // yp stops advancing once it reaches the last row, hm, so an image with fewer rows
                // than the window repeats its bottom row.
                if (i < hm)
                {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (int y = 0; y < h; y++)
            {
                // Keeps each pixel's original alpha and replaces only the color channels.
                currPixels[yi] = (0xff000000 & currPixels[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (x == 0)
                {
                    // Here vmin holds the row offset (row index times w) of the clamped row radius
                    // + 1 below.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                pixels = vmin[y] + x;

                sir[0] = r[pixels];
                sir[1] = g[pixels];
                sir[2] = b[pixels];

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi += w;
            }
        }
        bitmapNew.setPixels(currPixels, 0, w, 0, 0, w, h);
        return bitmapNew;
    }
	
	public static void loadAvatar(Context context, ImageView view, String url) {
		// Clears the view's bitmap first, so a recycled view does not keep showing the previous
		// image while the new one loads.
		view.setImageBitmap(null);
		// A null or empty url shows the default image as the background and loads nothing.
		if (TextUtils.isEmpty(url)) {
			view.setBackgroundResource(R.drawable.img_com_default_subject);
		} else {
			if (null == imageLoader) {
				imageLoader = new ImageLoader(context);
			}
			
			// Tags the view with its url before handing it to the loader.
			view.setTag(R.id.tag_avatar, url);
			imageLoader.loadSubjectImage(view, url);
		}
	}
	
	public static void loadImage(Context context, ImageView view, String url) {
		view.setImageBitmap(null);
		if (TextUtils.isEmpty(url)) {
			view.setBackgroundResource(R.drawable.img_com_default_subject);
		} else {
			if (null == imageLoader) {
				imageLoader = new ImageLoader(context);
			}
			// Unlike the avatar and subject loaders, this one sets no tag on the view.
			imageLoader.loadImage(view, url);
		}
	}
	
	public static void loadHeadIcon(Context context, ImageView view, String url) {
		view.setImageBitmap(null);
		if (TextUtils.isEmpty(url)) {
			view.setBackgroundResource(R.drawable.img_com_head_icon);
		} else {
			if (null == imageLoader) {
				imageLoader = new ImageLoader(context);
			}
			
			view.setTag(R.id.tag_avatar, url);
			imageLoader.loadHeadImage(view, url);
		}
	}
	
	public static void loadSubjectImage(Context context, ImageView view, String url) {
		view.setImageBitmap(null);
		if (TextUtils.isEmpty(url)) {
			view.setBackgroundResource(R.drawable.img_com_default_subject);
		} else {
			if (null == imageLoader) {
				imageLoader = new ImageLoader(context);
			}
			// Uses the subject tag key, not the avatar key.
			view.setTag(R.id.tag_subject, url);
			imageLoader.loadSubjectThumbnail(view, url);
		}
	}
	
	public static void loadBitmap(Context context, String url, ImageLoader.BitmapCallback callback) {
		// With an empty url the callback is never called.
		if (!TextUtils.isEmpty(url)) {
			if (null == imageLoader) {
				imageLoader = new ImageLoader(context);
			}
			
			imageLoader.loadBitmap(url, callback);
		}
	}
	
	public static void putEditExtras(Intent intent, String title, String confirmText, String editContent, String editHint, String editName, int maxInputLengh, int inputTypePad) {
		intent.putExtra("title_content", title);
		// confirm_view is always sent as 0.
		intent.putExtra("confirm_view", 0);
		intent.putExtra("confirm_text", confirmText);
		intent.putExtra("edit_content", editContent);
		intent.putExtra("edit_hint", editHint);
		intent.putExtra("edit_type", editName);
		intent.putExtra("input_len", maxInputLengh);
		intent.putExtra("input_type", inputTypePad);
	}
	
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public static String formatTimeAgo(String time_str){  
		long interval = 0;
        long n = 86400000;  
        long h = 3600000;  
        long m = 60000;  
        long se = 1000;  
        long day, hour, min, sec;  
        String timeStr = "";  
        long current = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        try{  
            Date date = format.parse(time_str);
            long timeCurrent = date.getTime();
            if (current >= timeCurrent) {
            	interval = current - timeCurrent;
            	// The interval is split into whole days, hours, minutes and seconds, each taken
            	// from what is left after the larger units.
            	day = interval / n;  
            	hour = (interval - day * n) / h;  
            	min = ((interval - day * n - hour * h) / m);  
            	sec = ((interval - day * n - hour * h - min * m) / se);  
            	// After a full day the result is the date as "MM-dd". Below a day it is the
            	// largest nonzero unit followed by "ago", so 90 minutes becomes "1小时前".
            	if(day > 0){  
            		// getMonth is 0-based, hence the + 1. Both fields are read in the device's
            		// default time zone.
            		timeStr = String.format("%02d", date.getMonth() + 1) + "-" + String.format("%02d", date.getDate());  
            	}else{  
            		if(hour > 0 ){  
            			timeStr = hour+"小时前";  
            		}else{  
            			if(min > 0){    
            				timeStr = min+"分钟前";  
            			}else{  
            				timeStr = sec+"秒前";  
            			}  
            		}  
            	}  
            }
        }catch(Exception e){  
            e.printStackTrace();  
        }  
        return timeStr;  
    }
    
	/**
	 * Returns "grade | subject"; the text is not set on the view, only its color. A requestType of
	 * -1 picks one color and any other value picks the other.
	 */
	public static String setGradeSubjectText(int gradeType, int subjectType, int requestType, TextView view) {
		StringBuilder builder = new StringBuilder();
		if (-1 == requestType) {
			builder.append(getGradeName(gradeType));
			view.setTextColor(Color.parseColor("#00a5b8"));
			builder.append(" | ");
			builder.append(getSubjectName(subjectType));
		} else {
			view.setTextColor(Color.parseColor("#729a22"));
			builder.append(getGradeName(gradeType));
			builder.append(" | ");
			builder.append(getSubjectName(subjectType));
		}
		return builder.toString();
	}
	
	/**
	 * Types 2, 3 and 4 map to indexes 1, 2 and 3; every other type, including 1, maps to index 0.
	 */
	public static String getAfterClassTitle(int type) {
		int position = 0;
		if (2 == type) {
			position = 1;
		} else if (3 == type) {
			position = 2;
		} else if (4 == type) {
			position = 3;
		}
		return afterClassTitles[position];
	}
	
	public static Object getObject(JSONObject jsonObject, String key) {
		Object result = null;
		// isNull is true for a missing key and for a JSON null, and either one gives null.
		if (!jsonObject.isNull(key)) {
			try {
				result = jsonObject.get(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static Object getRawObject(JSONObject jsonObject, String key) {
		return getObject(jsonObject, key);
	}
	
	public static Object getObjectAt(JSONArray jsonArray, int index) {
		Object result = null;
		// A null or empty array gives null, and an out-of-range index is caught below and also
		// gives null.
		if (null == jsonArray || 0 == jsonArray.length()) {
			return result;
		}
		try {
			result = jsonArray.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static JSONArray getArray(JSONObject jsonObject, String key) {
		JSONArray result = null;
		if (!jsonObject.isNull(key)) {
			try {
				result = jsonObject.getJSONArray(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static void putString(JSONObject jsonObject, String key, String value) {
		// Null or empty values are skipped, so the key stays absent rather than holding "".
		if (!TextUtils.isEmpty(value)) {
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getString(JSONObject jsonObject, String key, String defValue) {
		if (!jsonObject.isNull(key)) {
			try {
				String value = jsonObject.getString(key);
				// An empty string counts as missing and keeps the default.
				if (!TextUtils.isEmpty(value)) {
					defValue = value;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	public static void putNumber(JSONObject jsonObject, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				// A value that is not an int, such as "12a", or one outside the int range, is
				// logged and not added.
				jsonObject.put(key, Integer.valueOf(value));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static int getInt(JSONObject jsonObject, String key, int defValue) {
		if (!jsonObject.isNull(key)) {
			try {
				// Any value that cannot be read as an int leaves the default in place.
				defValue = jsonObject.getInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	public static void putFlag(JSONObject jsonObject, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				// Boolean.valueOf does not throw; anything other than "true" (case ignored), such
				// as "yes", is stored as false.
				jsonObject.put(key, Boolean.valueOf(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean getBoolean(JSONObject jsonObject, String key, boolean defValue) {
		if (!jsonObject.isNull(key)) {
			try {
				defValue = jsonObject.getBoolean(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	public static void putAccount(JSONObject jsonObject, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				// Stored as a long, so account numbers too big for an int stay intact; text that
				// is not a number is logged and skipped.
				jsonObject.put(key, Long.valueOf(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static long getLong(JSONObject jsonObject, String key, long defValue) {
		if (!jsonObject.isNull(key)) {
			try {
				defValue = jsonObject.getLong(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	public static void setPreviewBitmap(Bitmap bitmap) {
		CommonUtils.cachedBitmap = bitmap;
	}
	
	public static Bitmap getPreviewBitmap() {
		return cachedBitmap;
	}
	
    public static void showKeyboard(EditText editText) {
    	editText.requestFocus();
    	((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
    
    public static void hideSoftInput(Activity activity) {
    	View v = activity.getCurrentFocus();
   	 	// Hides only when the focused view is an EditText. A null focus fails the instanceof check
   	 	// and leaves the token null.
   	 	IBinder token = v instanceof EditText ? v.getWindowToken() : null;
   	 	if (null != token) {
   	 		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
   	 	}
	}
	
	public static void setScoreText(TextView view, int score) {
		// -1 shows the "secret" text instead of a number.
		if (-1 == score) {
			view.setText(R.string.common_secrecy);
		} else {
			view.setText(String.valueOf(score));
		}
	}
	
	public static void recycleBitmap(Bitmap bitmap) {
		// The recycled check allows the same bitmap to be passed twice.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	public static boolean isNotEmpty(String str) {
		return (!TextUtils.isEmpty(str) && 0 < str.length());
	}
	
	public static boolean isValidText(String str) {
		// Text made only of whitespace is rejected.
		return (null != str && 0 < str.trim().length());
	}
	
	public static boolean isValidContent(String str) {
		return isValidText(str);
	}
	
	/** At least 6 characters once trimmed, the ask screen's minimum for a question. */
	public static boolean hasEnoughDetail(String str) {
		return (null != str && 6 <= str.trim().length());
	}
	
	public static void showLoadingDialog(Context context, int resourceId) {
		// The dialog is the one HomeworkApi shows, so the request's answer dismisses it.
		HomeworkApi.loadingDialog = new LoadingDialog(context);
		// Every call replaces the shared dialog field with a new dialog.
		HomeworkApi.loadingDialog.setMessage(context.getString(resourceId));
		HomeworkApi.loadingDialog.show();
	}
	
	public static void showLoginRequired(Activity activity) {
		showToastRes(activity, R.string.logged_can_use_this);
	}
	
	public static void vibrate2(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 ms.
		vibrator.vibrate(200);
	}
	
	public static boolean loadSound(Context context) {
		AssetFileDescriptor assetFileDescriptor = null;
		try {
			// If the asset cannot be opened, no pool is created and soundId keeps its previous
			// value.
			assetFileDescriptor = context.getAssets().openFd("snd_message.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(assetFileDescriptor != null){
			soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5); //第1个参数 同时开始播放的音乐数  第2个参数 音频类型  第3个参数 音频品质
			// load returns an id at once while decoding goes on in the background.
			soundId = soundPool.load(assetFileDescriptor, 0);//加载指定音频
		}
		return (-1 == soundId) ? false : true;
	}
	
	public static void playSound() {
		// A failed load means -1, and then nothing plays. Both volumes are 1, the sound plays once
		// (loop 0), and the rate is 1.
		if (-1 != soundId) {
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}
	
	/**
	 * Appends the app's version name to appName with no separator. If the activity is null or the
	 * package is not found, appName comes back unchanged.
	 */
	public static String getHeader(Activity activity, String appName) {
		if (null != activity) {
			try {
				appName += activity.getPackageManager().getPackageInfo("com.software.malataedu.homeworkdog", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appName;
	}
}
