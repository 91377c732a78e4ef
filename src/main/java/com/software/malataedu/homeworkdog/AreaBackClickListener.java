/*
 * Steps the area picker back one level. At level 0 or 1 the activity is finished. At levels 2 and
 * 3 the selection is cleared, the confirm button is hidden and the adapter is refilled with the
 * parent list.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

/**
 * Callback for back button click.
 */
final class AreaBackClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaBackClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (activity.level) {
            case 0:
                activity.finish();
                break;

            case 1:
                activity.finish();
                break;

            // Example: back at level 3 shows cities and drops to level 2, and back at level 2
            // shows provinces and drops to 1, where the next back finishes. Other values do
            // nothing.
            case 2:
                activity.selectedIndex = -1;
                activity.confirmButton.setVisibility(View.GONE);
                activity.adapter.setItems(activity.provinces);

                activity.level--;
                activity.adapter.notifyDataSetChanged();
                break;

            case 3:
                activity.selectedIndex = -1;
                activity.confirmButton.setVisibility(View.GONE);
                activity.adapter.setItems(activity.cities);

                activity.level--;
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
