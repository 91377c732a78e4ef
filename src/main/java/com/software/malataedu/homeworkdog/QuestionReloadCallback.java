/*
 * Loads more data when the answer adapter reaches its end; the page requested is whatever
 * pageIndex the last successful load left behind.
 */
package com.software.malataedu.homeworkdog;

final class QuestionReloadCallback
    implements com.software.malataedu.homeworkdog.common.DetailTalkAdapter.OnEndReachedListener
{

    final QuestionDetailActivity activity;

    QuestionReloadCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onEndReached()
    {
        activity.loadData();
    }
}
