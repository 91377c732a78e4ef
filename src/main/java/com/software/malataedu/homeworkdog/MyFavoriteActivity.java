/*
 * Shows favourite questions and posts on two pages. Each page is a FavoritePage that pages through
 * searchQuestionsFiltered ten items at a time, sorted by "-time", and fills its own list. A result
 * from a detail screen with cancel_changed removes that row.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

/**
 * 我的收藏：收藏的问题和帖子两页
 */
public class MyFavoriteActivity extends BaseTabPagerActivity {
	FavoritePage questionPage = null;
	FavoritePage postPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_tab);

		setupPages(new int[] { R.layout.friend_content_layout, R.layout.friend_content_layout },
				new String[] { "问题", "帖子" });
		initBackButton();
		setTitleText(R.string.popup_need_favorite);

		// Both pages start loading at once; each keeps its own index and flags.
		questionPage = new FavoritePage("question", getPage(0), R.string.have_no_questions);
		postPage = new FavoritePage("post", getPage(1), R.string.have_no_posts);
		questionPage.loadMore();
		postPage.loadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 取消收藏后从列表中去掉这一项
		if (RESULT_OK == resultCode && null != data && data.getBooleanExtra("cancel_changed", false)) {
			// Request code 20483 means the post page; any other code means the question page.
			FavoritePage page = (20483 == requestCode) ? postPage : questionPage;
			int item = data.getIntExtra("item", -1);
			// Skips a missing item extra (-1) or an index past the end of the list.
			if (-1 != item && item < page.items.size()) {
				page.items.remove(item);
				page.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 一页收藏列表，type为"question"或"post"
	 */
	final class FavoritePage implements HomeworkApi.ApiCallback {
		final String type;
		final Context context = MyFavoriteActivity.this;
		final Context listContext = MyFavoriteActivity.this.context;
		final Activity activity = MyFavoriteActivity.this;
		final int pageSize = 10;
		final View pageView;
		final int noinfoResId;
		final ArrayList items = new ArrayList();
		ViewProviderAdapter adapter = null;
		/**
		 * Counts successful loads and is sent as the page number, starting at 0.
		 */
		int pageIndex = 0;
		boolean hasMore = true;
		boolean loading = false;

		FavoritePage(String type, View pageView, int noinfoResId) {
			this.type = type;
			this.pageView = pageView;
			this.noinfoResId = noinfoResId;
		}

		final void loadMore() {
			// The loading flag stops overlapping requests; once hasMore is false, no more requests
			// are sent.
			if (hasMore && !loading) {
				loading = true;
				// The loading indicator shows only for the first page.
				HomeworkApi.setShowLoading(0 == pageIndex);
				HomeworkApi.searchQuestionsFiltered(activity, type, "-time", pageSize, pageIndex, this);
			}
		}

		@Override
		public void onSuccess(int statusCode, Object result) {
			ResultData data = (ResultData) result;
			loading = false;
			// The success flag of the result doubles as "more pages exist".
			hasMore = data.success;
			if (null != data.list) {
				items.addAll(data.list);
			}
			pageIndex++;

			if (null == adapter) {
				ListView listView = (ListView) pageView.findViewById(R.id.listview_friend_content_id);
				listView.setVisibility(View.VISIBLE);
				// Built on the first success only; later pages call notifyDataSetChanged instead.
				adapter = new ViewProviderAdapter(items, new MyFavoriteItemRenderer(this));
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new MyFavoriteItemClickListener(this));
			} else {
				adapter.notifyDataSetChanged();
			}
			// The no-information view shows only while the list is empty.
			FriendsActivity.setEmptyState(pageView, items.isEmpty() ? View.VISIBLE : View.GONE, noinfoResId);
		}

		@Override
		public void onFailure(int statusCode, Object result) {
			// Clearing loading allows a retry; pageIndex is unchanged, so the retry asks for the
			// same page.
			loading = false;
			CommonUtils.showToastRes(activity, R.string.network_is_not_work);
		}
	}
}
