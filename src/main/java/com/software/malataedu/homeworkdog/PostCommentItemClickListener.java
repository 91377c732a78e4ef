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

		// shift past the list header (activity_myxxxx's RefreshListView)
		position--;
		// Position 0 (the post) is never a reply target, nor is the header.
		if (0 >= position) {
			return;
		}

		QuestionItem item =
				(QuestionItem) activity.contentAdapter.getItem(position);

		int originTarget = activity.replyPosition;

		// Tapping the current target again clears it, so replyPosition goes back to -1.
		if (position == originTarget) {
			activity.replyPosition = -1;
		} else if (AppSettings.isCurrentUser(item.userId)) { // 不能回复自己
			CommonUtils.showToast(activity.context, R.string.post_myself_cannot);
		} else {
			activity.replyPosition = position;
		}

		// With no target, the hint depends on postDetail.isOwner; with a target, it shows
		// "@name:".
		if (-1 == activity.replyPosition) {

			if(activity.postDetail.isOwner){
				activity.inputEdit.setHint(R.string.post_change_hint);
			}else{
				activity.inputEdit.setHint(R.string.post_comment_hint);
			}
			
		} else {

			String itemHint =
					"@"+item.username+":";
			activity.inputEdit.setHint(itemHint);
		}
	}
}
