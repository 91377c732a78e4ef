/*
 * Shows clock records, each with its time as HH:mm, a name and an on/off checkbox. The caller's
 * change listener receives every toggle and can read the row position from the checkbox tag.
 * setClocks swaps in a new list and refreshes the view. Rows reuse a ViewHolder kept in the view
 * tag.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.SerializableRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ClockListAdapter extends BaseAdapter {
	/**
	 * Package-visible; getCount dereferences it, so it must not be null.
	 */
	List<SerializableRecord> clocks;
	Context context;
	private CompoundButton.OnCheckedChangeListener checkListener;
	private LayoutInflater inflater;

	public ClockListAdapter(Context context, List clocks, CompoundButton.OnCheckedChangeListener checkListener) {
		this.context = context;
		this.clocks = clocks;
		this.inflater = LayoutInflater.from(context);
		this.checkListener = checkListener;
	}

	@Override
	public final int getCount() {
		return this.clocks.size();
	}

	public final SerializableRecord getClock(int position) {
		return (SerializableRecord) this.clocks.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getClock(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clock_list_item, null);
			holder = new ViewHolder();
			holder.name = ((TextView) convertView.findViewById(R.id.clock_name));
			holder.tip = ((TextView) convertView.findViewById(R.id.clock_name_tip));
			holder.time = ((TextView) convertView.findViewById(R.id.clock_time));
			holder.check =  (CheckBox) convertView.findViewById(R.id.clock_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SerializableRecord clock = getClock(position);
		// The listener is attached before setChecked below, so restoring the checked state of a
		// recycled row also fires the caller's listener whenever that state changes.
		holder.check.setOnCheckedChangeListener(this.checkListener);
		// The tag holds the row position so the shared listener can tell which clock was toggled.
		holder.check.setTag(Integer.valueOf(position));
		// Only status 1 shows as checked; any other value shows unchecked.
		if (clock.status == 1) {
			holder.check.setChecked(true);
		} else {
			holder.check.setChecked(false);
		}
		// title holds epoch milliseconds as text, and a non-numeric title throws
		// NumberFormatException. For example, "3600000" is one hour after the epoch and formats as
		// 01:00 when the default zone is UTC.
		long time = Long.parseLong(clock.title);
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String timeStr = format.format(date);
		holder.time.setText(timeStr);
		holder.name.setText(clock.content);
		// Only the row at position 2 shows the tip. The else branch hides it again on recycled
		// views.
		if (position == 2) {
			holder.tip.setVisibility(View.VISIBLE);
		} else {
			holder.tip.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final void setClocks(ArrayList clocks) {
		this.clocks = clocks;
		this.notifyDataSetChanged();
	}

	private final class ViewHolder {
		TextView name;
		TextView tip;
		TextView time;
		CheckBox check;
	}
}
