// Stand-in for the obfuscated string helper com.d.a.a.a.e: a(s) tells whether s is null, empty or
// only whitespace.
package com.d.a.a.a;

public final class e {
	public static boolean a(String s) {
		return s == null || s.trim().length() == 0;
	}
}
