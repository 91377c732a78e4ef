/*
 * Closes the landscape video activity when the back control is clicked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class LandscapeBackClickListener implements View.OnClickListener {
    final VideoLandScapeActivity activity;

    LandscapeBackClickListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
