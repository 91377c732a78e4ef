/*
 * Starts VideoSearchActivity from the fragment, with an explicit intent and no extras, when its
 * view is clicked.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.VideoSearchActivity;

/**
 * Opens the video search.
 */
final class VideoSearchClickListener implements View.OnClickListener {
    final VideoFragment fragment;

    VideoSearchClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, VideoSearchActivity.class));
    }
}
