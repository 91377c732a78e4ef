/*
 * Shows the player controls on a tap and schedules them to hide.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class LandscapeShowControlsClickListener implements View.OnClickListener {
    final VideoLandScapeActivity activity;

    LandscapeShowControlsClickListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // show the controls and hide them again after two seconds
        activity.uiHandler.removeMessages(1);
        activity.uiHandler.sendEmptyMessage(0);
        // The pending hide was removed first, so taps at 0 s and 1.5 s hide the controls at 3.5 s
        // rather than 2 s.
        activity.uiHandler.sendEmptyMessageDelayed(1, 2000L);
    }
}
