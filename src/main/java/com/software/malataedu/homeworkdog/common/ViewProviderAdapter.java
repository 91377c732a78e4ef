/*
 * List adapter that holds the rows but hands building each row's view to a ViewProvider. The count
 * is the list size plus extraCount, a null list counts as zero rows, and the row at
 * disabledPosition cannot be clicked.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ViewProviderAdapter extends BaseAdapter {

    private ViewProvider viewProvider = null;
    private ArrayList items = null;
    /**
     * -1 disables no row, because positions start at 0.
     */
    private int disabledPosition = -1;
    private int extraCount = 0;

    public ViewProviderAdapter(
            ArrayList rowsToDisplay,
            ViewProvider provider) {
        items = rowsToDisplay;
        viewProvider = provider;
    }

    /**
     * Replacing the list does not refresh the view; call notifyDataSetChanged afterwards.
     */
    public final void setItems(ArrayList rows) {
        items = rows;
    }

    @Override
    public final boolean isEnabled(int position) {
        if (position == disabledPosition) {
            return false;
        }

        return super.isEnabled(position);
    }

    @Override
    public final int getCount() {
        return (null == items ? 0 : items.size() + extraCount);
    }

    @Override
    public final Object getItem(int position) {
        return (null == items ? null : items.get(position));
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns null when no provider is set.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return (null == viewProvider ? null : viewProvider.provideView(position, convertView));
    }

    public interface ViewProvider {
        public abstract View provideView(int position, View convertView);
    }

}
