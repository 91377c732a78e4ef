/*
 * Receives a MyPostInfo from a HomeworkApi request and toggles the new-post mark on
 * DiscoveryFragmentNew. The mark is visible when either the nickname check or the avatar-URL check
 * passes, and gone otherwise. A failure changes nothing.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.d.a.a.a.e;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;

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
        // The info is saved even when the mark view is null, so the fragment still holds the
        // latest value.
        discoveryFragment.postInfo = ((MyPostInfo) paramObject);
        if (discoveryFragment.newPostMark == null)
            return;
        // Something is new while the post or comment notice is not empty.
        if (!e.a(discoveryFragment.postInfo.getNickname()) || !e.a(discoveryFragment.postInfo.getAvatarUrl())) {
            discoveryFragment.newPostMark.setVisibility(View.VISIBLE);
        } else {
            discoveryFragment.newPostMark.setVisibility(View.GONE);
        }
    }
}
