/*
 * Lists browse records in a list view. Each ItemInfo row shows its url field rendered as HTML and
 * its type field in the time label. Clicking a row hands that item to a SearchRecordClickListener,
 * which reopens the record's search. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.ItemInfo;
import com.software.malataedu.homeworkdog.htmltextview.HtmlTextView;

import java.util.ArrayList;

public final class BrowseRecordAdapter extends BaseListAdapter {
	/**
	 * Package-visible so that SearchRecordClickListener can start activities from it.
	 */
	Context context;
	private ArrayList items;

	public BrowseRecordAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list and an empty list both report zero rows.
		return this.items != null && this.items.size() > 0 ? this.items.size()
				: 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null when the list is null or empty; otherwise get throws on an out-of-range
		// position.
		return this.items != null && this.items.size() > 0 ? this.items
				.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_browse_record, null);
			holder.content = (HtmlTextView) convertView .findViewById(R.id.tv_browse_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_browse_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemInfo item = (ItemInfo)this.items.get(position);
		holder.content.setHtml(item.url);
		holder.time.setText(item.type);
		// A new listener is attached on every bind, so a recycled row always opens the item it
		// currently shows.
		convertView.setOnClickListener(new SearchRecordClickListener(this, item));
		return convertView;
	}
	final class ViewHolder {
		HtmlTextView content;
		TextView time;
	}
}
