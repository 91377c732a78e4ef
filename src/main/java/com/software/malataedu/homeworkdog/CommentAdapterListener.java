/*
 * Builds each row of the video screen's list by position: example questions first, then one header
 * row, then comment rows from the activity's item adapter, with an end-of-comments text row at
 * pendingSeek + 3. Building a row near the end also asks the activity for more comments.
 */
package com.software.malataedu.homeworkdog;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.OffsetListAdapter;
import com.software.malataedu.homeworkdog.common.PostItemBinder;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.TripleText;

final class CommentAdapterListener 
															implements OffsetListAdapter.ViewProvider {
	
	final VideoActivity activity;
	
	CommentAdapterListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final View createView( int pos) {
		View view = null;
		// Positions 0 to items.size() - 1 are example questions, numbered from 1, so position 0
		// shows 例题1.
		if (pos < activity.items.size()) {
			TripleText item = (TripleText)activity.items.get(pos);
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.video_question_item,null);
			TextView no = (TextView)view.findViewById(R.id.num);
			TextView question = (TextView)view.findViewById(R.id.question_txt);
			no.setText("例题" + (pos+1));
			question.setText(Html.fromHtml(item.value));
		}
		else if (pos == activity.items.size()) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.comment_first_item,null);
		}
		else if (activity.pendingSeek + 3 == pos) {
			TextView emptyText = new TextView(activity.context);
			view = emptyText;
			emptyText.setText("没有更多的评论了");
			emptyText.setTextSize(16);
			emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else {
			// Any other position is a comment row, tagged with its question id.
			QuestionItem question = (QuestionItem) activity.itemAdapter.getItem(pos);
			view = PostItemBinder.createCommentView(activity, question, pos, activity.playCallback);
			view.setTag(question.id);
		}
		
		// last row shown and the list holds at least one full page: load more
		if (pos + 1 >= activity.itemAdapter.getCount()) {
			// With 12 rows, building position 11 triggers a load; with 8 rows nothing loads.
			if (10 <= activity.itemAdapter.getCount()) {
				VideoActivity.loadComments(activity);
			}
		}
		
		return view;
	}
}
