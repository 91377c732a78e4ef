// Stand-in for com.thirdparty.common.util.text.StringUtils: isEmpty(s) tells whether s is null or
// has no characters.
package com.thirdparty.common.util.text;

public final class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
