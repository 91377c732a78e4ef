/*
 * Closes the landscape video activity when the close control is clicked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class LandscapeCloseClickListener implements View.OnClickListener {
    final VideoLandScapeActivity activity;

    LandscapeCloseClickListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
