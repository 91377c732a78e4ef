/*
 * Shows a bottom popup offering take photo, album or cancel, and relays the choice to a
 * PhotoTypeListener. The constructor builds and shows the window at once. PhotoTypeClickListener
 * and PhotoTypeDismissListener read the package-private listener and window fields to report the
 * choice and close the window.
 */
package com.software.malataedu.homeworkdog.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.R;

public final class PhotoTypePopup {
    public interface PhotoTypeListener {
        void onCancelled();

        void onTypeChosen(int i);
    }

    PhotoTypeListener photoListener;
    PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnClickListener clickListener;

    public PhotoTypePopup(Activity activity, PhotoTypeListener photolistener) {
        photoListener = null;
        popupWindow = null;
        dismissListener = new PhotoTypeDismissListener(this);
        clickListener = new PhotoTypeClickListener(this);
        photoListener = photolistener;
        View normal = activity.getWindow().getDecorView();
        View customView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_select_photo_type_in_popupwindow, null);
        // The window is full width and wraps its content height, and it is focusable, so it takes
        // key and touch input.
        popupWindow = new PopupWindow(customView, -1, -2, true);
        // An empty background drawable lets the window be closed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);
        popupWindow.setOnDismissListener(dismissListener);
        // Gravity 80 is bottom, anchored to the activity's decor view.
        popupWindow.showAtLocation(normal, 80, 0, 0);
        MyCustomButton takePhotoButton = (MyCustomButton) customView.findViewById(R.id.mbtn_take_photo);
        // These tags are the values onTypeChosen receives: 1 take photo, 2 album, 3 cancel.
        takePhotoButton.setTag(Integer.valueOf(1));
        takePhotoButton.setOnClickListener(clickListener);
        MyCustomButton selectAlbumButton = (MyCustomButton) customView.findViewById(R.id.mbtn_select_album);
        selectAlbumButton.setTag(Integer.valueOf(2));
        selectAlbumButton.setOnClickListener(clickListener);
        MyCustomButton cancelButton = (MyCustomButton) customView.findViewById(R.id.mbtn_cancel);
        cancelButton.setTag(Integer.valueOf(3));
        cancelButton.setOnClickListener(clickListener);
    }
}
