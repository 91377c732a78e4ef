/*
 * Shows the user's browse records as a paged list that grows on scroll and can be refreshed.
 * onCreate hands the records list to the adapter, registers this activity as the list's load-more
 * and refresh listener, then requests page 1. Each result reaches onRecordsLoaded, which appends
 * the items, advances page and updates the footer, or shows the no-data text. The refreshing and
 * loadingMore flags are set in this class before a request and cleared only through the static
 * helpers.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.adapter.BrowseRecordAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.PageInfo;
import com.software.malataedu.homeworkdog.view.AutoListView;

import java.util.ArrayList;

public class BrowseRecordActivity extends Activity implements AutoListView.OnRefreshListener, AutoListView.OnRefreshListener2, View.OnClickListener
{

    private ImageButton backButton;

    private TextView titleView;
    /**
     * The adapter reads this same list object, so new rows appear only after items are added here
     * and notifyDataSetChanged runs.
     */
    ArrayList records = new ArrayList();
    boolean loadingMore;
    BrowseRecordAdapter adapter = null;
    int total = 0;
    /**
     * Stays 0 until the first non-empty page arrives. Only while it is 0 does onRecordsLoaded
     * clear the list before adding, and resetPage sets it to 1.
     */
    int page = 0;
    boolean hasMore = true;

    AutoListView listView;
    TextView emptyView;
    boolean refreshing;

    static void resetPage(BrowseRecordActivity activity)
    {
        activity.page = 1;
    }

    static void clearRefreshing(BrowseRecordActivity activity)
    {
        activity.refreshing = false;
    }

    /**
     * While loadingMore is true, a page load is running. Clearing it here allows the next one.
     */
    static void clearLoadingMore(BrowseRecordActivity activity)
    {
        activity.loadingMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_browaerecord);
        backButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_backbar_id);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txtview_my_xxxx_title_id);
        titleView.setText(R.string.title_browse_record);
        
        emptyView = (TextView)findViewById(R.id.tv_nodata);
        adapter = new BrowseRecordAdapter(this, records);
        listView = (AutoListView)findViewById(R.id.lv_mybrowse);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(this);
        listView.setRefreshListener(this);
        
        this.loadRecords();
    }

    /**
     * 加载第一页浏览记录
     */
    private boolean loadRecords()
    {
        // Always asks for page 1 and always returns false. Both onCreate and onRefresh ignore the
        // returned value.
        HomeworkApi.getSearchHistory(this,1, new BrowseRecordLoadListener(this));
        return false;
    }

    // 把加载到的一页记录显示到列表，没有数据时显示空提示
    static void onRecordsLoaded(BrowseRecordActivity activity, PageInfo result)
    {
        // hasMore decides in onLoadMore whether another request is sent. total is the count the
        // footer compares with the adapter's row count.
        activity.hasMore = result.hasY;
        activity.total = result.height;
        if (result.items != null && result.items.size() > 0)
        {
            activity.emptyView.setVisibility(View.GONE);
            if (activity.records == null)
            {
                activity.records = new ArrayList();
            }
            else if (activity.page == 0)
            {
                // Example: at page 0 five items arrive, so the list is cleared, filled with five
                // rows and page becomes 1. A later page is appended without clearing because page
                // is no longer 0.
                activity.records.clear();
            }
            activity.records.addAll(result.items);
            activity.adapter.notifyDataSetChanged();
            // Only a non-empty reply advances the page, so an empty page leaves the value
            // unchanged.
            activity.page++;
            activity.listView.updateFooterByCount(activity.adapter.getCount(), activity.total);
            activity.listView.setFooterVisibility(View.VISIBLE);
        }
        else
        {
            // An empty page shows the no-data text only when no records are listed.
            activity.listView.setFooterVisibility(View.GONE);
            if (activity.records == null || activity.records.isEmpty())
            {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 监听下一页的执行，加载完成通知表现层调用
    @Override
    public final void onLoadMore()
    {
        if (hasMore)
        {
            loadingMore = true;
            // Sends the current page value as it is. The response goes to a separate callback
            // object rather than the first-page listener.
            HomeworkApi.getSearchHistory(this,page, new BrowseRecordCallback(this));
        }else{
            // No request is made, so the list's load-more state is ended here directly rather than
            // by a callback.
            listView.updateLastUpdateTime();
            listView.finishLoadMore();
            listView.setFooterLoading(true);
            listView.hideLoadFullText();
        }
    }

    @Override
    public final void onRefresh()
    {
        // This flag is set before the request and cleared only through clearRefreshing, so
        // refreshes cannot overlap.
        if (!refreshing)
        {
            refreshing = true;
            this.loadRecords();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.imgbtn_my_xxxx_backbar_id:
        {
            this.finish();
            break;
        }
        }
    }
}
