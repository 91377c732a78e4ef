/*
 * Starts the list load for the tab chosen in SomeoneDataActivity: index 1 uses loadMoreTiwen, 2
 * uses loadMoreHuida and 3 uses loadMoreXiake, and any other index loads nothing.
 */
package com.software.malataedu.homeworkdog;

final class SomeoneDataTabListener
        implements SomeoneDataActivity.TabSelectListener {

    final SomeoneDataActivity activity;

    SomeoneDataTabListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTypeChanged(int index) {

        if (1 == index) {
            SomeoneDataActivity.loadMoreTiwen(activity);
        } else if (2 == index) {
            SomeoneDataActivity.loadMoreHuida(activity);
        } else if (3 == index) {
            SomeoneDataActivity.loadMoreXiake(activity);
        }
    }
}
