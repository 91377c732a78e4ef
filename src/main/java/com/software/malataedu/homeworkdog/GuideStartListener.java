/*
 * Leaves the guide: records that it was shown, opens the login screen and finishes the guide so
 * back does not return to it.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;

final class GuideStartListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideStartListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GuideActivity.markGuideShown(activity);

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
