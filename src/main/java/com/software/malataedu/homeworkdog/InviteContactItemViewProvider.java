/*
 * Builds one contact row for the invite list. It reuses the recycled view when one is given,
 * otherwise it inflates the invite item layout. It then shows the friend's name and picks the
 * check image from the checked flag of the item at the same position in contractAdapter.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class InviteContactItemViewProvider implements ViewProviderAdapter.ViewProvider {
	final InviteActivity activity;

	private final LayoutInflater inflater;

	InviteContactItemViewProvider(InviteActivity act, LayoutInflater inflateIn) {
		activity = act;
		inflater = inflateIn;
	}

	@Override
	public View provideView(int position, View convertView) {
		View view;
		InviteActivity.ShareFriend item = (InviteActivity.ShareFriend) activity.contractAdapter.getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invite_item, null);
		}
		view = convertView;
		// The row view's id is set to its position on every bind, so a recycled view takes the id
		// of the row it now shows.
		convertView.setId(position);
		((TextView) view.findViewById(R.id.txtview_invite_item_name_id)).setText(item.name);
		((ImageView) view.findViewById(R.id.imgview_invite_item_select_id))
		.setBackgroundResource(item.checked ? R.drawable.img_check_select : R.drawable.img_check_normal);
		return view;
	}
}
