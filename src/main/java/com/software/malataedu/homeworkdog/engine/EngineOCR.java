/*
 * Recognizes text in a JPEG image through ocr.rcgText, using the resource path that EngineFile
 * supplies, and decodes the result bytes as ucs-2. The decoded string is then checked by
 * re-encoding each char with the hand-built UTF-8 layout in fromUCS2 and comparing the bytes with
 * String.getBytes("utf-8"). Any mismatch throws, and getResultByImagePath catches that, so it
 * returns null.
 */
package com.software.malataedu.homeworkdog.engine;

import android.util.Log;

import com.hanvon.ocr;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class EngineOCR {

	private static final byte B_10000000 = (byte) 0x80;
	private static final byte B_11000000 = (byte) 0xc0;
	private static final byte B_11100000 = (byte) 0xe0;

	private static final byte B_00111111 = (byte) 0x3f;
	private static final byte B_00001111 = (byte) 0x0f;

	/*

	 * @param sImgPath

	 *            图片存储的路径

	 * @return 图片识别的结果，若调用过程中出现异常，返回null

	*/

	public static String getResultByImagePath(String sImgPath) {

		String sResult = null;				// 识别的结果存储，主要用来返回数据

		try {

			byte[] cResult = new byte[1048576];	// 识别结果存储
			int[] iResultLen = new int[256];		// 存储结果长度的数组

			// The first slot is set before the call and read afterwards as the result length in
			// bytes.
			iResultLen[0] = 51200;

			String sPath = new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_RESPATH, null));

			if (!CommonUtils.exists(sPath)) {

				throw (new IllegalArgumentException("OCRDBFile not found!"));
			}

			// The extension test is case-sensitive, so a name ending in .JPG is rejected. The
			// thrown exception is caught below, and null is returned.
			if (!CommonUtils.exists(sImgPath)
					|| (!sImgPath.endsWith(".jpg") && !sImgPath.endsWith(".jpeg"))) {

				throw (new IllegalArgumentException(

						"picture file not found or picture file is illegal!"));

			}

			if (ocr.rcgText(sPath, sImgPath,

					0, cResult, iResultLen) == 0

					&& iResultLen[0] > 0) {

				sResult = new String(cResult, 0, iResultLen[0], "ucs-2");

				assertString(sResult);

			}

			Log.d("EngineOCR", "sResult = " + sResult);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return sResult;

	}

	private static byte[] fromUCS2(char[] value) {

		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();

		for (int i = 0; i < value.length; i++) {

			char charValue = value[i];

			if (charValue <= 0x7F) {

				byteArrayOutput.write(charValue);

			} else if (charValue <= 0x7FF) {

				// Example: é (0xE9) gives 0 + 3 - 0x40, whose low byte is 0xC3, then 0x29 +
				// (byte)0x80, whose low byte is 0xA9, matching UTF-8 C3 A9. write keeps only the
				// low eight bits.
				int lowBitsValue = charValue & 0x00FF;

				int highBitsValue = ((charValue >> 8) & B_00111111) << 2;

				byteArrayOutput.write(highBitsValue + (lowBitsValue >> 6)

						- 0x40);

				byteArrayOutput.write((lowBitsValue & B_00111111) + B_10000000);

			} else {

				int lowBitsValue = charValue & 0x00FF;

				int middleBitsValue = (charValue >> 8) & B_00001111;

				int highBitsValue = (charValue >> 12) & 0x000F;

				// For 中 (0x4E2D): 4 - 0x20 gives 0xE4, (0xE << 2) + 0 - 0x80 gives 0xB8, and 0x2D
				// + (byte)0x80 gives 0xAD.
				byteArrayOutput.write(highBitsValue - 0x20);

				byteArrayOutput.write((middleBitsValue << 2)

						+ (lowBitsValue >> 6) - 0x80);

				byteArrayOutput.write((lowBitsValue & B_00111111) + B_10000000);

			}

		}

		return byteArrayOutput.toByteArray();

	}

	private static void assertString(String value)

	throws UnsupportedEncodingException {

		byte[] utf8Bytes = value.getBytes("utf-8");

		byte[] ucs2Bytes = fromUCS2(value.toCharArray());

		boolean valid = true;

		if (utf8Bytes.length != ucs2Bytes.length) {

			valid = false;

		} else {

			for (int i = 0; i < utf8Bytes.length; i++) {

				if (utf8Bytes[i] != ucs2Bytes[i]) {

					valid = false;

					break;

				}

			}

		}

		if (!valid) {

			throw new RuntimeException("Can not pass assertString for: "

					+ value);

		}

	}

}
