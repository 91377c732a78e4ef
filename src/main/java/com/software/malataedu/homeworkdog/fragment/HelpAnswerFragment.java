/*
 * Lists the user's assists in an AutoListView, filling a HelpAdapter from pages returned by
 * HomeworkApi.getUserAssists. onCreateView wires up the list and sends the first request through
 * requestData; pull-to-refresh also goes through requestData. Load-more asks for the current page
 * index with a HelpAnswerRetryCallback. applyResult merges a returned page, while the static reset
 * and finish helpers let outside callbacks rewind the page counter and clear the isRefreshing and
 * isLoadingMore flags. onPause stops and drops the adapter's player.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.adapter.HelpAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.view.AutoListView;

import java.util.ArrayList;

public class HelpAnswerFragment extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnRefreshListener2 {
	Context context;

	AutoListView listView;

	/**
	 * Shared with HelpAdapter by reference; applyResult clears it only while page is 0 and
	 * otherwise appends to it.
	 */
	ArrayList items = new ArrayList<>();

	static void resetPage(HelpAnswerFragment fragment) {
		fragment.page = 0;
	}

	static void finishRefreshing(HelpAnswerFragment fragment) {
		fragment.isRefreshing = false;
	}

	static void finishLoadingMore(HelpAnswerFragment fragment) {
		fragment.isLoadingMore = false;
	}

	public static HelpAnswerFragment newInstance() {
		HelpAnswerFragment f = new HelpAnswerFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_mypost, container,
				false);
		adapter = new HelpAdapter(getActivity(), items);
		listView = (AutoListView) rootView.findViewById(R.id.lv_mypost);
		emptyView = (TextView) rootView.findViewById(R.id.tv_nodata);
		emptyView.setText(R.string.have_no_assists);

		listView.setAdapter(adapter);
		// This fragment serves as both the load-more and the refresh listener through its two
		// interfaces.
		listView.setLoadMoreListener((AutoListView.OnRefreshListener) this);
		listView.setRefreshListener((AutoListView.OnRefreshListener2) this);
		requestData();
		return rootView;
	}

	int totalCount = 0;

	int page = 0;

	boolean hasMore = true;

	HelpAdapter adapter = null;

	/**
	 * Always asks for index 0 with empty filters and no loading dialog. applyResult replaces the
	 * list on that reply only if page is 0 at that point, which resetPage arranges.
	 */
	private boolean requestData() {
		HomeworkApi.setShowLoading(false);
		HomeworkApi.getUserAssists(getActivity(), "", "", 0,
				new HelpAnswerCallback(this));
		return false;
	}

	/** Merges a loaded page into the list, or shows the empty view when nothing came back. */
	static void applyResult(HelpAnswerFragment fragment, ResultData result) {
		// hasMore is taken from result.success and totalCount from result.pageIndex; the footer
		// compares the adapter count against that total.
		fragment.hasMore = result.success;
		fragment.totalCount = result.pageIndex;
		if (result.list != null && result.list.size() > 0) {
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.items == null) {
				fragment.items = new ArrayList<>();
			} else if (fragment.page == 0) {
				fragment.items.clear();
			}
			fragment.items.addAll(result.list);
			fragment.adapter.notifyDataSetChanged();
			// page counts the non-empty replies received: after the first one it is 1, so the next
			// onLoadMore requests index 1.
			fragment.page++;
			fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
			fragment.listView.setFooterVisibility(View.VISIBLE);
		} else {
			// An empty reply hides the footer but keeps any existing items, and shows the empty
			// view only when nothing was loaded before.
			fragment.listView.setFooterVisibility(View.GONE);
			if (fragment.items == null || fragment.items.isEmpty()) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Called when a fragment is first attached to its activity. */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	boolean isRefreshing;

	boolean isLoadingMore;

	@Override
	public final void onLoadMore() {
		// When there are no more pages, the list is told to finish loading at once and no request
		// is sent.
		if (hasMore) {
			isLoadingMore = true;
			HomeworkApi.setShowLoading(false);
			HomeworkApi.getUserAssists(getActivity(), "", "", page,
					new HelpAnswerRetryCallback(this));
		} else {
			listView.updateLastUpdateTime();
			listView.finishLoadMore();
			listView.setFooterLoading(true);
			listView.hideLoadFullText();
		}
	}

	@Override
	public final void onRefresh() {
		// Ignores a refresh while one is in progress; finishRefreshing clears the flag.
		if (!isRefreshing) {
			isRefreshing = true;
			requestData();
		}
	}

	@Override
	public void onPause() {
		// Stopping and dropping the adapter's player keeps playback from continuing while the
		// fragment is off screen.
		if (adapter.player != null) {
			adapter.player.stop();
			adapter.player = null;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the rows on return so they reflect the current items.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
