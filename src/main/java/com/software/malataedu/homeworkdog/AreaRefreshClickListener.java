package com.software.malataedu.homeworkdog;

import android.view.View;

/**
 * Reloads the area list when clicked.
 */
final class AreaRefreshClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaRefreshClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reload is delegated to the activity so the same path serves first load and retry.
        AreaSelectActivity.reload(activity);
    }
}
