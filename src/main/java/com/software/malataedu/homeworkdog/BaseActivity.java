package com.software.malataedu.homeworkdog;

import android.support.v4.app.FragmentActivity;

/**
 * Base for the search and ask screens that host support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
