/*
 * Turns a date chosen in the birthday picker into a year-month-day string. It shows the string
 * through updateBirthdayInfo and sends it with submitBirthday.
 */
package com.software.malataedu.homeworkdog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 个人信息页面选择生日日期事件
 * 
 */
final class SettingDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final SettingActivity activity;
	
	SettingDateSetListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at 0, so month 0 becomes 1. No field is zero-padded.
		final String birthday = year + "-" + (month + 1) + "-"
				+ day;
		SettingActivity.updateBirthdayInfo(activity, birthday);
		SettingActivity.submitBirthday(activity, birthday);
	}
}
