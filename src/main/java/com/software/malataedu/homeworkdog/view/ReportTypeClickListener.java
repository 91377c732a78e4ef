/*
 * Maps each button of ReportPopup to a report code, passes it to the callback and closes the
 * popup; -1 means no report and leaves the popup open.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

final class ReportTypeClickListener implements View.OnClickListener {
    final ReportPopup owner;

    ReportTypeClickListener(ReportPopup reportpopup) {
        owner = reportpopup;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 for the cancel button, so cancel reports 0 and closes the popup.
        int i = 0;
        switch (view.getId()) {
            case R.id.mbtn_common_id:
                i = 1;
                break;

            case R.id.mbtn_report_id:
                // The first press reveals the report options and retitles the button; any later
                // press, or a missing layout, does nothing.
                if (owner.contentLayout != null && owner.contentLayout.getVisibility() != View.VISIBLE) {
                    owner.reportButton.setTextResId(R.string.popup_report_type);
                    owner.contentLayout.setVisibility(View.VISIBLE);
                    i = -1;
                } else {
                    i = -1;
                }
                break;

            case R.id.mbtn_report_sickness_id:
                i = 3;
                break;

            case R.id.mbtn_report_nothing_id:
                i = 4;
                break;

            case R.id.mbtn_report_other_id:
                i = 5;
                break;

            case R.id.mbtn_cancel:
                break;

            default:
                i = -1;
                break;
        }

        // Codes sent: 1 common, 3 sickness, 4 nothing, 5 other, 0 cancel.
        if (-1 != i) {
            if (owner.callback != null) {
                owner.callback.onReportSelected(i);
            }

            owner.popupWindow.dismiss();
        }
    }
}
