/*
 * Forwards the accumulated list from a paging load to SomeoneDataActivity.showItems with target 2,
 * the same path the first and third callbacks use.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

final class SecondPageListCallback
        implements SomeoneDataActivity.ListCallback {

    final SomeoneDataActivity activity;

    SecondPageListCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        
        SomeoneDataActivity.showItems(activity, list, 2);
    }
}
