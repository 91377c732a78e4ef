/*
 * Shows a paged ranking fetched by HomeworkApi.getRank with the "praises" key in an AutoListView,
 * plus the user's own rank and like count in a bottom bar that slides away on an upward drag and
 * back on a downward drag. onCreateView wires the list, adapter and touch listener, then requests
 * page 0. A pull-to-refresh requests page 0 again, and a load-more requests the page at pageIndex.
 * The package-level statics take the fragment as an argument: applyRankResult fills the shared
 * items list and advances pageIndex, and the others reset pageIndex or clear the refreshing and
 * loading flags.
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

/**
 * 点赞排行榜
 */
public class RankZanFragment extends Fragment implements View.OnTouchListener,com.software.malataedu.homeworkdog.view.AutoListView.OnRefreshListener, com.software.malataedu.homeworkdog.view.AutoListView.OnRefreshListener2 {

    /**
     * Set from result.pageIndex in applyRankResult and passed, with the item count, to
     * updateFooterByCount.
     */
    int totalPages = 0;
    /**
     * Index of the next page to request. While it is 0, the next applyRankResult replaces the list
     * instead of appending to it, and each non-empty result increments it.
     */
    int pageIndex = 0;
    /**
     * Taken from result.success; when false, onLoadMore sends no request and only closes the
     * footer's load-more state.
     */
    boolean hasNext = true;
    /**
     * Guards onRefresh so a second pull while one is pending sends no extra request; only
     * clearRefreshing sets it back to false.
     */
    boolean refreshing;
    boolean loading;
    /**
     * Given to RankingListAdapter in onCreateView; applyRankResult changes it in place and then
     * notifies the adapter.
     */
    ArrayList items = new ArrayList();
    com.software.malataedu.homeworkdog.view.AutoListView listView;
    RankingListAdapter adapter = null;
    TextView emptyView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private LinearLayout bottomBar;
    /**
     * The bar state the swipe logic last chose, so one drag toggles the bar once rather than on
     * every move event.
     */
    boolean barVisible = true;
    /**
     * Y of the point where the current gesture started; swipe distance is measured from it for the
     * whole drag.
     */
    float downY = 0;
    /**
     * True from the first DOWN or MOVE of a gesture until ACTION_UP.
     */
    boolean touching = false;
    TextView answerText;
    TextView myRankText;

    public RankZanFragment() {
    }

    /**
     * Resetting to 0 makes the next applyRankResult clear items before adding, so that result
     * replaces the list.
     */
    static void resetPageIndex(RankZanFragment fragment) {
        fragment.pageIndex = 0;
    }

    static void clearLoading(RankZanFragment fragment) {
        fragment.loading = false;
    }

    static void clearRefreshing(RankZanFragment fragment) {
        fragment.refreshing = false;
    }

