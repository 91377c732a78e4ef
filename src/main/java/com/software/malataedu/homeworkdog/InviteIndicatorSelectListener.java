/*
 * Forwards each indicator selection index to the invite activity's updateCancelButton, so the
 * activity can adjust its cancel button for that index.
 */
package com.software.malataedu.homeworkdog;

final class InviteIndicatorSelectListener implements BaseIndicatorActivity.IndicatorSelectListener {
	final InviteActivity activity;

	InviteIndicatorSelectListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorSelected(int index) {
		activity.updateCancelButton(index);
	}
}
