package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.ReportPopup;

/**
 * Handles the report popup on the post screen.
 */
final class PostReportPopupListener
		implements ReportPopup.ReportPopupListener {

	final SomeonePostActivity activity;

	PostReportPopupListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPopupDismissed() {

		SomeonePostActivity.playReverseAnimation(activity);
	}

	@Override
	public final void onReportSelected(int index) {

		int msgResId = -1;

		switch (index) {
			case 1:
				break;
			case 3:
				msgResId = R.string.popup_report_sickness;
				break;
			case 4:
				msgResId = R.string.popup_report_masterless;
				break;
			case 5:
				msgResId = R.string.popup_report_other;
				break;
		}
		
		// Index 1 (收藏) toggles the post's favourite; indexes 3 to 5 send their reason to the
		// server as a report, and any other index does nothing.
		if (1 == index) {
			SomeonePostActivity.toggleFavorite(activity);
		} else {
			
			if (-1 != msgResId) {
				String msg = activity.getResources().getString(msgResId);
				SomeonePostActivity.submitReport(activity, msg);
			}
		}
	}
}
