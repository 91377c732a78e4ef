/*
 * Passes the list's pull gestures to MallFragment: pulling down calls refresh and pulling up calls
 * loadMore.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;

final class MallRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MallFragment mallFragment;

    MallRefreshListener(MallFragment fragment) {
        mallFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        this.mallFragment.refresh();
    }

    @Override
    public void onPullUpToRefresh() {
        mallFragment.loadMore();
    }
}
