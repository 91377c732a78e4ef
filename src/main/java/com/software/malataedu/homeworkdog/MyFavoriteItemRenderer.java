/*
 * Builds rows for one FavoritePage of MyFavoriteActivity. Post pages bind ScoreRecord items with
 * bindPostItem, and all other types bind StatusTextHelper items with bindResponseItem. Each row
 * gets a new click handler that wraps this renderer and reaches the page and activity through it.
 * The item id becomes the tag that MyFavoriteItemClickListener reads.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.ItemViewBinder;
import com.software.malataedu.homeworkdog.common.ScoreRecord;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

final class MyFavoriteItemRenderer implements ViewProviderAdapter.ViewProvider {
	final MyFavoriteActivity.FavoritePage holder;

	MyFavoriteItemRenderer(MyFavoriteActivity.FavoritePage holder) {
		this.holder = holder;
	}

	@Override
	public final View provideView(int position, View convertView) {
		View convertedView = null;

		if (holder.type.equals("post")) {
			ScoreRecord item = (ScoreRecord) holder.adapter.getItem(position);
			convertedView = ItemViewBinder.bindPostItem(convertView,
					holder.listContext, item, new MyFavoritePostClickHandler(
							this));

			convertedView.setTag(item.id);
		} else {
			StatusTextHelper item = (StatusTextHelper) holder.adapter
					.getItem(position);
			convertedView = ItemViewBinder.bindResponseItem(convertView,
					holder.listContext, item, new MyFavoriteQuestionClickHandler(
							this));

			convertedView.setTag(item.id);
		}

		// load the next page when the last row of a full page is shown
		if (((position + 1) >= holder.adapter.getCount())
				&& (holder.pageSize <= holder.adapter.getCount())) {
			// Paging uses the page's own pageSize. For example, pageSize 20 with 20 rows calls
			// loadMore when position 19 renders.
			holder.loadMore();
		}

		return convertedView;
	}
}
