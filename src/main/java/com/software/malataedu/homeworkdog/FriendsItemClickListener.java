/*
 * Item click listener for the friends list. onItemClick has an empty body, so tapping a row runs
 * no code here.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

final class FriendsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsActivity activity;

    FriendsItemClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
