/*
 * Closes the essay details activity when back is clicked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class ZuoWenDetailsBackClickListener implements View.OnClickListener {
	final ZuoWenDetailsActivity activity;

	ZuoWenDetailsBackClickListener(ZuoWenDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
