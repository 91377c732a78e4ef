/*
 * Shows an array of search words as grid buttons, and each button opens SearchZuoWenResultAct with
 * its word as the "searchKey" extra. The holder doubles as the click listener: getView writes the
 * row's current position into it, and onClick looks the word up through getItem. updateItems
 * replaces the array and calls notifyDataSetChanged so the visible cells are rebound.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.SearchZuoWenResultAct;

public final class HotWordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] items;

	public HotWordAdapter(Context context, String[] items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		HotSearchHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_search_grid_item, null);
			holder = new HotSearchHolder();
			holder.button = (Button) convertView
					.findViewById(R.id.tw_attribute_grid_radiobutton);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchHolder) convertView.getTag();
		}

		// The position is rewritten on every bind because a recycled button keeps the same holder
		// as its listener, and the lookup must hit the word it now shows.
		holder.position = position;
		holder.button.setText(items[position]);
		holder.button.setOnClickListener(holder);

		return convertView;
	}
	
	public final void updateItems(String[] items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * A single instance serves as both the view cache and the click handler for its button for as
	 * long as the cell is recycled.
	 */
	private final class HotSearchHolder implements View.OnClickListener {
		public Button button;
		public int position;

		private HotSearchHolder() {
		}

		@Override
		public final void onClick(View view) {
			Intent intent = new Intent(context,
					SearchZuoWenResultAct.class);
			intent.putExtra("searchKey", getItem(this.position).toString());
			context.startActivity(intent);
		}
	}
}
