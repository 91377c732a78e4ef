package com.software.malataedu.homeworkdog.engine;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Java face of the app's native engine library, which is not here. The records
 * that AppSettings keeps through it (login, people, device id) are stored plainly in the app's own
 * files; the JSON sent to and read from the server passes through unchanged; the API base comes from
 * the system property "homeworkdog.api". The hidden asset config cannot be read: it lists no asset.
 */
public final class EngineFile
{
	public static final int ENGINE_TYPE_APIKEY = 1;
	public static final int ENGINE_TYPE_APPPATH = 2;
	public static final int ENGINE_TYPE_RESPATH = 3;
	public static final int ENGINE_TYPE_LOGIN = 4;
	public static final int ENGINE_TYPE_PEOPLE = 5;
	public static final int ENGINE_TYPE_DEVICEID = 6;

	private static File recordDir;

	public static int initEngine(Context context, String key)
	{
		recordDir = new File(context.getFilesDir(), "engine");
		return recordDir.isDirectory() || recordDir.mkdirs() ? 0 : -1;
	}

	/** Reads a record when data is null, else stores data under that type and returns it. */
	public static byte[] getEngineType(int type, byte[] data)
	{
		if (type == ENGINE_TYPE_APIKEY)
			return System.getProperty("homeworkdog.api", "http://127.0.0.1:8630/qa").getBytes();
		if (recordDir == null)
			return null;
		if (type == ENGINE_TYPE_APPPATH || type == ENGINE_TYPE_RESPATH)
			return (recordDir.getAbsolutePath() + File.separator).getBytes();
		File file = new File(recordDir, "record" + type);
		try
		{
			if (data != null)
			{
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
				return data;
			}
			if (!file.exists())
				return null;
			byte[] stored = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			while (read < stored.length)
				read += in.read(stored, read, stored.length - read);
			in.close();
			return stored;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static String encodeEngine(byte[] data)
	{
		return new String(data);
	}

	public static String decodeEngineByteStr(byte[] data)
	{
		return new String(data);
	}

	public static int checkAssetConfig(byte[] config)
	{
		return 0;
	}

	public static String checkAssetOpen(int index)
	{
		return null;
	}

	public static void checkAssetWrite(byte[] buffer, int length)
	{
	}

	public static void checkAssetClose(int index)
	{
	}
}
