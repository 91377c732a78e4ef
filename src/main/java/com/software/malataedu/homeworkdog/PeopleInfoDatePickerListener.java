/*
 * Turns a date picked in the birthday dialog into a year-month-day string, shows it in the profile
 * row and sends it on as the new birthday.
 */
package com.software.malataedu.homeworkdog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class PeopleInfoDatePickerListener implements DatePickerDialog.OnDateSetListener {

	final PeopleInfoActivity activity;
	
	PeopleInfoDatePickerListener(PeopleInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at 0, hence the +1; parts are not zero-padded, so month index 2
		// and day 5 end in "-3-5".
		String birthday = year + "-" + (month + 1) + "-" + day;
		
		activity.setItemInfo(14, birthday);
		activity.updateBirthday(birthday);
	}

}