    /**
     * No arguments are stored; all state is built in onCreateView.
     */
    public static RankZanFragment newInstance() {
        RankZanFragment fragment = new RankZanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_zan, container, false);
        // Both animations are loaded once and reused by onTouch for every show and hide of
        // bottomBar.
        showAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.bottom_in_translate);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.bottom_out_translate);

        // The adapter is created before the list view is found and is given this.items, the list
        // that applyRankResult later fills.
        adapter = new RankingListAdapter(getActivity(), this.items, new ZanRankUserClickListener(this));
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        emptyView.setText(R.string.have_no_comments);

        listView = (com.software.malataedu.homeworkdog.view.AutoListView) view.findViewById(R.id.lv_rank_zan);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        emptyView.setText(R.string.have_no_comments);
        answerText = (TextView) view.findViewById(R.id.lv_rank_zan_answer);
        myRankText = (TextView) view.findViewById(R.id.lv_rank_zan_my_rank);
        bottomBar = (LinearLayout) view.findViewById(R.id.lv_rank_zan_linear);


        listView.setAdapter(adapter);
        // The casts choose which of the two implemented listener interfaces each setter receives.
        listView.setLoadMoreListener((com.software.malataedu.homeworkdog.view.AutoListView.OnRefreshListener) this);
        listView.setRefreshListener((com.software.malataedu.homeworkdog.view.AutoListView.OnRefreshListener2) this);

        // Touch events go to onTouch, which returns false so the list still scrolls normally.
        listView.setOnTouchListener(this);

        // The first page is requested as soon as the view exists.
        loadPraises();
        return view;
    }

    @Override
    public final void onRefresh() {
        Log.i("wj", hasNext + ">>>>>>>>>>>mHasNext" + ":onRefresh");
        if (!refreshing) {
            // reload
            refreshing = true;
            loadPraises();
        }
    }

    @Override
    public final void onLoadMore() {
        Log.i("wj", hasNext + ">>>>>>>>>>>mHasNext" + ":onLoad");
        // Requests the page at pageIndex; loading is raised here and is cleared only through
        // clearLoading.
        if (hasNext) {

            // load more
            loading = true;
            HomeworkApi.setShowLoading(false);
            HomeworkApi.getRank(getActivity(), "praises", pageIndex, new ZanRankPageLoadCallback(this));

        } else {

            // With no further pages, the footer's load-more state is ended without a request.
            listView.updateLastUpdateTime();
            listView.finishLoadMore();
            listView.setFooterLoading(true);
            listView.hideLoadFullText();
        }
    }

    private boolean loadPraises() {
        // load first page
        HomeworkApi.setShowLoading(false);
        // Always page 0, whatever pageIndex is; whether the result replaces or extends items
        // depends on pageIndex when applyRankResult runs.
        HomeworkApi.getRank(getActivity(), "praises", 0, new ZanRankLoadCallback(this));
        return false;
    }

    // 显示排名结果并追加列表数据
    static void applyRankResult(RankZanFragment fragment, ResultData result) {
        // result.message is shown as the user's rank and result.code as the like count.
        fragment.myRankText.setText("我的排名：" + result.message);
        fragment.answerText.setText("我的赞：" + result.code);
        fragment.hasNext = result.success;
        fragment.totalPages = result.pageIndex;
        // A null or empty list hides the footer and shows the empty text, but leaves items,
        // pageIndex and the adapter unchanged.
        if (result.list != null && result.list.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.items == null) {
                fragment.items = new ArrayList();
            } else if (fragment.pageIndex == 0) {
                fragment.items.clear();
            }
            fragment.items.addAll(result.list);
            fragment.adapter.notifyDataSetChanged();
            // pageIndex advances only on a non-empty page, so an empty response never skips a page
            // number.
            fragment.pageIndex++;
            // The footer uses the places loaded and the server total to decide whether more can
            // load.
            fragment.listView.updateFooterByCount(fragment.items.size(), fragment.totalPages);
            fragment.listView.setFooterVisibility(View.VISIBLE);
        } else {
            fragment.listView.setFooterVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    //监测用户上下滑动显示隐藏
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downY = motionEvent.getY();

                Log.i("onTouchListener", "downY:" + downY);
                break;

            case MotionEvent.ACTION_MOVE:

                // A MOVE with no recorded start begins a gesture here instead of toggling the bar.
                if (!touching) {
                    touching = true;
                    downY = motionEvent.getY();

                    Log.i("onTouchListener", "downY:" + downY + " no action down");
                } else {

                    float currentY = motionEvent.getY();

                    Log.i("onTouchListener", "downY:" + downY + " currentY::" + currentY + " currentY - downY:" + (currentY - downY));
                    // Example: downY 500 and currentY 470 give -30, below -20, so a visible bar
                    // hides. Moving back to 530 gives +30 and shows it again. Drifts within 20
                    // pixels do nothing.
                    if (currentY - downY < -20 && barVisible) {

                        barVisible = false;

                        Log.i("onTouchListener", "downY:" + downY + " currentY::" + currentY + " currentY - downY:" + (currentY - downY) + " hide");

                        // 隐藏
                        if (bottomBar.getVisibility() == View.VISIBLE) {
                            bottomBar.setVisibility(View.GONE);
                            bottomBar.startAnimation(hideAnimation);
                        }
                    } else if (currentY - downY > 20 && !barVisible) {

                        barVisible = true;
                        Log.i("onTouchListener", "downY:" + downY + " currentY::" + currentY + " currentY - downY:" + (currentY - downY) + " show");
                        // 显示
                        if (bottomBar.getVisibility() == View.GONE) {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBar.startAnimation(showAnimation);
                        }
                    }
                }


                break;

            case MotionEvent.ACTION_UP:
                // Only ACTION_UP ends the gesture; every other action falls through to default.
                touching = false;

                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the list keeps its own scrolling and
        // refresh handling.
        return false;
    }
}
