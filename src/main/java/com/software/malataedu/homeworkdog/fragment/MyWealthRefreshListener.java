/*
 * Implements a() as a no-op and forwards b() to MyWealthFragment.loadMore. Of the two overridden
 * methods, only b() can start a request for more records.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;

final class MyWealthRefreshListener implements PullToRefreshBase.f {

    final MyWealthFragment fragment;

    MyWealthRefreshListener(MyWealthFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void a() {

    }

    @Override
    public final void b() {//load the next page of records
        MyWealthFragment.loadMore(fragment);

    }
}
