/*
 * Forwards the accumulated list from a paging load to SomeoneDataActivity.showItems with target 1,
 * while the second and third callbacks pass 2 and 3.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

final class FirstPageListCallback
        implements SomeoneDataActivity.ListCallback {

    final SomeoneDataActivity activity;

    FirstPageListCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        
        SomeoneDataActivity.showItems(activity, list, 1);
    }
}
