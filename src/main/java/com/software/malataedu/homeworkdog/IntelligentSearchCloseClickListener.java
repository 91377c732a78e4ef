/*
 * Click handler that dismisses the guide overlay on the search screen and records in the guide
 * preferences that this guide has been shown.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.util.GuidePrefs;

final class IntelligentSearchCloseClickListener implements View.OnClickListener {
	final IntelligentSearchActivity activity;

	IntelligentSearchCloseClickListener(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// hide the guide overlay and remember that it was shown
		activity.overlayView.setImageResource(0);
		activity.overlayView.setVisibility(View.GONE);
		GuidePrefs.markShown(activity, "lntelligent");
	}
}
