/*
 * Reloads the answer list from its start. Paging is reset to page 0 with more pages expected and
 * the list scrolls to the top; only then is loadMore called, so it fetches the first page.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

final class AnswerResetClickListener implements View.OnClickListener {
    final AnswerFragment answerFragment;

    AnswerResetClickListener(AnswerFragment fragment) {
        answerFragment = fragment;
    }

    @Override
    public void onClick(View paramView) {
        answerFragment.hasMore = true;
        answerFragment.pageIndex = 0;
        answerFragment.listView.setMode(1);
        answerFragment.listView.setSelection(0);
        AnswerFragment.loadMore(answerFragment);
    }
}
