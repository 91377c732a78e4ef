/*
 * Runs a user search for the keyword passed in the "search" extra and lists the results.
 * loadResults starts a request through HomeworkApi.searchUsers with a result callback. showResults
 * builds the list adapter once from searchData and only refreshes it on later calls.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

public class SearchListActivity extends MyXXXXBaseActivity
{
	// 内容
	ListView resultList = null;
	// 是否可以搜索
	boolean canSearch = true;
	final int pageSize = 20;
	final int maxRetry = 3;
	// 当前页号( 从0开始)
	int pageIndex = 0;
	// 搜索关键字
	String searchKeyword = null;
	// 加载的数据
	ResultData searchData = null;
	// 数据适配器
	ViewProviderAdapter resultAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxxxx);
		
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		setTitleText(R.string.question_list);
		
		Intent intent = this.getIntent();
		
		// 取得搜索关键字
		this.searchKeyword = intent.getStringExtra("search");
		
		resultList = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
		resultList.setVisibility(View.VISIBLE);
		
		this.loadResults();
	}
	
	final void loadResults()
	{
		// A request is made only while canSearch is true and the keyword is non-empty. Otherwise
		// nothing is sent.
		if (!canSearch)
		{
			return;
		}
		
		if (TextUtils.isEmpty(this.searchKeyword))
		{
			return;
		}
		
		if (0 == pageIndex)
		{
			HomeworkApi.setShowLoading(true);
		}
		else
		{
			// Pages after the first show a toast instead of the blocking loading indicator.
			HomeworkApi.setShowLoading(false);
			CommonUtils.showToast(context, R.string.data_loading_text);
		}
		
		HomeworkApi.searchUsers(this, searchKeyword, 60, maxRetry, pageIndex, new SearchListResultCallback(this));
	}
	
	// 显示搜索结果
	final void showResults()
	{
		if (searchData == null)
		{
			return;
		}
		
		// The adapter keeps the list it was built with, so later results show up only if they are
		// written into that same searchData.list object.
		if (resultAdapter == null)
		{
			resultAdapter = new ViewProviderAdapter(searchData.list, new SearchListItemFactory(this));
			resultList.setAdapter(resultAdapter);
			resultList.setOnItemClickListener(new SearchListItemClickListener(this));
		}
		else
		{
			resultAdapter.notifyDataSetChanged();
		}
		
		// The empty-result toast is checked after each refresh, not only the first.
		if (resultAdapter.getCount() == 0)
		{
			CommonUtils.showToast(context, R.string.can_not_find_data);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
