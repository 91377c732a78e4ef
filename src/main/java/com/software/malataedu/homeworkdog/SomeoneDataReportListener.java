/*
 * Handles the report popup on SomeoneDataActivity. Dismissing plays the reverse animation, and
 * choosing index 3, 4 or 5 submits the matching reason text as a report.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.ReportPopup;

final class SomeoneDataReportListener
        implements ReportPopup.ReportPopupListener {

    final SomeoneDataActivity activity;

    SomeoneDataReportListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPopupDismissed() {
        SomeoneDataActivity.playReverseAnimation(activity);
    }

    @Override
    public final void onReportSelected(int previousIndex) {
        int msgResId = -1;

        switch (previousIndex) {
            // Index 1 leaves msgResId at -1, as does any index not listed, so no report is sent
            // for them.
            case 1:
                break;
            case 3:
                msgResId = R.string.popup_report_submit_sickness;
                break;
            case 4:
                msgResId = R.string.popup_report_submit_slander;
                break;
            case 5:
                msgResId = R.string.popup_report_submit_other;
                break;
        }

        if (-1 != msgResId) {
            // The resource id is resolved to its text here because submitReport is given the
            // string, not the id.
            String msg = activity.getResources().getString(msgResId);
            SomeoneDataActivity.submitReport(activity, msg);
        }
    }
}
