/*
 * Passes bundled assets to EngineFile. checkAssetUpdate hands config.cfg to EngineFile, which
 * returns a file count kept in the shared static mAssetCount. checkAssetFile then streams each
 * indexed asset, named by EngineFile, back to EngineFile in chunks. checkAssetUpdate must run
 * first, because checkAssetFile reads only that count.
 */
package com.software.malataedu.homeworkdog.engine;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public class AssetTool {

	private static String TAG = "AssetTool";	// 日志标签

	private static int mAssetCount = 0;

	public static boolean checkAssetUpdate(Context context) {

		boolean bRet = false;
		InputStream in = null;
		int count;

		try {
			in = context.getResources().getAssets().open("config.cfg");
			// available() is taken as the whole file size, and the file is read in a single call.
			count = in.available();

			byte[] btTemp = new byte[count];

			in.read(btTemp);
			in.close();

			mAssetCount = EngineFile.checkAssetConfig(btTemp);
			Log.d(TAG, "checkAssetUpdate mAssetCount = " + mAssetCount);
			if (mAssetCount > 0) {
				bRet = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	public static boolean checkAssetFile(Context context) {

		boolean bRet = false;
		InputStream in = null;

		try {
			final int count = mAssetCount;
			byte[] temBt = new byte[2048];

			// With a count of zero, as happens before checkAssetUpdate has run, the loop is
			// skipped and true is returned.
			for (int i = 0; i < count; i++) {
				int tmpLen = 0;

				String sFileName = EngineFile.checkAssetOpen(i);
				Log.d(TAG, "checkAssetFile sFileName = " + sFileName);

				in = context.getResources().getAssets().open(sFileName);

				while ((tmpLen = in.read(temBt)) != -1) {

					EngineFile.checkAssetWrite(temBt, tmpLen);
				}
				EngineFile.checkAssetClose(i);
				in.close();

			}

			bRet = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

}
