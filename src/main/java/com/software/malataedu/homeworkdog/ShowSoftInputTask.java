/*
 * Timer task that opens the soft keyboard for the video search field.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowSoftInputTask extends TimerTask {
    final VideoSearchActivity activity;

    ShowSoftInputTask(VideoSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // The input method service is fetched from the search field's own context.
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show flags.
        imm.showSoftInput(activity.searchInput, 0);
    }
}
