/*
 * Lets the back key close the bitmap preview while its loading dialog shows, dismissing the dialog
 * first.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PreviewBitmapKeyListener implements DialogInterface.OnKeyListener {

	final PreviewBitmapActivity activity;
	
	PreviewBitmapKeyListener(PreviewBitmapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key: dismiss the loading dialog and close the screen
			activity.loadingDialog.dismiss();
			activity.finish();
		}
		// Returning false leaves the key unconsumed, so the dialog's own handling still runs.
		return false;
	}

}
