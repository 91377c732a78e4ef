package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.QuestionItem;

/**
 * Chooses or clears the comment that the next reply targets.
 */
final class PostCommentItemClickListener
		implements AdapterView.OnItemClickListener {

	final SomeonePostActivity activity;

	PostCommentItemClickListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is never a reply target.
		if (0 == position) {
			return;
		}

		QuestionItem item =
				(QuestionItem) activity.adapter.getItem(position);

		int originTarget = activity.replyTarget;

		// Tapping the current target again clears it, so replyTarget goes back to -1.
		if (position == originTarget) {
			activity.replyTarget = -1;
		} else if (AppSettings.isCurrentUser(item.authorId)) { // 不能回复自己
			CommonUtils.showToast(activity.context, R.string.post_myself_cannot);
		} else {
			activity.replyTarget = position;
		}

		// With no target, the hint depends on postPage.hasPrevious; with a target, it shows
		// "@name:".
		if (-1 == activity.replyTarget) {

			if(activity.postPage.hasPrevious){
				activity.inputEdit.setHint(R.string.post_change_hint);
			}else{
				activity.inputEdit.setHint(R.string.post_comment_hint);
			}
			
		} else {

			String itemHint =
					"@"+item.authorName+":";
			activity.inputEdit.setHint(itemHint);
		}
	}
}
