/*
 * Builds each row of SomeonePostActivity's list through PostItemBinder, passing a listener that
 * opens profiles or images, and asks for the next page when the last row is drawn.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.PostItemBinder;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class PostCommentViewFactory
		implements ViewProviderAdapter.ViewProvider {

	final SomeonePostActivity activity;

	PostCommentViewFactory(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View provideView(int position, View convertView) {

		QuestionItem item =
				(QuestionItem) activity.contentAdapter.getItem(position);

		View postView =
				PostItemBinder.bindDetailPostView(convertView,
						activity.context, item, position, new AvatarOrImageClickListener(this));

		// 显示到最后一项时加载下一页
		if (position >= activity.contentAdapter.getCount() - 1) {
			activity.loadPosts();
		}

		return postView;
	}
}
