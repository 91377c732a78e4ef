/*
 * On its own thread, passes the signed order string to a() of an object built on the activity. It
 * then posts the returned string as message 1 to the activity's handler, where ChargeResultHandler
 * reads it on the main thread.
 */
package com.software.malataedu.homeworkdog;

import android.os.Message;

final class PayRunnable implements Runnable {
    final PayCallback parent;
    private final String url;

    PayRunnable(PayCallback pay, String s) {
        parent = pay;
        url = s;
    }

    public final void run() {
        com.alipay.sdk.app.ac alipay = new com.alipay.sdk.app.ac(parent.activity);
        String s = alipay.a(url);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        parent.activity.handler.sendMessage(message);
    }
}
