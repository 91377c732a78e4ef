/*
 * After each edit, copies the watched field into the activity's password, then has the activity
 * refresh its input state from the updated fields.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgetBindingCodeWatcher implements TextWatcher {
    final ForgetOrBindingActivity activity;

    ForgetBindingCodeWatcher(ForgetOrBindingActivity activity) {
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
        activity.password = editable.toString();
        // The value is stored first so the refresh sees the new text.
        ForgetOrBindingActivity.refreshInputState(activity);
    }
}
