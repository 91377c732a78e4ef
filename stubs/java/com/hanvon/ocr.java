package com.hanvon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the Hanvon OCR engine: hands the photo on to Debian's tesseract command (languages
 * chi_sim and eng) and returns the text it reads.
 */
public final class ocr {
	/**
	 * Reads the text in the image at imgPath into result as UCS-2 (UTF-16BE) bytes, at most len[0]
	 * of them, and stores their count in len[0]. Returns 0, or -1 when tesseract fails. The Hanvon
	 * data at resPath is not needed by tesseract; mode is ignored.
	 */
	public static int rcgText(String resPath, String imgPath, int mode, byte[] result, int[] len) {
		try {
			Process process = new ProcessBuilder("tesseract", imgPath, "stdout", "-l", "chi_sim+eng")
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			if (process.waitFor() != 0) {
				return -1;
			}
			byte[] text = out.toString("UTF-8").trim().getBytes("UTF-16BE");
			len[0] = Math.min(text.length, Math.min(len[0], result.length)) & ~1;
			System.arraycopy(text, 0, result, 0, len[0]);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
