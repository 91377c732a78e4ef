/*
 * Handles taps on a video search result.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.VideoItem;

/**
 * Opens the tapped video in the player, passing its url, id, title, thumb and duration.
 */
final class VideoSearchItemClickListener implements AdapterView.OnItemClickListener {
	final VideoSearchActivity activity;

	VideoSearchItemClickListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the adapter at the tapped position.
		final VideoItem item = (VideoItem) activity.searchAdapter.getItem(position);
		Intent intent = new Intent(activity, VideoActivity.class);
		// These extra keys must match the ones the receiving player activity reads.
		intent.putExtra("url", item.videoUrl);
		intent.putExtra("id", item.key);
		intent.putExtra("title", item.title);
		intent.putExtra("thumb", item.videoThumbnail);
		intent.putExtra("duration", item.duration);
		activity.startActivity(intent);
	}
}
