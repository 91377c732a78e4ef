/*
 * Supplies row views for a list whose rows depend on the activity's listType. provideView reads
 * the item at a position from the activity's adapter, binds it with the binder for that type, tags
 * the view with the item id, and asks the activity for another page once the last row is bound.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.ItemViewBinder;
import com.software.malataedu.homeworkdog.common.PostItemBinder;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.ScoreRecord;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class MyQuestionsViewFactory implements ViewProviderAdapter.ViewProvider {

	final MyQuestionsActivity activity;
	
	MyQuestionsViewFactory(final MyQuestionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public View provideView(int position, View convertView) {
        // Each listType value fixes both the class the item is cast to and the binder used; any
        // other value returns convertView as it was passed in.
        if (3 == activity.listType){
        	StatusTextHelper item = (StatusTextHelper) activity.adapter.getItem(position);
        	convertView = ItemViewBinder.bindResponseItem(convertView, activity.context, item, activity.dataListener);
        	// This branch tags with a String id and the other two with an Integer, so code reading
        	// the tag must expect the type of the current list.
        	convertView.setTag(String.valueOf(item.id));
        } else if (1 == activity.listType) {
        	QuestionItem item = (QuestionItem) activity.adapter.getItem(position);
        	convertView = PostItemBinder.bindAssistView(convertView, activity.context, item, activity.dataListener);
        	convertView.setTag(Integer.valueOf(item.id));
        } else if (4 == activity.listType) {
        	ScoreRecord item = (ScoreRecord) activity.adapter.getItem(position);
        	convertView = ItemViewBinder.bindPostItem(convertView, activity.context, item, activity.dataListener);
        	convertView.setTag(Integer.valueOf(item.id));
        }
        
        // With 20 items, binding position 19 gives 20 >= 20 and calls loadPage.
        if (position + 1 >= activity.adapter.getCount()) {
        	activity.loadPage();
        }
        
        return convertView;
	}

}
