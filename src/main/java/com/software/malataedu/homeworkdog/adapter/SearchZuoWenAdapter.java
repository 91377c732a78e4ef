/*
 * Lists StringPair entries. Each row shows the pair's second string, and the whole pair is stored
 * as the TextView's tag so code holding the view can recover it. setItems swaps the list and
 * refreshes. Rows recycle a ViewHolder kept in the view tag.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.StringPair;

import java.util.ArrayList;

public final class SearchZuoWenAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StringPair> items;

	public SearchZuoWenAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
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
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row's XML layout params without
			// adding the view to the parent here.
			convertView = LayoutInflater.from(context).inflate(R.layout.auto_seach_list_item, parent, false);
			holder = new ViewHolder();
			holder.text = ((TextView) convertView.findViewById(R.id.auto_content));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StringPair fintInfo = (StringPair) this.items.get(position);
		holder.text.setText(fintInfo.second);
		// The tag is reset on each bind, so a recycled view carries the current row's pair.
		holder.text.setTag(fintInfo);
		return convertView;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	private final class ViewHolder {
		TextView text;
	}
}
