/*
 * Result list in which each InfoBundle fills five labels: content goes to the title, author to
 * subject, time to word count, id to content and extra to grade. setItems swaps the list and
 * refreshes. Rows reuse a ViewHolder kept in the view tag.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.InfoBundle;

import java.util.ArrayList;

public final class ZuoWenResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;

	public ZuoWenResultAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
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
			// Inflating with a null parent means the root's XML layout params are not applied.
			convertView = inflater.inflate(R.layout.search_zuowen_result_item,null);
			holder = new ViewHolder();
			holder.subject = ((TextView) convertView.findViewById(R.id.search_zuowen_ticai));
			holder.wordCount = ((TextView) convertView.findViewById(R.id.search_zuowen_zishu));
			holder.grade = ((TextView) convertView.findViewById(R.id.search_zuowen_nianji));
			holder.title = ((TextView) convertView.findViewById(R.id.search_zuowen_title));
			holder.content = ((TextView) convertView.findViewById(R.id.search_zuowen_content));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list must hold only InfoBundle objects, or this cast throws ClassCastException.
		InfoBundle  bundle = (InfoBundle) this.getItem(position);
		holder.title.setText(bundle.content);
		holder.subject.setText(bundle.author);
		holder.wordCount.setText(bundle.time);
		holder.content.setText(bundle.id);
		holder.title.setText(bundle.content);
		holder.grade.setText(bundle.extra);
		return convertView;
	}
	
	/**
	 * Replaces the list reference and redraws at once through notifyDataSetChanged.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	private final class ViewHolder {
		TextView content;
		TextView grade;
		TextView subject;
		TextView title;
		TextView wordCount;
	}
}
