package com.baidu.mobads;

import android.app.Activity;

/** Stand-in for Baidu's ad landing screen. No ad is shown, so nothing opens it; the theme is ignored. */
public class AppActivity extends Activity {
	public enum ActionBarColorTheme {
		ACTION_BAR_WHITE_THEME
	}

	public static void setActionBarColorTheme(ActionBarColorTheme theme) {
	}
}
