/*
 * Lists charge options from NameEntry items. Each row shows the entry's value with a fixed unit
 * suffix on the first label and its name with a currency suffix on the second.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.NameEntry;

import java.util.ArrayList;

public final class DadouChargeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList charges;

	public DadouChargeAdapter(Context context, ArrayList charges) {
		this.context = context;
		this.charges = charges;
	}

	@Override
	public final int getCount() {
		return this.charges.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.charges.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every bind inflates a fresh row layout.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_dadou_charge_item, null);
		TextView textview = (TextView) view.findViewById(R.id.textview);
		TextView textview_value = (TextView) view.findViewById(R.id.textview_value);
		textview.setText(((NameEntry) charges.get(position)).value +"颗达豆");
		// The second label is made visible explicitly on every row.
		textview_value.setVisibility(View.VISIBLE);
		textview_value.setText(((NameEntry) charges.get(position)).name +"元");
		return view;
	}
}
