/*
 * Reports the clicked button's tag (1 take photo, 2 album, 3 cancel) to the popup's listener and
 * closes the popup, which also fires onCancelled through the dismiss listener. With no listener
 * set, a click does nothing.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;

final class PhotoTypeClickListener implements View.OnClickListener {
    final PhotoTypePopup photoPopup;

    PhotoTypeClickListener(PhotoTypePopup phototypepopup) {
        photoPopup = phototypepopup;
    }

    @Override
    public final void onClick(View view) {
        if (photoPopup.photoListener != null) {
            photoPopup.photoListener.onTypeChosen(((Integer) view.getTag()).intValue());
            photoPopup.popupWindow.dismiss();
        }
    }
}
