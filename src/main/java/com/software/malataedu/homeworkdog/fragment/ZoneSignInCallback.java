/*
 * Handles the reply to a sign-in request from ZoneFragment and updates the tapped sign button.
 * Success adds 5 to the current user's dadou and marks the button as signed. Failure shows the
 * server's error text or a network-error toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Context;
import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ZoneSignInCallback implements HomeworkApi.ApiCallback {
    final ZoneFragment zoneFragment;
    private final View signButton;

    ZoneSignInCallback(ZoneFragment fragment, View button) {
        zoneFragment = fragment;
        signButton = button;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        // A 400 status marks the button as signed and disables it before any message is shown.
        if (paramInt == 400) {
            signButton.setBackgroundResource(R.drawable.img_signed);
            signButton.setClickable(false);
        }
        String str1 = (String) paramObject;
        // Only a reply containing "error" is parsed as JSON. Its "error" field becomes the toast,
        // and a parse failure shows nothing.
        if (str1.contains("error"))
            try {
                String str2 = new JSONObject(str1).getString("error");
                CommonUtils.showToast((Context) zoneFragment.getActivity(), str2);
                return;
            } catch (JSONException localJSONException) {
                return;
            }
        CommonUtils.showToastRes(zoneFragment.getActivity(), R.string.network_is_not_work);
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        CommonUtils.showToast((Context) zoneFragment.context, "签到成功!");
        UserInfo localUserInfo = AppSettings.currentUser;
        // The balance is updated locally, not fetched again: a dadou of 12 becomes 17 and the text
        // view shows "17".
        localUserInfo.dadou = localUserInfo.dadou + 5;
        zoneFragment.dadouText.setText(AppSettings.currentUser.dadou + "");
        signButton.setBackgroundResource(R.drawable.img_signed);
        signButton.setClickable(false);
    }
}
