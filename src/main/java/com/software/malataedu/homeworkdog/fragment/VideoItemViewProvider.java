/*
 * Supplies each video row to the adapter, reusing the recycled view when one is given. It fills
 * the thumbnail, title, grade, subject, length and view count from the VideoItem at that position.
 * When the last row of a list of at least ten is drawn, it asks VideoFragment to load more.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.VideoItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

/**
 * Builds one video row and loads the next page at the last row of a full page.
 */
final class VideoItemViewProvider implements ViewProviderAdapter.ViewProvider {
    final VideoFragment fragment;
    private final LayoutInflater inflater;

    VideoItemViewProvider(VideoFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public View provideView(int position, View convertView) {
        VideoItem item = (VideoItem) fragment.adapter.getItem(position);
        // Inflating only when convertView is null keeps recycled rows, and every field is set
        // again below, so none keeps an old row's value.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_item_layout, null);
        }
        // The length below is duration / 60 and duration % 60 without zero padding, so 125 seconds
        // shows as 2:5.
        CommonUtils.loadImage(fragment.context, (ImageView) convertView.findViewById(R.id.imgview_video_item_avatar_id), item.videoThumbnail);
        ((TextView) convertView.findViewById(R.id.txtview_video_item_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.video_grade)).setText(item.grade);
        ((TextView) convertView.findViewById(R.id.video_subject)).setText(item.subject);
        ((TextView) convertView.findViewById(R.id.video_length)).setText(String.valueOf(item.duration / 60) + ":" + String.valueOf(item.duration % 60));
        ((TextView) convertView.findViewById(R.id.video_watchtime)).setText(item.viewCount);
        int count = fragment.adapter.getCount();
        // Both conditions must hold: with 10 rows, drawing position 9 calls loadVideos, while a
        // list under 10 rows never asks for more.
        if (position + 1 >= count && count >= 10) {
            fragment.loadVideos();
        }
        return convertView;
    }
}
