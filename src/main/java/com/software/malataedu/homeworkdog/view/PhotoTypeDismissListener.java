/*
 * Tells the popup's listener about every dismissal, including the one after a choice, so
 * onCancelled also follows onTypeChosen.
 */
package com.software.malataedu.homeworkdog.view;

import android.widget.PopupWindow;

final class PhotoTypeDismissListener implements PopupWindow.OnDismissListener {
    final PhotoTypePopup photoPopup;

    PhotoTypeDismissListener(PhotoTypePopup photopopup) {
        photoPopup = photopopup;
    }

    @Override
    public final void onDismiss() {
        if (photoPopup.photoListener != null) {
            photoPopup.photoListener.onCancelled();
        }
    }
}
