package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ListPage;
import com.software.malataedu.homeworkdog.common.QuestionItem;

/**
 * Loads a post page; the first response also sets up the post header.
 */
final class PostDetailLoadCallback implements HomeworkApi.ApiCallback {

	final SomeonePostActivity activity;

	PostDetailLoadCallback(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int action, Object result) {

		ListPage page =
				(ListPage) result;

		// Only the first page sets postDetail and builds the view.
		if (null == activity.postDetail) {
			activity.postDetail = page;
			SomeonePostActivity.updateTitle(activity);
			SomeonePostActivity.onLoadFinished();
		}
		
		// From the second page on, index 0 is skipped. For example, when page is 1, a page of
		// 5 items adds only items 1 to 4.
		int startIndex = 0 == activity.page ? 0 : 1;
		for (int i = startIndex, size = page.items.size(); i < size; ++i) {

			QuestionItem item
					= (QuestionItem) page.items.get(i);
			activity.posts.add(item);
		}

        activity.firstLoad = page.hasNext;
        // page drives the skip rule above, so it must go up after the items are copied.
        activity.page++;
		SomeonePostActivity.showPosts(activity);
	}

	@Override
	public final void onFailure(int action, Object result) {
		CommonUtils.showToast(activity.context, R.string.network_is_not_work);
	}
}
