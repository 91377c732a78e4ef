/*
 * Binds one video search result row and triggers loading of the next page when the last row of a
 * full list is drawn. Rows are built from the activity's adapter items, and recycled views are
 * reused.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.VideoItem;

final class VideoSearchItemViewProvider implements ViewProviderAdapter.ViewProvider {
	final VideoSearchActivity activity;
	private final LayoutInflater inflater;

	VideoSearchItemViewProvider(VideoSearchActivity activity,
			LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public final View provideView(int index, View convertView) {
		final VideoItem item = (VideoItem) activity.searchAdapter.getItem(index);
		View avatarView = convertView;
		// A recycled row is reused as it is; only a null convertView inflates a new layout.
		if (avatarView == null) {
			avatarView = inflater.inflate(R.layout.video_item_layout, null);
		}
		ImageView imgview_video_item_avatar_id = (ImageView) avatarView
				.findViewById(R.id.imgview_video_item_avatar_id);
		CommonUtils.loadImage(activity, imgview_video_item_avatar_id, item.videoThumbnail);
		TextView title = (TextView) avatarView
				.findViewById(R.id.txtview_video_item_title);
		title.setText(item.title);
		TextView txtview_video_grade = (TextView) avatarView
				.findViewById(R.id.video_grade);
		// The variable named video_grade holds the subject view and receives item.subject; the
		// grade goes into txtview_video_grade.
		TextView video_grade = (TextView) avatarView
				.findViewById(R.id.video_subject);
		TextView video_length = (TextView) avatarView
				.findViewById(R.id.video_length);
		TextView video_watchtime = (TextView) avatarView
				.findViewById(R.id.video_watchtime);
		video_watchtime.setText(item.viewCount);
		txtview_video_grade.setText(item.grade);
		video_grade.setText(item.subject);
		// Minutes and seconds are joined without zero padding, so a duration of 125 gives "2:5".
		video_length.setText(String.valueOf(item.duration / 60)+":"+String.valueOf(item.duration % 60));
		int count = activity.searchAdapter.getCount();
		// load the next page when the last row of a full page is shown
		if ((count <= index + 1) && (10 <= count)) {
			// With 10 items, drawing index 9 loads more; with 7 items nothing loads, since a short
			// first page has nothing after it.
			VideoSearchActivity.search(activity, activity.query);
		}
		return avatarView;
	}
}
