/*
 * Receives the profile of the viewed user for SomeoneDataActivity, sets the title text, then
 * builds the header and starts the first list load through loadMoreTiwen. On failure nothing is
 * stored and only a toast is shown.
 */
package com.software.malataedu.homeworkdog;

import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

final class SomeoneDataLoadCallback implements HomeworkApi.ApiCallback {

    final SomeoneDataActivity activity;

    SomeoneDataLoadCallback(SomeoneDataActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onSuccess(int action, Object result) {

        // userInfo must be set before setupHeader and loadMoreTiwen, which read it.
        activity.userInfo =
                (UserInfo) result;
        // The title view is looked up on each success rather than kept in a field.
        final TextView txtTitle = (TextView) activity.findViewById(R.id.txtview_someonedata_title_id);

        txtTitle.setText(activity.userInfo.username+activity.getResources().getString(R.string.someone_data_title));
        txtTitle.setText("TA的资料");

        SomeoneDataActivity.setupHeader(activity);
        // The list load starts only after the profile has arrived, so a failed profile request
        // also leaves the list empty.
        SomeoneDataActivity.loadMoreTiwen(activity);
    }

    @Override
    public final void onFailure(int action, Object result) {
        CommonUtils.showToast(activity.context, R.string.network_is_not_work);
    }
}
