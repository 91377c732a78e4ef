/*
 * Pull-to-refresh handler. It restarts paging at 0, sets needRefresh, puts the list in mode 1,
 * scrolls to the top and reloads, so QuestionDataCallback replaces the cached page.
 */
package com.software.malataedu.homeworkdog;

final class QuestionRefreshListener
    implements com.software.malataedu.homeworkdog.common.RefreshListView.OnRefreshListener
{

    final QuestionDetailActivity activity;

    QuestionRefreshListener(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.pageIndex = 0;
        activity.needRefresh = true;
        QuestionDetailActivity.listView.setMode(1);
        QuestionDetailActivity.listView.setSelection(0);
        activity.loadData();
    }
}
