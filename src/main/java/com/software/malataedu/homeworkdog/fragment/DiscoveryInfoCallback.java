package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.MyPostInfo;

/**
 * Stores the post info and shows the new-post mark if there is one.
 */
final class DiscoveryInfoCallback implements HomeworkApi.ApiCallback {
    final DiscoveryFragmentNew discoveryFragment;

    DiscoveryInfoCallback(DiscoveryFragmentNew dfn) {
        discoveryFragment = dfn;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        discoveryFragment.postInfo = ((MyPostInfo) paramObject);
        // The mark view can be null; the info is still stored.
        if (discoveryFragment.newPostMark == null)
            return;
        if (discoveryFragment.postInfo.hasNewPost()) {
            discoveryFragment.newPostMark.setVisibility(View.VISIBLE);
        } else {
            discoveryFragment.newPostMark.setVisibility(View.GONE);
        }
    }
}
