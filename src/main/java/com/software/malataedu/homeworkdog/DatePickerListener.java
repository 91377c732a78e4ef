/*
 * Writes the date picked in a DatePickerDialog into UserInformationActivity's birthday field as
 * year-month-day text.
 */
package com.software.malataedu.homeworkdog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	
	final UserInformationActivity activity;
	
	DatePickerListener(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// Month arrives zero-based and nothing is zero padded, so 2010, 2, 5 gives "2010-3-5".
		String dateText = year + "-" + (month + 1) + "-" + day;
		activity.birthText.setText(dateText);
	}
}
