package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.PostItemBinder;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class AfterClassViewFactory implements ViewProviderAdapter.ViewProvider {

	final AfterClassActivity activity;
	
	AfterClassViewFactory(final AfterClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public View provideView(int position, View convertView) {
		
        QuestionItem item = (QuestionItem) activity.adapter.getItem(position);
        // A new click handler is made for each bound row.
        convertView = PostItemBinder.bindAfterClassView(convertView, activity.context, item, new PreviewClickHandler(this));
        convertView.setTag(Integer.valueOf(item.id));
        
        final int total = activity.adapter.getCount();
        // Loads more only at the last row and when at least 10 items exist, so a short first page
        // does not trigger another load, and not while a page is still on its way.
        if ((total <= position + 1) && (total >= 10) && !activity.loading) {
        	activity.loadData(); 
        }
        
        return convertView;
	}
}
