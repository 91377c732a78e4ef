/*
 * Backs an expandable task list. Each group is a ListHolder whose title heads the group and whose
 * items are DetailInfo children. A child row shows imageUrl as its name and "+id" as its points.
 * It then picks which widgets to show from two facts: whether checked is set, and whether title
 * equals "everyday_sign". Sign rows get a button that carries the child position as its tag. Other
 * rows show a complete icon when checked, or the status and progress labels when not.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model.DetailInfo;
import com.software.malataedu.homeworkdog.model.ListHolder;

import java.util.ArrayList;

public final class TaskExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Attached to unsigned sign buttons. The button tag carries only the child position, not the
	 * group, so the tag alone does not identify the group.
	 */
	private View.OnClickListener childClickListener;
	private ArrayList<ListHolder> groups;
	private LayoutInflater inflater;

	public TaskExpandableAdapter(Context context, ArrayList holders,
			View.OnClickListener childClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.groups = holders;
		this.childClickListener = childClickListener;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// There are no bounds checks, so a bad group or child position throws
		// IndexOutOfBoundsException.
		return ((ListHolder) this.groups.get(groupPosition)).items
				.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.my_task_child_tiem, null);
			holder.points = (TextView) convertView.findViewById(R.id.my_task_child_bean);
			holder.completeIcon = (ImageView) convertView.findViewById(R.id.my_task_child_complete);
			holder.name = (TextView) convertView.findViewById(R.id.my_task_child_name);
			holder.signButton = (Button) convertView.findViewById(R.id.my_task_child_sign);
			holder.progress = (TextView) convertView.findViewById(R.id.my_task_child_progress);
			holder.status = (TextView) convertView.findViewById(R.id.my_task_child_stuts);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		DetailInfo detailInfo = (DetailInfo) getChild(groupPosition, childPosition);
		holder.name.setText(detailInfo.imageUrl);
		// For example, an id of 5 shows "+5".
		holder.points.setText("+" + detailInfo.id);
		// Each of the four branches sets the visibility of all four state widgets, so a recycled
		// row never keeps another task's layout.
		if (detailInfo.checked) {
			holder.completeIcon.setVisibility(View.GONE);
			// equals is called on title, so a null title throws NullPointerException.
			if (detailInfo.title.equals("everyday_sign")) {
				holder.signButton.setVisibility(View.VISIBLE);
				if (detailInfo.checked) {
					holder.signButton.setBackgroundResource(R.drawable.img_signed);
					// Clicking is turned off here. If an unchecked sign row later reuses this
					// view, setOnClickListener makes the button clickable again.
					holder.signButton.setClickable(false);
				} else {
					holder.signButton.setBackgroundResource(R.drawable.img_sign);
					holder.signButton.setTag(Integer.valueOf(childPosition));
					holder.signButton.setOnClickListener(this.childClickListener);
				}
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
			} else {
				holder.completeIcon.setVisibility(View.VISIBLE);
				holder.signButton.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
			}
		} else {
			holder.completeIcon.setVisibility(View.GONE);
			if (detailInfo.title.equals("everyday_sign")) {
				holder.signButton.setVisibility(View.VISIBLE);
				holder.signButton.setBackgroundResource(R.drawable.img_sign);
				holder.signButton.setTag(Integer.valueOf(childPosition));
				holder.signButton.setOnClickListener(this.childClickListener);
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
			} else {
				holder.signButton.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.VISIBLE);
				// The progress text is replaced only when date is non-empty; otherwise a recycled
				// view keeps the text it last showed.
				if (detailInfo.date != null && !detailInfo.date.equals("")) {
					holder.progress.setText(detailInfo.date);
				}
			}
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((ListHolder) this.groups.get(groupPosition)).items.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ListHolder holder = (ListHolder) getGroup(groupPosition);
		// Group rows ignore convertView and inflate a fresh layout on every call.
		convertView = this.inflater.inflate(R.layout.my_task_group_item, null);
		TextView textView = (TextView) convertView
				.findViewById(R.id.my_task_group_name);
		textView.setText(holder.title);
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the lists change.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition,
			int childPosition) {
		// Child rows are not selectable; interaction goes through the sign button's listener.
		return false;
	}

	private final class ChildViewHolder {
		ImageView completeIcon;
		TextView name;
		TextView points;
		TextView progress;
		Button signButton;
		TextView status;
	}
}
