/*
 * Builds the rows of TeacherDetailActivity's list. Position 0 is a header inflated from a layout
 * and filled with the teacher's profile, and every later position is an answer item bound through
 * ItemViewBinder. It reads the activity's teacher, items, detailAdapter and loadCallback, and
 * stores the header's answer container in the activity's contentLayout. When the last row is drawn
 * and the adapter holds at least ten rows, it asks the activity to load more quizzes, so paging
 * follows scrolling.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.HeaderListAdapter;
import com.software.malataedu.homeworkdog.common.ItemViewBinder;

final class DetailAdapterListener 
															implements HeaderListAdapter.ViewProvider {
	
	final TeacherDetailActivity activity;
	
	DetailAdapterListener(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View createView(int position, View convertView) {
		
		View view = null;
		
		// The header ignores convertView and is inflated fresh on each call, so its labels are
		// rebuilt every time.
		if(position == 0){
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			
			view  = inflater.inflate(R.layout.teacher_detail_baseinfo_include, null);
			TeacherDetailActivity.bindHeaderView(activity, view);
			
			activity.contentLayout = (LinearLayout) view.findViewById(R.id.layout_lastanswer);
			// The last-answer section is only ever made visible here, when items holds more than
			// one entry; otherwise it keeps the layout's own visibility.
			if(activity.items.size() > 1){
				activity.contentLayout.setVisibility(View.VISIBLE);
			}
			
			TextView timeTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_teachertime);
			timeTextView.setText(activity.getResources().getString(R.string.teacher_info_teach_time_l) +
						activity.teacher.seniority + activity.getResources().getString(R.string.year));
			
			TextView gradeTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_teach_grade);
			gradeTextView.setText(activity.getResources().getString(R.string.teacher_info_teach_grade) +
					activity.teacher.grade);
			
			TextView subjectTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_subject);
			subjectTextView.setText(activity.getResources().getString(R.string.teacher_info_teach_subject) +
					activity.teacher.subject);
			
			TextView areaTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_area);
			areaTextView.setText(activity.getResources().getString(R.string.teacher_base_info_area) +
					activity.teacher.area);
			
			TextView schoolTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_school);
			schoolTextView.setText(activity.getResources().getString(R.string.teacher_base_info_school) +
					activity.teacher.school);
			
			TextView introduceTextView = (TextView) view.findViewById(R.id.txtview_teacher_item_introduce);
			introduceTextView.setText(activity.teacher.intro);
			
			view.setTag(0);
		}
		else{
			AnswerItem item = (AnswerItem) activity.detailAdapter.getItem(position);
			
			view = ItemViewBinder.bindResponseItemWithExtend(
					convertView, 
					activity.context, 
					item,
					activity.loadCallback);
			
			view.setTag(1);
		}
		
		// last row shown and the list holds at least one full page: load more
		if (position + 1 >= activity.detailAdapter.getCount()) {

			// With ten as the threshold, a list of 9 rows never triggers loading; at 10 rows,
			// drawing position 9 does, and it fires again each time that last row is drawn.
			if (10 <= activity.detailAdapter.getCount()) {
				TeacherDetailActivity.loadTeacherQuizList(activity);
			}
		}
		
		return view;
	}

}
