package com.software.malataedu.homeworkdog;

/**
 * Maps the tab indexes 1 to 3 to their loaders; any other index does nothing.
 */
final class SomeoneDataTabListener
        implements SomeoneDataActivity.TabSelectListener {

    final SomeoneDataActivity activity;

    SomeoneDataTabListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int index) {

        if (1 == index) {
            SomeoneDataActivity.loadFirstTab(activity);
        } else if (2 == index) {
            SomeoneDataActivity.loadSecondTab(activity);
        } else if (3 == index) {
            SomeoneDataActivity.loadThirdTab(activity);
        }
    }
}
