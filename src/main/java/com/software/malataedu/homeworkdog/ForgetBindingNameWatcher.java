/*
 * After each edit, copies the watched field into the activity's phone, then has the activity
 * refresh its input state from the updated fields.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgetBindingNameWatcher implements TextWatcher {
    final ForgetOrBindingActivity activity;

    ForgetBindingNameWatcher(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.phone = editable.toString();
        // Runs after the assignment so the refresh reads the current phone.
        ForgetOrBindingActivity.refreshInputState(activity);
    }
}
