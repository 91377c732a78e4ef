/*
 * Keyword search screen. onCreate wires the input field and the clear, search and back buttons to
 * their listener classes. It also schedules the soft keyboard to open after one second. search
 * requests one page of questions for a keyword while hasNext allows, turning on the loading
 * indicator only for page 0. showResults builds the list adapter and item-click listener on first
 * use and afterwards only refreshes it.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;
import java.util.Timer;

public class VideoSearchActivity extends Activity {
	EditText searchInput;
	ListView searchList;
	String query;
	String inputText;
	TextView emptyView;
	/**
	 * Zero-based page passed to searchQuestions. Only page 0 turns on the loading indicator in
	 * search.
	 */
	int pageIndex = 0;

	/**
	 * While false, search sends no request.
	 */
	boolean hasNext = true;

	private final int pageSize = 10;

	/**
	 * Rows shown by searchAdapter. showResults does nothing while this is null or empty.
	 */
	ArrayList items = new ArrayList();
	ViewProviderAdapter searchAdapter = null;

	ImageView clearButton = null;
	ImageView searchButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videosearch_main);
		searchList = (ListView) findViewById(R.id.search_list);
		searchInput = (EditText) findViewById(R.id.search_txtview);
		emptyView = (TextView) findViewById(R.id.search_not_found);
		clearButton = (ImageView) findViewById(R.id.imgview_clear);
		searchButton = (ImageView) findViewById(R.id.imgview_search);
		clearButton.setOnClickListener(new VideoSearchClearClickListener(this));
		searchInput.addTextChangedListener(new VideoSearchTextWatcher(this));
		searchButton.setOnClickListener(new VideoSearchButtonClickListener(this));
		searchInput.setOnKeyListener(new VideoSearchKeyListener(this));
		ImageButton backbutton = (ImageButton) this
				.findViewById(R.id.imgbtn_my_xxxx_backbar_id);
		backbutton.setOnClickListener(new VideoSearchCloseClickListener(this));

		Timer timer = new Timer();
		// The task runs after 1000 ms on the Timer's own background thread, not the UI thread.
		timer.schedule(new ShowSoftInputTask(this), 1000); 
	}

	// The clear button is only shown while there is text to clear
	static void updateClearButton(VideoSearchActivity activity) {
		// inputText must be assigned before this runs; a null value throws NullPointerException.
		if (activity.inputText.length() <= 0) {
			activity.clearButton.setVisibility(View.GONE);
			activity.clearButton.setEnabled(false);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.clearButton.setEnabled(true);
		}
	}

	static void search(VideoSearchActivity activity, String keyword) {
		// The keyboard is hidden even when hasNext blocks the request.
		CommonUtils.hideSoftInput(activity);
		if (activity.hasNext) {
			if (activity.pageIndex == 0) {
				HomeworkApi.setShowLoading(true);
			}
			HomeworkApi.searchQuestions(activity, keyword, activity.pageIndex,
					new VideoSearchResultCallback(activity));
		}
	}

	static void showResults(VideoSearchActivity activity) {
		// An empty or null list leaves whatever the list view already shows.
		if (activity.items != null && activity.items.size() != 0) {
			// Adapter and item-click listener are attached only once. Later calls only notify, so
			// items must keep being the same list object.
			if (activity.searchAdapter == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				activity.searchAdapter = new ViewProviderAdapter(activity.items,
						new VideoSearchItemViewProvider(activity, inflater));
				activity.searchList.setAdapter(activity.searchAdapter);
				activity.searchList.setOnItemClickListener(new VideoSearchItemClickListener(activity));
			} else {
				activity.searchAdapter.notifyDataSetChanged();
			}
		}
	}
}
