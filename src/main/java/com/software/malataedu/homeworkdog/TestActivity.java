package com.software.malataedu.homeworkdog;

import android.app.Activity;

/**
 * 测试界面: an empty screen, started only by LoginActivity's test action.
 */
public class TestActivity extends Activity {
}
