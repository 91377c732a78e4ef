/*
 * Listens to banner ad events on ZoneFragment; only clicks do more than log. Each click is
 * recorded as an event. A per-day click count in the "givebeanshare" preferences then decides
 * whether to increase the count and call refreshData.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.software.malataedu.homeworkdog.common.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class ZoneAdListener implements AdViewListener {
    final ZoneFragment zoneFragment;

    ZoneAdListener(ZoneFragment fragment) {
        zoneFragment = fragment;
    }

    @Override
    public void onAdClick(JSONObject paramJSONObject) {
        String today;
        EventTracker.onEvent(zoneFragment.getActivity(), EventTracker.EVENT_ZONE_AD_CLICK);

        // A day is identified by its "MM-dd" string, which is compared with the stored "date".
        today = new SimpleDateFormat("MM-dd").format(new Date());
        SharedPreferences preferences = zoneFragment.getActivity().getSharedPreferences("givebeanshare", Context.MODE_PRIVATE);
        String date = preferences.getString("date", "");
        int count = preferences.getInt("count", 0);
        // Clicks are only rewarded while today's stored count has not passed the limit
        if (today.equals(date) && count > 3) {
        } else {
            String clickDate = new SimpleDateFormat("MM-dd").format(new Date());
            SharedPreferences countPreferences = zoneFragment.getActivity().getSharedPreferences("givebeanshare", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = countPreferences.edit();
            editor.putInt("count", (today.equals(date) ? count : 0) + 1);
            editor.putString("date", clickDate);
            editor.commit();
            zoneFragment.refreshData();
        }
    }

    @Override
    public void onAdFailed(String paramString) {
        // The remaining callbacks only log under the tag "wj".
        Log.w("wj", "onAdFailed " + paramString);
    }

    @Override
    public void onAdReady(AdView paramAdView) {
        Log.w("wj", "onAdReady " + paramAdView);
    }

    @Override
    public void onAdShow(JSONObject paramJSONObject) {
        Log.w("wj", "onAdShow " + paramJSONObject.toString());
    }

    @Override
    public void onAdSwitch() {
        Log.w("wj", "onAdSwitch");
    }
}
