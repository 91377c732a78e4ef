/*
 * Keeps the school edit screen's buttons in step with its text field. Any text shows the clear
 * button and enables the confirm button. An empty field hides the clear button and disables the
 * confirm button.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EditSchoolTextWatcher implements TextWatcher {
    final EditSchoolActivity activity;

    EditSchoolTextWatcher(EditSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignore
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignore
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.clearButton.setEnabled(true);
            // The background changes together with the enabled state, so the confirm button looks
            // disabled exactly when it is disabled.
            activity.confirmButton.setBackgroundResource(R.drawable.btn_finish_selector);
            activity.confirmButton.setEnabled(true);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.clearButton.setEnabled(false);
            activity.confirmButton.setBackgroundResource(R.drawable.btn_finish_disable);
            activity.confirmButton.setEnabled(false);
        }
    }
}
