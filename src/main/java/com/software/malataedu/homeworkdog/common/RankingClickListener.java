/*
 * Turns a click on a ranking avatar into a user id: it parses the view's tag, which the adapter
 * sets to the user id as a string, and reports it to the adapter's callback if one is set.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;
import android.view.View.OnClickListener;

final class RankingClickListener implements OnClickListener {

    final RankingListAdapter adapter;

    RankingClickListener(RankingListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemClick(Integer.valueOf(v.getTag().toString()));
        }
    }
}
