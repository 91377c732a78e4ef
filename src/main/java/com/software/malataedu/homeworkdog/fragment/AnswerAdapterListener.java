package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.PostItemBinder;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

/**
 * Builds the question rows of the answer list and loads the next page at the last row.
 */
final class AnswerAdapterListener implements ViewProviderAdapter.ViewProvider {
    final AnswerFragment fragment;

    AnswerAdapterListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View provideView(int position, View convertView) {
        QuestionItem item = (QuestionItem) fragment.adapter.getItem(position);
        // bindQuestionView may return a new view when convertView is null. The returned view is
        // the one tagged and returned.
        convertView = PostItemBinder.bindQuestionView(convertView, fragment.context, item, position, fragment.listCallback);
        // AnswerItemClickListener2 reads the question id from the row's tag.
        convertView.setTag(Integer.valueOf(item.id));
        // This runs every time the last row is bound, scrolling back included, so loadMore can be
        // called more than once for the same page.
        if (position + 1 >= fragment.adapter.getCount()) {
            AnswerFragment.loadMore(fragment);
        }
        return convertView;
    }
}
