/*
 * After each edit, copies the watched field into the activity's authCode, then has the activity
 * refresh its input state from the updated fields.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgetBindingPhoneWatcher implements TextWatcher {
    final ForgetOrBindingActivity activity;

    ForgetBindingPhoneWatcher(ForgetOrBindingActivity activity) {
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
        activity.authCode = editable.toString();
        // Runs after the assignment so the refresh reads the current authCode.
        ForgetOrBindingActivity.refreshInputState(activity);
    }
}
