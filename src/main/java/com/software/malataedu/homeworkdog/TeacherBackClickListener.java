/*
 * Closes TeacherActivity when the view it is attached to is clicked, without setting a result.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class TeacherBackClickListener 
		implements View.OnClickListener {

	final TeacherActivity activity;
	
	TeacherBackClickListener(TeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 返回
		activity.finish();
	}
}
