/*
 * Sends a tap on the charge-method list to a payment screen. Row 0 records a charge-click event
 * and opens ChargeOnLineActivity, row 1 opens WeCatPayActivity, and any other row does nothing.
 * Each screen gets a "title" extra read from chargeWays at the tapped position, so chargeWays must
 * list the methods in row order.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.ChargeOnLineActivity;
import com.software.malataedu.homeworkdog.WeCatPayActivity;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.EventTracker;

final class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeFragment chargeFragment;

    ChargeItemClickListener(ChargeFragment fragment) {
        chargeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (paramInt == 0) {
            EventTracker.onEvent(chargeFragment.getActivity(), EventTracker.EVENT_CHARGE_CLICK);
            // Reads dadou from AppSettings.currentUser, so currentUser must be non-null whenever
            // row 0 is tapped.
            if (AppSettings.currentUser.dadou != 0L) {
                Intent localIntent2 = new Intent(chargeFragment.activity, ChargeOnLineActivity.class);
                Bundle localBundle2 = new Bundle();
                localBundle2.putString("title", (String) chargeFragment.chargeWays.get(paramInt));
                localIntent2.putExtras(localBundle2);
                chargeFragment.startActivity(localIntent2);
            } else {
                Intent localIntent = new Intent(chargeFragment.activity, ChargeOnLineActivity.class);
                Bundle localBundle = new Bundle();
                localBundle.putString("title", (String) chargeFragment.chargeWays.get(paramInt));
                localIntent.putExtras(localBundle);
                chargeFragment.startActivity(localIntent);
            }
        } else if (paramInt == 1) {
            // Row 1 passes the second chargeWays entry as the title of the WeCatPayActivity
            // screen.
            Intent localIntent = new Intent(chargeFragment.activity, WeCatPayActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putString("title", (String) chargeFragment.chargeWays.get(paramInt));
            localIntent.putExtras(localBundle);
            chargeFragment.startActivity(localIntent);
        }
    }
}
