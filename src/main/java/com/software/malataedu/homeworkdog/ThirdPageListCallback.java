/*
 * Forwards the accumulated list from a paging load to SomeoneDataActivity.showItems with target 3,
 * and differs from the first and second callbacks only in that number.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

final class ThirdPageListCallback
        implements SomeoneDataActivity.ListCallback {

    final SomeoneDataActivity activity;

    ThirdPageListCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        
        SomeoneDataActivity.showItems(activity, list, 3);
    }
}
