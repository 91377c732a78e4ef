package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;

/**
 * Logs the open-link event, then opens the configured help URL in whichever app handles
 * ACTION_VIEW.
 */
final class AfterClassOpenLinkListener implements View.OnClickListener {
    final AfterClassActivity activity;

    AfterClassOpenLinkListener(AfterClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent(activity, EventTracker.EVENT_OPEN_LINK);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The link is the second ad item of appConfig; a null config or item throws here.
        intent.setData(Uri.parse(CommonUtils.appConfig.second.url));
        activity.startActivity(intent);
    }
}
