/*
 * Shows the user's balance, a line chart of the latest wealth records and a list of trade records.
 * onAttach keeps the activity as context, and onCreate creates the list adapter and sets up the
 * chart renderer once. onCreateView shows the cached balance and starts two requests: the chart
 * data, and page 1 of the trade records. Through those callbacks's classes, fragment state such as
 * wealthData, records, page and hasMore are filled in. showChart turns wealthData into an
 * achartengine view, and loadMore asks for page + 1 while hasMore is true.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.malataedu.pulltorefresh.library.PullToRefreshScrollView;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.PageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public class MyWealthFragment extends Fragment implements View.OnClickListener{
	private TextView balanceText;
	Context context;
	Activity activity;
	PullToRefreshScrollView refreshScrollView;
	ListView listView;
	StatisticsAdapter adapter;
	/**
	 * loadMore requests page + 1 and does not change this value itself.
	 */
	int page;
	/**
	 * While false, loadMore only shows a toast and ends the refresh.
	 */
	boolean hasMore;
	LinearLayout chartContainer;
	/**
	 * showChart reads its items and hides the chart area when they are null or empty.
	 */
	PageData wealthData;
	
	/**
	 * Backs StatisticsAdapter, so its size is the row count of the list.
	 */
	List<PageData.WealthRecord> records = new ArrayList<PageData.WealthRecord>();
	
	/**
	 * Set up once in onCreate and reused by every showChart call, while showChart builds a new
	 * dataset each time.
	 */
	org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
	org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
	GraphicalView chartView;
	
	public static MyWealthFragment newInstance(String type) {
		MyWealthFragment f = new MyWealthFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);

		activity = attachedActivity;
		context = attachedActivity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any view exists so that onCreateView can attach it to the ListView at
		// once.
		adapter = new StatisticsAdapter();
		
		// A single series renderer is registered here, and showChart adds a single series, so the
		// count check there passes.
		org.achartengine.renderer.XYSeriesRenderer r2 = new org.achartengine.renderer.XYSeriesRenderer();
		r2.a(Color.rgb(255, 186, 0));
		r2.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		r2.l();
		r2.h();
		r2.b(CommonUtils.dpToPx(13));
		r2.a(CommonUtils.dpToPx(13));
		r2.n();
		r2.b((int)CommonUtils.dpToPx(7));
		renderer.addSeriesRenderer(r2);
		
		renderer.g();
		renderer.e();
		renderer.W();
		renderer.a(CommonUtils.dpToPx(16));
		renderer.b(CommonUtils.dpToPx(10));
		// Margin values are given in dp and converted to pixels.
		int[] margins = {0, (int)CommonUtils.dpToPx(20), (int)CommonUtils.dpToPx(10), 0};
		renderer.setMargins(margins);
		renderer.l(Color.WHITE);
		renderer.H();
		renderer.d(CommonUtils.dpToPx(6));
		renderer.a(getResources().getString(R.string.wealth_diagram));
		renderer.b("日期");
		renderer.c("达豆");
		renderer.X();
		renderer.Y();
		renderer.Z();
		renderer.ag();
		renderer.ab();
		renderer.q(Color.rgb(70, 70, 70));
		renderer.r(Color.rgb(70, 70, 70));
		renderer.r();
		renderer.m();
		renderer.R();
		renderer.v();
	}
	
	/**
	 * Starts from 0, so an empty list or one with only negative indexes gives 0. For indexes 5, -3
	 * and 12 it returns 12, and showChart passes 12 * 1.5 = 18.0 to the renderer.
	 */
	private static int maxValue(List records) {
		int max = 0;
		Iterator<PageData.WealthRecord> iterator = records.iterator();
		while(iterator.hasNext()) {
			PageData.WealthRecord r = iterator.next();
			if (r.getIndex() > max)  max = r.getIndex();
		}
		return max;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_wealth, container, false);

		refreshScrollView = (PullToRefreshScrollView)v.findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshScrollView.prepareRefresh();
		refreshScrollView.setOnRefreshListener(new MyWealthRefreshListener(this));
		
		balanceText = (TextView)v.findViewById(R.id.textview_balance);
		// The balance comes from the cached current user when the view is created and is not
		// refreshed in this class.
		balanceText.setText(AppSettings.currentUser.dadou+"");
		
		chartContainer = (LinearLayout)v.findViewById(R.id.linearlayout_chart);
		
		listView = (ListView)v.findViewById(R.id.listview);
		listView.setFocusable(false);
		listView.setAdapter(adapter);
		
		// Both requests start each time the view is created, one for the chart and one for the
		// first page of records.
		HomeworkApi.getDadouChart(activity, AppSettings.getUserUUId(), new MyWealthInfoCallback(this));
		HomeworkApi.getTradeRecords(activity, AppSettings.getUserUUId(), 1, new MyWealthMoreCallback(this));
		return v;
	}

	static void showChart(MyWealthFragment fragment) {
		if (fragment.wealthData != null && fragment.wealthData.getItems() != null && fragment.wealthData.getItems().size() != 0) {
			org.achartengine.model.XYSeries series = new org.achartengine.model.XYSeries("value");
			// Only the first five records are charted, oldest first
			List list;
			// subList returns a view of the list, so reversing it reorders the first five items of
			// wealthData itself; a second call would flip them back.
			if (fragment.wealthData.getItems().size() > 5) {
				list = fragment.wealthData.getItems().subList(0, 5);
			} else {
				list = fragment.wealthData.getItems();
			}
			if (list != null && list.size() != 0) {
				Collections.reverse(list);
				for (int i = 0; i < list.size(); i++) {
					PageData.WealthRecord record = (PageData.WealthRecord) list.get(i);
					// Points go at x = 2, 4, 6, 8, 10 for i = 0 to 4. Each label is the first ten
					// characters of getLabel(), so a shorter label makes substring throw.
					series.add((i + 1) * 2, record.getIndex());
					fragment.renderer.a((i + 1) * 2, record.getLabel().substring(0, 10));
				}
				fragment.renderer.J();
				fragment.renderer.F();
				fragment.renderer.aj();
				fragment.renderer.a((double) (maxValue(list) * 1.5F));
				// Each call adds another GraphicalView to chartContainer.
				fragment.dataset = new org.achartengine.model.XYMultipleSeriesDataset();
				fragment.dataset.addSeries(series);
				if (fragment.dataset == null || fragment.renderer == null || fragment.dataset.a() != fragment.renderer.c()) {
					throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
				}
				org.achartengine.a.c chart = new org.achartengine.a.c(fragment.dataset, fragment.renderer);
				fragment.chartView = new GraphicalView(fragment.context, chart);
				fragment.chartContainer.addView(fragment.chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		} else {
			fragment.chartContainer.setVisibility(View.GONE);
		}
	}

	static void loadMore(MyWealthFragment fragment) {
		if (fragment.hasMore) {
			// MyWealthPageCallback handles the next page.
			HomeworkApi.getTradeRecords(fragment.activity, AppSettings.getUserUUId(), fragment.page + 1, new MyWealthPageCallback(fragment));
		} else {
			CommonUtils.showToast(fragment.context, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u5566\uff01");
			// Ends the pull-to-refresh indicator when there is nothing more to load.
			fragment.refreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	
	/**
	 * getItem and getItemId return fixed values, so rows read records directly by position.
	 * getView ignores convertView and inflates a new row on every call.
	 */
	final class StatisticsAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return records.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			
			View v = LayoutInflater.from(context).inflate(R.layout.layout_dadou_statistics_item, null);

			TextView dateAndReasonText = (TextView)v.findViewById(R.id.textview_date_and_reason);
			TextView valueText = (TextView)v.findViewById(R.id.textview_value);
			
			PageData.WealthRecord record = records.get(position);
			dateAndReasonText.setText(record.getLabel().substring(0, 10)+" | "+record.getUrl());
			
			// A positive index gets a "+" prefix, so 5 shows as "+5", -3 as "-3" and 0 as "0".
			if (record.getIndex() > 0) {
				valueText.setText("+"+record.getIndex());
			} else {
				valueText.setText(record.getIndex()+"");
			}
			
			return v;
		}
	}
	
	/**
	 * Measures every row with unspecified constraints and sets the list's height to the sum of the
	 * row heights plus the dividers between them. For three 40px rows with 1px dividers this gives
	 * 120 + 2 = 122.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) return;

		int height = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			height += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
