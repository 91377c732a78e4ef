/*
 * Opens VideoActivity for the tapped row by copying that row's VideoItem fields into intent extras
 * and starting it through the owning VideoFragment, so the result is delivered back to that
 * fragment.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.VideoActivity;
import com.software.malataedu.homeworkdog.common.VideoItem;

/**
 * Plays the tapped video; VideoFragment.onActivityResult counts the play when it comes back.
 */
final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoFragment fragment;

    VideoItemClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the fragment's adapter to return a VideoItem for every position.
        VideoItem item = (VideoItem) fragment.adapter.getItem(position);
        Intent intent = new Intent(fragment.context, VideoActivity.class);
        intent.putExtra("url", item.videoUrl);
        intent.putExtra("id", item.key);
        intent.putExtra("title", item.title);
        intent.putExtra("thumb", item.videoThumbnail);
        intent.putExtra("duration", item.duration);
        // Request code 1 is what the fragment's result handler receives for this launch.
        fragment.startActivityForResult(intent, 1);
    }
}
