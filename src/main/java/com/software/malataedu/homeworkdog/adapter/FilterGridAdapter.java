/*
 * Shows a grid of radio-button filters backed by FlaggedText items, where flag marks the chosen
 * one. A click reports the adapter's selectedIndex and the item's text to the
 * FilterSelectListener. It then moves the flag to the clicked item, so at most one flag stays set.
 * setItems replaces both the list and selectedIndex, then refreshes.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.FlaggedText;

import java.util.ArrayList;

public final class FilterGridAdapter extends BaseAdapter {
	/**
	 * Set only through setItems and passed unchanged to the listener on each click; it is 0 until
	 * setItems is called.
	 */
	private int selectedIndex;
	private FilterSelectListener listener;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<FlaggedText> items;

	public FilterGridAdapter(Context context, ArrayList items,FilterSelectListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_zuowen_classify_item, null);
			holder = new ItemHolder();
			holder.radio = ((RadioButton) convertView.findViewById(R.id.hot_search_filter_radio));
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		FlaggedText filter = (FlaggedText) this.getItem(position);
		// Stored on the holder because the holder is also the click listener, and a recycled view
		// must report the row it currently shows.
		holder.position = position;
		holder.radio.setText(filter.text);
		// The checked state comes from the item's flag, so a recycled radio does not keep a stale
		// selection.
		holder.radio.setChecked(filter.flag);
		holder.radio.setOnClickListener(holder);
		return convertView;
	}
	public final void setItems(ArrayList items ,int index) {
		this.items = items;
		this.selectedIndex =  index;
		this.notifyDataSetChanged();
	}

	private final class ItemHolder implements View.OnClickListener {
		public int position;
		public RadioButton radio;
		@Override
		public final void onClick(View view) {
			// The listener is called before the flags are updated, so while it runs the old
			// selection's flag is still set.
			FlaggedText filter = (FlaggedText) FilterGridAdapter.this.getItem(this.position);
			listener.onItemSelected(FilterGridAdapter.this.selectedIndex,filter.text);
			// Clears every flag and then sets only the clicked one. notifyDataSetChanged is not
			// called here, so other rows pick up the new flags on their next getView.
			for(int i = 0 ; i < FilterGridAdapter.this.items.size(); i ++) {
				((FlaggedText)FilterGridAdapter.this.items.get(i)).flag = false;
				if(this.position == i) {
					((FlaggedText)FilterGridAdapter.this.items.get(i)).flag = true;
				}
			}
		}
	}
	/**
	 * Receives the selectedIndex last given to setItems and the text of the clicked filter.
	 */
	public interface FilterSelectListener {
	    public void onItemSelected(int selectedIndex, String text);
	}
}
