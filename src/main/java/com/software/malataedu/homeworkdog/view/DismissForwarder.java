/*
 * Forwards a popup's dismiss event to the owning ReportPopup's callback, and does nothing when no
 * callback is set.
 */
package com.software.malataedu.homeworkdog.view;

import android.widget.PopupWindow;

final class DismissForwarder implements PopupWindow.OnDismissListener {
	final ReportPopup owner;

	DismissForwarder(ReportPopup reportPopup) {
		this.owner = reportPopup;
	}

	@Override
	public final void onDismiss() {
		if (owner.callback != null) {
			owner.callback.onPopupDismissed();
		}
	}
}
