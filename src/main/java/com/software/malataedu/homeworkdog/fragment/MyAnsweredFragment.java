/*
 * Lists the user's answers in an AutoListView with pull-to-refresh and load-more. onCreateView
 * builds an AnswerListAdapter2 over answers and fetches page 0, and onRefresh repeats that fetch
 * while no refresh is pending. onLoadMore requests pageIndex while hasMore is set. Each result is
 * passed to showResult, which owns all changes to answers, pageIndex, the footer and the empty
 * text. Callbacks use the package-private helpers to reset paging and to clear the loading and
 * loadingMore flags.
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
import com.software.malataedu.homeworkdog.adapter.AnswerListAdapter2;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.view.AutoListView;

import java.util.ArrayList;

public class MyAnsweredFragment extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnRefreshListener2
{
    Context context;
    AutoListView listView;
    ArrayList answers = new ArrayList();
    AnswerListAdapter2 adapter = null;
    TextView emptyView;
    int totalCount = 0;
    /**
     * Next page number for load-more. It is raised only by showResult, by one for each non-empty
     * page, and a value of 0 means the next non-empty result replaces the list.
     */
    int pageIndex = 0;
    boolean hasMore = true;
    boolean loading;
    boolean loadingMore;
    
    /**
     * After this, the next non-empty result clears answers before adding rows, so page 0 data is
     * not appended after older pages.
     */
    void resetPaging()
    {
        pageIndex = 0;
    }
    
    void finishRefreshing()
    {
        loading = false;
    }
    
    void finishLoadingMore()
    {
        loadingMore = false;
    }
    
    public static MyAnsweredFragment newInstance()
    {
        MyAnsweredFragment fragment = new MyAnsweredFragment();
        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mypost, container, false);
        
        adapter = new AnswerListAdapter2(getActivity(), answers);
        listView = (AutoListView) view.findViewById(R.id.lv_mypost);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        emptyView.setText(R.string.have_no_answers);
        listView.setAdapter(adapter);
        
        listView.setLoadMoreListener((AutoListView.OnRefreshListener) this);
        listView.setRefreshListener((AutoListView.OnRefreshListener2) this);
        
        fetchData();
        
        return view;
    }
    
    private boolean fetchData()
    {
        // Hides the shared loading indicator, then always requests page 0 with both string filters
        // empty; pageIndex is left as it is.
        HomeworkApi.setShowLoading(false);
        HomeworkApi.getUserAnswers(getActivity(), "", "", 0, new MyAnsweredCallback(this));
        return false;
    }
    
    // Merges a loaded page into the list and updates the empty view and footer
    static void showResult(MyAnsweredFragment fragment, ResultData result)
    {
        // hasMore is copied from result.success, and totalCount from result.pageIndex. The footer
        // uses totalCount below, and onLoadMore reads hasMore.
        fragment.hasMore = result.success;
        fragment.totalCount = result.pageIndex;
        // Example: with pageIndex 2 and 15 rows already shown, a page of 5 rows is appended,
        // giving 20 rows, and pageIndex becomes 3.
        if (result.list != null && result.list.size() > 0)
        {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.answers == null)
            {
                fragment.answers = new ArrayList();
            }
            else if (fragment.pageIndex == 0)
            {
                fragment.answers.clear();
            }
            fragment.answers.addAll(result.list);
            fragment.adapter.notifyDataSetChanged();
            fragment.pageIndex++;
            fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
            fragment.listView.setFooterVisibility(View.VISIBLE);
        }
        else
        {
            // Unlike the code above, this branch for an empty or null page still notifies the
            // adapter, so the rows are redrawn from the unchanged list before the footer is
            // hidden.
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setFooterVisibility(View.GONE);
            // The empty text is shown only when no rows remain from earlier pages.
            if (fragment.answers == null || fragment.answers.isEmpty())
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = activity;
    }
    
    @Override
    public final void onLoadMore()
    {
        // loadingMore is raised before the request; finishLoadingMore lowers it. With hasMore
        // false, the footer is reset instead and no request is made.
        if (hasMore)
        {
            loadingMore = true;
            HomeworkApi.setShowLoading(false);
            HomeworkApi.getUserAnswers(getActivity(), "", "", pageIndex, new MyAnsweredPageCallback(this));
        }
        else
        {
            listView.updateLastUpdateTime();
            listView.finishLoadMore();
            listView.setFooterLoading(true);
            listView.hideLoadFullText();
        }
    }
    
    @Override
    public final void onRefresh()
    {
        // The loading flag blocks overlapping refreshes until a callback clears it through
        // finishRefreshing.
        if (!loading)
        {
            loading = true;
            fetchData();
        }
    }
    
    /**
     * The adapter is null until onCreateView runs, so the check covers a resume before the view
     * exists.
     */
    public void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
