/*
 * Sends the action button click to the fragment on screen in TeacherActivity, chosen by
 * currentIndex, which TeacherPageChangeListener keeps up to date. Index 0 submits the selection, 1
 * finishes with a result, and any other index does nothing.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class TeacherActionClickListener 
		implements View.OnClickListener {

	final TeacherActivity activity;
	
	TeacherActionClickListener(TeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
    
		if(activity.currentIndex==0){
			activity.recommendTeacherFragment.submitSelection();
		}else if(activity.currentIndex==1){
			
			activity.selectedTeacherFragment.finishWithResult();
			
		}

	}
}
