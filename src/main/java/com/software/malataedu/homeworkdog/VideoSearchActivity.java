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
	EditText searchEdit;
	ListView searchList;
	String searchText;
	String searchKeyword;
	TextView notFoundView;
	int searchType = 0;

	boolean searchable = true;

	private final int pageSize = 10;

	ArrayList results = new ArrayList();
	ViewProviderAdapter searchAdapter = null;

	ImageView clearButton = null;
	ImageView searchButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videosearch_main);
		searchList = (ListView) findViewById(R.id.search_list);
		searchEdit = (EditText) findViewById(R.id.search_txtview);
		notFoundView = (TextView) findViewById(R.id.search_not_found);
		clearButton = (ImageView) findViewById(R.id.imgview_clear);
		searchButton = (ImageView) findViewById(R.id.imgview_search);
		clearButton.setOnClickListener(new VideoSearchClearClickListener(this));
		searchEdit.addTextChangedListener(new VideoSearchTextWatcher(this));
		searchButton.setOnClickListener(new VideoSearchButtonClickListener(this));
		searchEdit.setOnKeyListener(new VideoSearchKeyListener(this));
		ImageButton backbutton = (ImageButton) this
				.findViewById(R.id.imgbtn_my_xxxx_backbar_id);
		backbutton.setOnClickListener(new VideoSearchCloseClickListener(this));

		Timer timer = new Timer();
		timer.schedule(new ShowSoftInputTask(this), 1000); 
	}

	// The clear button is only shown while there is text to clear
	static void updateClearButton(VideoSearchActivity activity) {
		if (activity.searchKeyword.length() <= 0) {
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.clearButton.setEnabled(false);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.clearButton.setEnabled(true);
		}
	}

	static void search(VideoSearchActivity activity, String keyword) {
		CommonUtils.hideSoftInput(activity);
		if (activity.searchable) {
			if (activity.searchType == 0) {
				HomeworkApi.setShowLoading(true);
			}
			HomeworkApi.searchVideos(activity, keyword, activity.searchType,
					new VideoSearchResultCallback(activity));
		}
	}

	static void showResults(VideoSearchActivity activity) {
		if (activity.results != null && activity.results.size() != 0) {
			if (activity.searchAdapter == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				activity.searchAdapter = new ViewProviderAdapter(activity.results,
						new VideoSearchViewProvider(activity, inflater));
				activity.searchList.setAdapter(activity.searchAdapter);
				activity.searchList.setOnItemClickListener(new VideoSearchItemClickListener(activity));
			} else {
				activity.searchAdapter.notifyDataSetChanged();
			}
		}
	}
}
