/*
 * Submits a charge order for the item tapped in the payment list.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.model.NameEntry;

final class WeCatPayItemClickListener implements AdapterView.OnItemClickListener {
	final WeCatPayActivity activity;

	WeCatPayItemClickListener(WeCatPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final NameEntry entry = (NameEntry) activity.chargeItems.get(position);
		// The second argument is entry.value followed by a fixed unit suffix.
		activity.submitOrder(entry.name, entry.value + "颗达豆");
	}
}
