/*
 * On success it appends result.list, if present, to fragment.videos, then sets hasMore from
 * result.success, counts page up by one and redraws through showVideos. A failure only shows a
 * toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Appends a page of videos to the list.
 */
final class VideoListLoadCallback implements HomeworkApi.ApiCallback {
    final VideoFragment fragment;

    VideoListLoadCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        ResultData result = (ResultData) data;
        if (result.list != null) {
            fragment.videos.addAll(result.list);
        }
        // success carries the server's has_next.
        fragment.hasMore = result.success;
        // Counted up on every success, even when list was null.
        fragment.page++;
        VideoFragment.showVideos(fragment);
    }

    @Override
    public void onFailure(int statusCode, Object data) {
        // Failure changes no state, so page, hasMore and the loaded videos stay as they were.
        CommonUtils.showToastRes(fragment.context, R.string.network_is_not_work);
    }
}
