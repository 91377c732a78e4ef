/*
 * Installed process-wide by init, it records each uncaught exception together with the time and
 * thread name. It appends them to the file named in MyApplication.Paths, then lets the earlier
 * handler run so that normal crash handling still follows.
 */
package com.software.malataedu.homeworkdog.exception;

import android.content.Context;
import android.util.Log;

import com.software.malataedu.homeworkdog.MyApplication;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 异常捕获: writes an uncaught exception to the log folder's exception.txt, then hands it on to the
 * handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler)
	{
		this.defaultHandler = defaultHandler;
	}

	public static void init(Context context)
	{
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Calling init twice keeps a single instance, so the handler never wraps itself and never
		// writes a trace twice.
		if (!(current instanceof CrashHandler))
		{
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try
		{
			// The true flag opens the file for appending, so earlier crashes stay in it.
			PrintWriter writer = new PrintWriter(new FileWriter(MyApplication.Paths.exceptionFile, true));
			writer.println(new Date() + " " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		}
		catch (Exception e)
		{
			// A failed write is only logged; the earlier handler is still called below.
			Log.e("CrashHandler", "exception.txt", e);
		}
		if (defaultHandler != null)
		{
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
