/*
 * Merges one page of question data into the static QuestionDetailActivity.pageResult, which the
 * adapter and other callbacks read. The first load, or page zero, replaces the paging fields,
 * detail and answer lists; later pages only append answers to extras. Each success stores hasMore
 * in needRefresh, advances pageIndex and redraws the answer views. Callers therefore reset
 * pageIndex to 0 before loadData to get a fresh first page.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.PageResult;

final class QuestionDataCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    QuestionDataCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        PageResult pageresult = (PageResult)obj;
        // the first page replaces the cached result, later pages append their answers
        if(QuestionDetailActivity.pageResult == null || QuestionDetailActivity.pageResult != null && activity.pageIndex == 0)
        {
            // The very first result is taken as is; after that, the existing object is updated
            // field by field, so pageResult and its lists remain the same instances.
            if(QuestionDetailActivity.pageResult == null)
            {
                QuestionDetailActivity.pageResult = pageresult;
            } else
            {
                QuestionDetailActivity.pageResult.index = pageresult.index;
                QuestionDetailActivity.pageResult.total = pageresult.total;
                QuestionDetailActivity.pageResult.hasMore = pageresult.hasMore;
                QuestionDetailActivity.pageResult.empty = pageresult.empty;
                QuestionDetailActivity.pageResult.refreshing = pageresult.refreshing;
                QuestionDetailActivity.pageResult.loaded = pageresult.loaded;
                QuestionDetailActivity.pageResult.detail = pageresult.detail;
                QuestionDetailActivity.pageResult.extras.clear();
                QuestionDetailActivity.pageResult.extras.addAll(pageresult.extras);
                // A page without items keeps the previous items.
                if(pageresult.items != null)
                {
                    if(QuestionDetailActivity.pageResult.items == null)
                        QuestionDetailActivity.pageResult.items = new ArrayList();
                    else
                        QuestionDetailActivity.pageResult.items.clear();
                    QuestionDetailActivity.pageResult.items.addAll(pageresult.items);
                }
            }
            // isFavorited is copied from the result's refreshing flag, so after a first-page load
            // the two always match.
            if(!QuestionDetailActivity.pageResult.refreshing)
            {
                QuestionDetailActivity.pageResult.detail.isFavorited = false;
            } else
            {
                QuestionDetailActivity.pageResult.detail.isFavorited = true;
            }
        } else
        {
            // For example, with pageIndex 2, a page of 10 answers is added after those already
            // listed, and the detail stays as loaded on page zero.
            QuestionDetailActivity.pageResult.extras.addAll(pageresult.extras);
        }
        activity.needRefresh = pageresult.hasMore;
        activity.pageIndex = activity.pageIndex + 1;
        QuestionDetailActivity.showAnswerViews(activity);
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.network_is_not_work);
        // pageIndex is not advanced on failure, so the next loadData asks for the same page again;
        // the list is marked finished when needRefresh is false.
        if(QuestionDetailActivity.listView != null)
            QuestionDetailActivity.listView.setLoadFinished(activity.needRefresh ^ true);
    }
}
