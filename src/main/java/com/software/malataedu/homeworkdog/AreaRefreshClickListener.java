package com.software.malataedu.homeworkdog;

import android.view.View;

/**
 * Returns the chosen area when the confirm button is clicked.
 */
final class AreaRefreshClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaRefreshClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnSelection();
    }
}
