/*
 * Plays a help-list audio clip, creating the adapter's RecordPlayer on the first tap and reusing
 * it afterwards. It hands the player the tapped view's parent, which must be a RelativeLayout for
 * the cast to succeed.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.RecordPlayer;

final class PlayRecordClickListener2 implements View.OnClickListener {
	final HelpAdapter adapter;

	PlayRecordClickListener2(HelpAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.player == null) {
			adapter.player = new RecordPlayer();
		}
		adapter.player.play(adapter.context,
				(RelativeLayout) view.getParent());
	}
}
