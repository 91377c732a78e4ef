/*
 * Shows and enables the edit screen's clear button whenever its text field holds any text, and
 * hides and disables it once the field is empty.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EditActivityTextWatcher implements TextWatcher {
    final EditActivity activity;

    EditActivityTextWatcher(EditActivity activity) {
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
        // Runs after every edit, so deleting the last character (length 0) hides the button at
        // once.
        if (editable.toString().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.clearButton.setEnabled(true);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.clearButton.setEnabled(false);
        }
    }
}
