/*
 * Starts an online charge when a row of the charge list is tapped. The tapped position indexes the
 * activity's parallel rules and values lists. The rule string becomes the numeric amount in
 * chargeIndex and is joined into the order subject after the title. The value string goes to
 * requestPayment with the fixed price.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

final class ChargeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChargeOnLineActivity activity;
    private final String title;
    private final String price;

    ChargeItemClickListener(ChargeOnLineActivity chargeonlineactivity, String s, String s1) {
        activity = chargeonlineactivity;
        title = s;
        price = s1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // parseInt throws NumberFormatException if the rule entry is not a plain integer.
        activity.chargeIndex = Integer.parseInt((String)activity.rules.get(i));
        ChargeOnLineActivity.requestPayment(
                activity,
                (new StringBuilder(String.valueOf(title))).append("-").append((String)activity.rules.get(i)).append("\u9897\u8FBE\u8C46").toString(),
                price,
                (String)activity.values.get(i));
    }
}
