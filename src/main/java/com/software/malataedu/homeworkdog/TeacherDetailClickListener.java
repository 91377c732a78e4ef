/*
 * Handles a click by calling finishWithResult on TeacherDetailActivity, so leaving this way goes
 * through that method rather than a plain finish.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class TeacherDetailClickListener 
		implements View.OnClickListener {

	final TeacherDetailActivity activity;
	
	TeacherDetailClickListener(TeacherDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
    	
        // 点击返回，结束当前页
        activity.finishWithResult();
    }
}
