/*
 * Appends one page of server results to a shared PagingState and notifies that state's list
 * callback with the whole accumulated list.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class SomeoneDataPageListener implements HomeworkApi.ApiCallback {

    final SomeoneDataActivity.PagingState state;

    SomeoneDataPageListener(SomeoneDataActivity.PagingState state){
        this.state = state;
    }

    @Override
    public final void onSuccess(int action, Object result) {

        ResultData data =
                (ResultData) result;
        
        // page advances even when the list is null, so the next request asks for the
        // following page.
        state.needLoad = data.success;
        ++state.page;
        if (null != data.list) {
            // The callback receives state.items, not data.list, so after two pages of 10 it gets
            // all 20 items.
            state.items.addAll(data.list);
            // A state with no callback still collects its items, but nothing is shown.
            if (null != state.callback) {
                state.callback.onItemsLoaded(state.items);
            }
        }
    }

    @Override
    public final void onFailure(int action, Object result) {
        // A failure leaves page unchanged, so the next request asks for the same page again.
        CommonUtils.showToast(state.activity, R.string.network_is_not_work);
    }
}
