/*
 * Shows the "answers" ranking as a paged list from HomeworkApi.getRank, with a header showing the
 * user's own rank and answer count. loadData requests page 0 and onLoadMore requests the current
 * pageIndex, each with its own callback object. showRankResult applies a result: rows are replaced
 * when pageIndex is 0 and appended otherwise. The loading and refreshing flags are set here and
 * cleared only through finishLoading and finishRefreshing. Dragging the list upward hides the
 * header, and dragging it downward shows it again.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.RankingListAdapter;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.view.AutoListView;

import java.util.ArrayList;

public class RankHuiDaFragment extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnRefreshListener2, View.OnTouchListener {

	/**
	 * Set when a next-page request starts and cleared only by finishLoading; no code in this class
	 * reads it.
	 */
	boolean loading;
	/**
	 * Keeps onRefresh from starting a second request; it stays set until finishRefreshing clears
	 * it.
	 */
	boolean refreshing;

	AutoListView listView = null;
	TextView noDataText = null;

	/**
	 * Taken from result.pageIndex on each non-empty result and given to the footer together with
	 * the row count.
	 */
	int pageCount = 0;
	/**
	 * The page that onLoadMore requests next. While it is 0, the next non-empty result replaces
	 * the rows.
	 */
	int pageIndex = 0;
	/**
	 * Copied from result.success. When it is false, onLoadMore sends no request.
	 */
	boolean hasMore = true;
	/**
	 * The adapter holds this same list, so rows are changed in place and then signalled with
	 * notifyDataSetChanged.
	 */
	ArrayList dataList = new ArrayList();
	RankingListAdapter adapter = null;
	/**
	 * 回答数和排名布局
	 */
	private LinearLayout answerLayout;
	TextView myAnswerText;
	TextView myRankText;
	private Animation showAnimation;
	private Animation hideAnimation;

	/**
	 * 当前布局的状态
	 */
	boolean layoutVisible = true;

	/***
	 * 按下时的Y坐标
	 */
	float downY = 0;
	/**
	 * True from a down event, or from a first move seen without one, until the up event.
	 */
	boolean touchDown = false;

	public RankHuiDaFragment() {
	}

	/**
	 * Resets paging so the next showRankResult clears the old rows before adding new ones.
	 */
	static void resetPageIndex(RankHuiDaFragment fragment) {
		fragment.pageIndex = 0;
	}

	static void finishLoading(RankHuiDaFragment fragment) {
		fragment.loading = false;
	}

	static void finishRefreshing(RankHuiDaFragment fragment) {
		fragment.refreshing = false;
	}

	public static RankHuiDaFragment newInstance() {
		RankHuiDaFragment fragment = new RankHuiDaFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentRoot = inflater.inflate(R.layout.fragment_rank_huida,
				container, false);

		showAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bottom_in_translate);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bottom_out_translate);

		adapter = new RankingListAdapter(getActivity(), dataList,
				new HuiDaRankUserClickListener(this));

		listView = (AutoListView) fragmentRoot.findViewById(R.id.lv_rank_huida);
		noDataText = (TextView) fragmentRoot.findViewById(R.id.tv_nodata);
		noDataText.setText(R.string.have_no_comments);
		answerLayout = (LinearLayout) fragmentRoot
				.findViewById(R.id.answer_linear);
		myAnswerText = (TextView) fragmentRoot
				.findViewById(R.id.lv_rank_huida_answer);
		myRankText = (TextView) fragmentRoot
				.findViewById(R.id.lv_rank_huida_my_rank);

		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setLoadMoreListener(this);
		listView.setOnTouchListener(this);
		// The first fetch starts here, so each recreation of the view requests page 0 again.
		loadData();

		return fragmentRoot;
	}

	@Override
	public final void onRefresh() {
		// A refresh requested while another is still pending is ignored.
		if (refreshing == false) {
			refreshing = true;
			loadData();
		}
	}

	@Override
	public final void onLoadMore() {
		if (hasMore) {
			loading = true;

			HomeworkApi.setShowLoading(false);
			HomeworkApi.getRank(getActivity(), "answers", pageIndex,
					new HuiDaRankPageLoadCallback(this));
		} else {
			// With no pages left, nothing is requested: the load-more state ends at once and the
			// footer is updated.
			listView.updateLastUpdateTime();
			listView.finishLoadMore();

			listView.setFooterLoading(true);
			listView.hideLoadFullText();
		}
	}

	private boolean loadData() {
		// The flag lives on HomeworkApi, not on the request, so it is set again before each call.
		HomeworkApi.setShowLoading(false);
		// Always requests page 0 without touching pageIndex, so replacing the rows relies on
		// resetPageIndex having run.
		HomeworkApi.getRank(this.getActivity(), "answers", 0,
				new HuiDaRankLoadCallback(this));

		return false;
	}

	/**
	 * The header uses result.message for the rank and result.code for the answer count. For
	 * example, at pageIndex 0 a result with 8 rows clears the list, adds 8 rows and sets pageIndex
	 * to 1; a following page with 8 rows brings the list to 16 and sets pageIndex to 2. An empty
	 * or null list hides the footer and shows the no-data text, and leaves the rows and pageIndex
	 * as they were.
	 */
	static void showRankResult(RankHuiDaFragment fragment, ResultData result) {
		fragment.myRankText.setText("\u6211\u7684\u6392\u540d\uff1a" + result.message);
		fragment.myAnswerText.setText("\u6211\u7684\u56de\u7b54\uff1a" + result.code);
		fragment.hasMore = result.success;
		fragment.pageCount = result.pageIndex;
		if (result.list != null && result.list.size() > 0) {
			fragment.noDataText.setVisibility(View.GONE);
			if (fragment.dataList == null) {
				fragment.dataList = new ArrayList();
			} else if (fragment.pageIndex == 0) {
				fragment.dataList.clear();
			}
			fragment.dataList.addAll(result.list);
			fragment.adapter.notifyDataSetChanged();
			fragment.pageIndex++;
			fragment.listView.updateFooterByCount(fragment.dataList.size(), fragment.pageCount);
			fragment.listView.setFooterVisibility(View.VISIBLE);
		} else {
			fragment.listView.setFooterVisibility(View.GONE);
			fragment.noDataText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns false, so the list keeps handling the events and scrolling. For example, a down
		// at y=200 and a move to y=170 give -30, below -20, so a visible header is hidden; a later
		// move to y=225 gives +25 and shows it. layoutVisible lets each direction act only once
		// until the other one fires.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/**
			 * 记录按下时候的坐标
			 */
			touchDown = true;
			downY = event.getY();
			Log.i("onTouchListener", "downY:" + downY);
			break;
		case MotionEvent.ACTION_UP:
			touchDown = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down uses its own position as the start point.
			if (!touchDown) {
				touchDown = true;
				downY = event.getY();
				Log.i("onTouchListener", "downY:" + downY + " no action down");
			} else {
				float currentY = event.getY();
				Log.i("onTouchListener", "downY:" + downY + " currentY::"
						+ currentY + " currentY - downY:" + (currentY - downY));
				/**
				 * 上滑超过20且布局可见时隐藏布局，下滑超过20且布局隐藏时显示布局
				 */
				if ((currentY - downY) < -20 && layoutVisible) {
					layoutVisible = false;
					Log.i("onTouchListener", "downY:" + downY + " currentY::"
							+ currentY + " currentY - downY:"
							+ (currentY - downY) + " hide");
					// The animation runs only when the visibility really changes.
					if (answerLayout.getVisibility() == View.VISIBLE) {
						answerLayout.setVisibility(View.GONE);
						answerLayout.startAnimation(hideAnimation);
					}
				} else if ((currentY - downY) > 20 && !layoutVisible) {
					layoutVisible = true;
					Log.i("onTouchListener", "downY:" + downY + " currentY::"
							+ currentY + " currentY - downY:"
							+ (currentY - downY) + " show");
					if (answerLayout.getVisibility() == View.GONE) {
						answerLayout.setVisibility(View.VISIBLE);
						answerLayout.startAnimation(showAnimation);
					}
				}
			}
			break;

		default:
			break;
		}
		return false;
	}

}
