/*
 * Tapping a ranked user's avatar starts SomeoneDataActivity from the hosting activity, passing the
 * tapped user's id.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;

import com.software.malataedu.homeworkdog.SomeoneDataActivity;
import com.software.malataedu.homeworkdog.common.RankingListAdapter;

/**
 * Opens the profile of the ranked user whose avatar was tapped.
 */
final class HuiDaRankUserClickListener implements RankingListAdapter.RankingClickCallback {
	final RankHuiDaFragment fragment;

	HuiDaRankUserClickListener(RankHuiDaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int userId) {
		Intent intent = new Intent(fragment.getActivity(), SomeoneDataActivity.class);
		// Stored as an int, so the receiving side must read it with getIntExtra.
		intent.putExtra("user_id", userId);
		fragment.getActivity().startActivity(intent);
	}
}
