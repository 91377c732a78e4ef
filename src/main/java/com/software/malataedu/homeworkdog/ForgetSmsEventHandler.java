/*
 * Forwards each SMS event callback to the forget/binding screen's handler as an MSG_SMS_EVENT
 * message, with event in arg1, result in arg2 and data in obj.
 */
package com.software.malataedu.homeworkdog;

import android.os.Message;

/**
 * SMSSDK事件回调
 */
final class ForgetSmsEventHandler extends cn.smssdk.a_2 {
    final ForgetOrBindingActivity activity;

    ForgetSmsEventHandler(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int event, int result, Object data) {
        Message message = new Message();
        message.what = activity.MSG_SMS_EVENT;
        message.arg1 = event;
        message.arg2 = result;
        message.obj = data;
        activity.handler.sendMessage(message);
    }
}
