/*
 * Turns the server's signature into a complete order string. On success, the returned text is
 * appended to the pre-built order parameters as a quoted sign field, followed by the activity's
 * sign-type parameter. The result runs through PayRunnable on a new thread. A null result and
 * every failure do nothing.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class PayCallback implements HomeworkApi.ApiCallback {
    final ChargeOnLineActivity activity;
    private final String baseParams;

    PayCallback(ChargeOnLineActivity chargeonlineactivity, String s) {
        activity = chargeonlineactivity;
        baseParams = s;
    }

    public final void onSuccess(int i, Object obj) {
        if (obj == null) {
            return;
        }
        else {
           String sign = obj.toString();
           // With baseParams a="1" and sign X, this builds a="1"&sign="X"& followed by the
           // sign-type text.
           sign = (new StringBuilder(String.valueOf(baseParams))).append("&sign=\"").append(sign).append("\"&").append(ChargeOnLineActivity.getSignType()).toString();
           Runnable runnable = new PayRunnable(this, sign);
           Thread thread = new Thread(runnable);
           thread.start();
           return;
        }
    }

    public final void onFailure(int i, Object obj) {
    }
}
