/*
 * On success it empties fragment.videos before adding the new list, sets hasMore from
 * result.success and page to 1, then redraws through showVideos. A failure only shows a toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Replaces the videos with the first page of a new filter.
 */
final class VideoListReloadCallback implements HomeworkApi.ApiCallback {
    final VideoFragment fragment;

    VideoListReloadCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        ResultData result = (ResultData) data;
        // Clearing first means a null list leaves the list empty rather than showing the old
        // filter's videos.
        fragment.videos.clear();
        if (result.list != null) {
            fragment.videos.addAll(result.list);
        }
        fragment.hasMore = result.success;
        fragment.page = 1;
        VideoFragment.showVideos(fragment);
    }

    @Override
    public void onFailure(int statusCode, Object data) {
        // On failure the old videos and paging state stay in place.
        CommonUtils.showToastRes(fragment.context, R.string.network_is_not_work);
    }
}
