/*
 * Main-thread handler for payment outcomes that PayRunnable posts for ChargeOnLineActivity.
 * Message 1's obj is the raw result string; it is wrapped in the SDK result object, and the status
 * read from it chooses the branch. Status 9000 credits chargeIndex to the current user's dadou
 * balance and opens ExchangeSuccessActivity. Status 8000 and every other status only show a toast.
 * Message 2 shows a toast built from obj.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class ChargeResultHandler extends Handler {
    final ChargeOnLineActivity activity;

    ChargeResultHandler(ChargeOnLineActivity chargeonlineactivity) {
        super();
        activity = chargeonlineactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            com.alipay.sdk.g.b_2 payresult = new com.alipay.sdk.g.b_2((String) message.obj);
            payresult.b();
            String status = payresult.a();
            if (TextUtils.equals(status, "9000"))  {
                CommonUtils.showToast((Context) activity, "\u652F\u4ED8\u6210\u529F");
                // The balance is raised locally by chargeIndex, which ChargeItemClickListener set
                // before payment began. For example, a balance of 50 and chargeIndex 100 gives
                // 150.
                AppSettings.currentUser.dadou += activity.chargeIndex;
                Intent intent = new Intent(activity,ExchangeSuccessActivity.class);
                // type 1 and the credited amount are passed so the success screen can show this
                // charge.
                intent.putExtra("type", 1);
                intent.putExtra("value", activity.chargeIndex);
                activity.startActivity(intent );
            } else if (TextUtils.equals(status, "8000"))  {
                CommonUtils.showToast((Context) activity, "\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D");
            } else {
                CommonUtils.showToast((Context) activity, "\u652F\u4ED8\u5931\u8D25");
            }
            break;

        case 2:
            Toast.makeText(activity, (new StringBuilder("\u68C0\u67E5\u7ED3\u679C\u4E3A\uFF1A"))
                    .append(message.obj).toString(), 0).show();
            break;

       
        }
    }
}
