/*
 * Moves the area picker forward when a row is tapped, and the activity's level decides how the row
 * is read. Levels 0 to 2 ask the activity to load the next level, passing a key taken from the
 * tapped item. Level 3 only records the chosen district and redraws the list.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.KeyValue;
import com.software.malataedu.homeworkdog.common.NameValuePair;
import com.software.malataedu.homeworkdog.common.StringListHolder;

/**
 * Callback after an area is selected.
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    AreaItemClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (activity.level) {
            case 0:
                // No list item is read at level 0, so an empty key is passed with the position.
                activity.loadLevel(1, "", position);
                break;

            case 1:
                StringListHolder province = (StringListHolder) activity.provinces.get(position);
                activity.loadLevel(2, province.name, position);
                break;

            case 2:
                KeyValue city = (KeyValue) activity.cities.get(position);
                // The city's key goes to the district load, while its value is kept as the display
                // name.
                activity.loadLevel(3, city.key, position);
                activity.cityName = city.value;
                break;

            case 3:
                activity.confirmButton.setBackgroundResource(R.drawable.btn_finish_selector);
                // selectedIndex drives the highlight in the list's view provider. The district's
                // first and second become the area id and name.
                activity.selectedIndex = position;
                NameValuePair district = (NameValuePair) activity.districts.get(position);
                activity.areaId = district.first;
                activity.areaName = district.second;

                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
