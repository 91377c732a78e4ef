/*
 * Builds each area-list row, reusing convertView when it is given. The activity's level decides
 * how the adapter item is cast and which text is shown: the province name at level 1, the city
 * value at 2 and the district's second at 3. Rows at levels 1 and 2 show the right arrow, and
 * district rows hide it.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.KeyValue;
import com.software.malataedu.homeworkdog.common.NameValuePair;
import com.software.malataedu.homeworkdog.common.StringListHolder;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

/**
 * Use to inflate view for adapter.
 */
final class AreaListAdapterHelper implements ViewProviderAdapter.ViewProvider {
    private final LayoutInflater inflater;
    final AreaSelectActivity activity;

    AreaListAdapterHelper(AreaSelectActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public final View provideView(int position, View convertView) {
        View result = convertView;
        // A row is inflated only when no recycled view is passed. A reused row may still carry the
        // highlight color, so the color is set again on every normal return.
        if (null == result) {
            result = inflater.inflate(R.layout.layout_area_list_item, null);
        }

        TextView nameTextView = (TextView) result.findViewById(R.id.textview_area_name);
        ImageView arrowImageView = (ImageView) result.findViewById(R.id.img_area_right);

        if (activity.level == 1) {
            arrowImageView.setVisibility(View.VISIBLE);
            nameTextView.setText(((StringListHolder) activity.adapter.getItem(position)).name);
        } else if (activity.level == 2) {
            arrowImageView.setVisibility(View.VISIBLE);
            nameTextView.setText(((KeyValue) activity.adapter.getItem(position)).value);
        } else if (activity.level == 3) {
            arrowImageView.setVisibility(View.INVISIBLE);
            nameTextView.setText(((NameValuePair) activity.adapter.getItem(position)).second);

            // Only the row at selectedIndex gets the selected color, and -1 matches no row.
            if (activity.selectedIndex == position) {
                nameTextView.setTextColor(activity.getResources().getColor(R.color.main_tab_item_textColor_selected));
                return result;
            }
        } else {
            // Any other level returns the row unchanged, with no text, arrow or color set.
            return result;
        }

        nameTextView.setTextColor(activity.getResources().getColor(R.color.main_tab_item_text_color_selector));
        return result;
    }
}
