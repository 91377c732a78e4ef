package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.software.malataedu.homeworkdog.model2.Video;

import java.util.List;

final class VideoPlayClickListener implements View.OnClickListener {
    final IntelligentQuestionContentFragment contentFragment;
    private final List videoList;

    VideoPlayClickListener(IntelligentQuestionContentFragment fragment, List list) {
        contentFragment = fragment;
        videoList = list;
    }

    @Override
    public void onClick(View paramView) {
        // The address comes from the first entry's getGrade value, so videoList must hold at least
        // one Video.
        Uri uri = Uri.parse(((Video) videoList.get(0)).getGrade());

        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setDataAndType(uri, "video/*");
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already at the top of the
        // task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentFragment.startActivity(localIntent);
    }
}
