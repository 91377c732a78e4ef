/*
 * Application entry point that creates the app's external-storage directories, starts each process
 * with an empty log file, installs the crash handler and configures the shared image loader. It
 * also keeps a static slot for the current activity, read and written through the static
 * accessors.
 */
package com.software.malataedu.homeworkdog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.software.malataedu.homeworkdog.exception.CrashHandler;
import com.software.malataedu.homeworkdog.util.DirUtils;
import com.software.malataedu.homeworkdog.util.FileUtils;

import java.io.File;

public class MyApplication extends Application{
	/**
	 * Holds whichever activity was last passed to setCurrentActivity, or null.
	 */
	private static Activity currentActivity = null;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}
	public static void setCurrentActivity(Activity currentActivity) {
		MyApplication.currentActivity = currentActivity;
	}

	/**
	 * Computed once, top to bottom, when the class is first initialized, and each path builds on
	 * the ones above it. Reassigning externalStorage or appDir later therefore leaves the derived
	 * paths unchanged. imageDir ends with a separator, so logoDir appends "logo" without one.
	 */
	public static final class Paths {
		public static String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
		public static String appDir = externalStorage + File.separator + "HomeworkDog";
		public static String noMediaDir = appDir + File.separator + ".nomedia";
		public static String cacheDir = appDir + File.separator + "Cache";
		public static String imageDir = cacheDir + File.separator + "image" + File.separator;
		public static String logoDir = imageDir + "logo" + File.separator;
		public static String logDir = appDir + File.separator + "Log";
		public static String downloadDir = appDir + File.separator + "Download";
		public static String logFile = logDir + File.separator + "log.txt";
		public static String exceptionFile = logDir + File.separator + "exception.txt";
		public static String cameraFile = cacheDir + File.separator + "camera.jpg";
		public static String headFile =cacheDir + File.separator + "head.jpg";
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();

		//创建相关目录
		DirUtils.createDir(Paths.appDir);
		DirUtils.createDir(Paths.logDir);
		// An existing log file is deleted and then recreated, so every process start begins with
		// an empty log.
		File file = new File(Paths.logFile);
		DirUtils.createParentDir(file);
		if (file.exists()) {
			FileUtils.deleteFile(Paths.logFile);
		}
		DirUtils.createFile(Paths.logFile);

		//异常捕获
		CrashHandler.init(getApplicationContext());

		Context applicationContext = getApplicationContext();
		// Thread priority NORM_PRIORITY - 2 is 3. Disk cache file names are MD5 hashes, and the
		// cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO runs the most recently
		// queued load tasks first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// ImageLoader has to be initialized before any image is displayed, so this runs in
		// Application.onCreate.
		ImageLoader.getInstance().init(config);
	}
}
