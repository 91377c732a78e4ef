/*
 * Builds and immediately shows a focusable popup of report options over an activity's window,
 * passing events to a caller-supplied listener. Both constructors inflate the same layout, attach
 * one shared click listener to the option buttons and route dismissal through DismissForwarder,
 * which reads the package-visible callback field. The short constructor centres the popup and
 * hides the common button. The longer one anchors the popup at the bottom and takes string
 * resource ids, where -1 keeps the layout's own label or, for the common button, hides it.
 */
package com.software.malataedu.homeworkdog.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.R;

public final class ReportPopup {

	public interface ReportPopupListener {
		void onPopupDismissed();

		void onReportSelected(int type);
	}

	LinearLayout contentLayout = null;
	PopupWindow popupWindow = null;
	MyCustomButton reportButton = null;
	ReportPopupListener callback = null;
	/**
	 * Field initializers run before either constructor body, so both listeners hold this instance
	 * before callback is assigned and read it only when an event fires.
	 */
	private PopupWindow.OnDismissListener dismissListener = new DismissForwarder(this);
	private View.OnClickListener clickListener = new ReportTypeClickListener(this);

	public ReportPopup(Activity context, ReportPopupListener listener) {
		callback = listener;
		View parentView = context.getWindow().getDecorView();
		View popupView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_report_in_popupwindow, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
		// the content; true makes the popup focusable.
		popupWindow = new PopupWindow(popupView, -1, -2, true);
		// On older PopupWindow versions, outside touches and the back key dismiss the popup only
		// when a background is set.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.FavoriteAndReportPopupWindowAnimation);
		popupWindow.setOnDismissListener(dismissListener);
		// Gravity 17 is CENTER, that is CENTER_VERTICAL 16 combined with CENTER_HORIZONTAL 1.
		popupWindow.showAtLocation(parentView, 17, 0, 0);
		MyCustomButton commonBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_common_id);
		// This form never offers the common option, so the button is hidden and gets no click
		// listener.
		commonBtn.setVisibility(View.GONE);
		reportButton = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_id);
		reportButton.setOnClickListener(clickListener);
		((MyCustomButton) popupView.findViewById(R.id.mbtn_cancel)).setOnClickListener(clickListener);
		contentLayout = (LinearLayout) popupView.findViewById(R.id.layout_report_content_id);
		((MyCustomButton) popupView.findViewById(R.id.mbtn_report_sickness_id)).setOnClickListener(clickListener);
		MyCustomButton masterLessBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_nothing_id);
		// Only this constructor replaces the masterless label with a fixed string; the sickness
		// and other buttons keep the layout's text.
		masterLessBtn.setTextResId(R.string.popup_report_masterless);
		masterLessBtn.setOnClickListener(clickListener);
		((MyCustomButton) popupView.findViewById(R.id.mbtn_report_other_id)).setOnClickListener(clickListener);
	}

	public ReportPopup(Activity context, ReportPopupListener listener, int commonBtnResId, int masterLessResId, int siknessResId, int otherResId) {
		callback = listener;
		View parentView = context.getWindow().getDecorView();
		View popupView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_report_in_popupwindow, null);
		popupWindow = new PopupWindow(popupView, -1, -2, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.FavoriteAndReportPopupWindowAnimation);
		popupWindow.setOnDismissListener(dismissListener);
		// Gravity 80 is BOTTOM.
		popupWindow.showAtLocation(parentView, 80, 0, 0);
		MyCustomButton commonBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_common_id);
		// Any value other than -1 is used as a string resource id, and the button is then shown
		// and wired up.
		if (-1 == commonBtnResId) {
			commonBtn.setVisibility(View.GONE);
		} else {
			commonBtn.setVisibility(View.VISIBLE);
			commonBtn.setTextResId(commonBtnResId);
			commonBtn.setOnClickListener(clickListener);
		}
		reportButton = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_id);
		reportButton.setOnClickListener(clickListener);
		((MyCustomButton) popupView.findViewById(R.id.mbtn_cancel)).setOnClickListener(clickListener);
		contentLayout = (LinearLayout) popupView.findViewById(R.id.layout_report_content_id);
		MyCustomButton sicknessBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_sickness_id);
		// -1 keeps the layout's default label, but the button is wired to the click listener
		// either way.
		if (-1 != siknessResId) {
			sicknessBtn.setTextResId(siknessResId);
		}
		sicknessBtn.setOnClickListener(clickListener);
		MyCustomButton masterLessBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_nothing_id);
		if (-1 != masterLessResId) {
			masterLessBtn.setTextResId(masterLessResId);
		}
		masterLessBtn.setOnClickListener(clickListener);
		MyCustomButton otherBtn = (MyCustomButton) popupView.findViewById(R.id.mbtn_report_other_id);
		if (-1 != otherResId) {
			otherBtn.setTextResId(otherResId);
		}
		otherBtn.setOnClickListener(clickListener);
	}
}
