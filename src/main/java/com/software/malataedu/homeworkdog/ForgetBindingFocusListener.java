/*
 * Controls keyboard access to a field on the forget/binding screen when it gains focus, depending
 * on the activity's smsState.
 */
package com.software.malataedu.homeworkdog;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class ForgetBindingFocusListener implements View.OnFocusChangeListener {
    final ForgetOrBindingActivity activity;

    ForgetBindingFocusListener(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 为了弹出键盘至数字键盘
        if (hasFocus) {
            // Only smsState 1 or 2 opens a numeric keyboard. Any other state blocks input, drops
            // focus and toasts a prompt to get the auth code first.
            if ((activity.smsState == 1) ||
                    (activity.smsState == 2)) {
                ((EditText) view).setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                ((EditText) view).setInputType(InputType.TYPE_NULL);
                ((EditText) view).clearFocus();

                CommonUtils.showToast(activity, R.string.forget_binding_phone_get_authcode);
            }
        }
    }
}
