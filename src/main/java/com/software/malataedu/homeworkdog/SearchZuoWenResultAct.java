/*
 * Shows composition search results for a keyword and three filters (subject, grade, word count),
 * and lets the user narrow or extend the search. onCreate builds unflagged FlaggedText option
 * lists from string arrays, wires the views and runs the first search. Later searches from the
 * button, the Enter key, a filter pick or pull-to-refresh all go through search(), while
 * onLoadMore requests the next page with a different callback. showResults merges a page into the
 * shared results list, using pageIndex to choose between replacing and appending, and the page
 * size to set hasMore. A touch listener on the list hides the help bar on upward drags and shows
 * it again on downward ones.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkdog.adapter.FilterGridAdapter;
import com.software.malataedu.homeworkdog.adapter.ZuoWenResultAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.fragment.QuestionAskFragment;
import com.software.malataedu.homeworkdog.fragment.QuestionAskTeacherFragment;
import com.software.malataedu.homeworkdog.model.FlaggedText;
import com.software.malataedu.homeworkdog.view.AutoListView;

import java.util.ArrayList;

/**
 * 作文搜索结果界面
 */
public class SearchZuoWenResultAct extends Activity implements View.OnClickListener,
		FilterGridAdapter.FilterSelectListener, AutoListView.OnRefreshListener, AutoListView.OnRefreshListener2,
		View.OnTouchListener {
	/**
	 * Slide-in and slide-out animations for the help bar, loaded once in onCreate and reused by
	 * every toggle in onTouch.
	 */
	private Animation showAnimation, hideAnimation;
	/**
	 * Pages shown since the last reset: 0 makes the next showResults replace the list, any higher
	 * value makes it append.
	 */
	int pageIndex;
	AutoListView resultList;
	ZuoWenResultAdapter resultAdapter;
	/**
	 * hasMore gates onLoadMore. refreshing blocks a second pull-to-refresh search until
	 * clearRefreshing runs. helpVisible records the help bar's intended state, so one long drag
	 * toggles the bar once rather than on every move event.
	 */
	boolean hasMore, loadingMore, refreshing, helpVisible = true;
	/**
	 * Y position where the current drag started; each move event in onTouch is measured against
	 * it.
	 */
	float downY = 0;
	boolean touchDown = false;
	private String[] gradeNames;
	private String[] subjectNames, wordCountNames;
	/**
	 * Filter tab the panel currently belongs to: 0 subject, 1 grade, 2 word count, the same codes
	 * passed to FilterGridAdapter.setItems and received in onItemSelected.
	 */
	private int filterType;
	private ArrayList gradeItems, subjectItems, wordCountItems;
	private LinearLayout helpLayout;
	private LinearLayout filterPanel;
	 TextView emptyView;
	private EditText searchEdit;
	private String searchKeyword;
	private FilterGridAdapter filterAdapter;
	/**
	 * The same list object goes to the adapter in onCreate and again in showResults, so clearing
	 * or adding here changes what the list shows.
	 */
	ArrayList results = new ArrayList();
	private TextView subjectText;
	private TextView wordCountText;
	private TextView gradeText;
	/**
	 * Chosen filter values stay null until the user picks one, and they are sent with every search
	 * and load-more request.
	 */
	private String gradeValue;
	private String wordCountValue;
	private String subjectValue;

	/**
	 * Setting this to 0 makes the next showResults clear the old results before adding the new
	 * page.
	 */
	void resetPageIndex() {
		pageIndex = 0;
	}

	/**
	 * Clears the flag that onLoadMore sets when it starts a next-page request.
	 */
	void clearLoadingMore() {
		loadingMore = false;
	}

	/**
	 * Until this runs, onRefresh ignores further pull-to-refresh gestures.
	 */
	void clearRefreshing() {
		refreshing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_zuowen_result);
		searchKeyword = getIntent().getStringExtra("searchKey");
		gradeNames = getResources().getStringArray(R.array.zuowen_grade_name);
		subjectNames = getResources().getStringArray(R.array.zuowen_ticai);
		wordCountNames = getResources().getStringArray(R.array.zuowen_zishu);
		gradeItems = new ArrayList();
		subjectItems = new ArrayList();
		wordCountItems = new ArrayList();
		// Every option starts unflagged; the three loops differ only in their source array and
		// target list.
		for (int i = 0; i < gradeNames.length; i++) {
			FlaggedText item = new FlaggedText();
			item.text = gradeNames[i];
			item.flag = false;
			gradeItems.add(item);
		}
		for (int i = 0; i < subjectNames.length; i++) {
			FlaggedText item = new FlaggedText();
			item.text = subjectNames[i];
			item.flag = false;
			subjectItems.add(item);
		}
		for (int i = 0; i < wordCountNames.length; i++) {
			FlaggedText item = new FlaggedText();
			item.text = wordCountNames[i];
			item.flag = false;
			wordCountItems.add(item);
		}
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_in_translate);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_out_translate);
		emptyView = (TextView) findViewById(R.id.search_result_none);
		searchEdit = (EditText) findViewById(R.id.search_zuowen_edit);
		// Without a "searchKey" extra the box stays empty and the first search runs with a null
		// keyword.
		if (searchKeyword != null) {
			searchEdit.setText(searchKeyword);
		}
		findViewById(R.id.search_zuowen_button).setOnClickListener(this);
		// 初始化结果列表
		resultList = (AutoListView) findViewById(R.id.search_zuowen_result_list);
		// 绑定adapter
		resultAdapter = new ZuoWenResultAdapter(this, results);
		resultList.setAdapter(resultAdapter);
		// The footer stays hidden until showResults receives a non-empty page.
		resultList.setFooterVisibility(View.GONE);
		resultList.setLoadMoreListener(this);
		resultList.setRefreshListener(this);
		resultList.setOnTouchListener(this);
		resultList
				.setOnItemClickListener(new SearchZuoWenResultItemClickListener(
						this));
		helpLayout = (LinearLayout) findViewById(R.id.search_zuowen_help);
		findViewById(R.id.search_zuowen_ask_student).setOnClickListener(this);
		findViewById(R.id.search_zuowen_ask_teacher).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		// 初始化filter grid view
		GridView grid = (GridView) findViewById(R.id.filter_grid);
		filterAdapter = new FilterGridAdapter(this, gradeItems, this);
		grid.setAdapter(filterAdapter);
		filterPanel = (LinearLayout) findViewById(R.id.filter_grid_linear);
		filterPanel.setOnClickListener(this);
		findViewById(R.id.filter_ticai).setOnClickListener(this);
		findViewById(R.id.filter_grade).setOnClickListener(this);
		findViewById(R.id.filter_zishu).setOnClickListener(this);
		subjectText = (TextView) findViewById(R.id.filter_ticai_text);
		wordCountText = (TextView) findViewById(R.id.filter_zishu_text);
		gradeText = (TextView) findViewById(R.id.filter_grade_text);

		// The first search shows the loading indicator and applies no filters, since all three
		// filter values are still null.
		search(true);
	}

	/**
	 * Sets the loading flag right before each request. It is true for the first, button, Enter and
	 * filter searches and false for pull-to-refresh. The result is always false.
	 */
	private boolean search(boolean showLoading) {
		resultList.setFocusable(false);
		HomeworkApi.setShowLoading(showLoading);
		HomeworkApi.askQuestion(this, subjectValue, wordCountValue, gradeValue, searchKeyword, new SearchZuoWenResultLoadCallback(this));
		return false;
	}

	// 一页结果不足10条时说明没有更多数据，第一页时先清空旧结果
	void showResults(ArrayList list) {
		if (list == null) {
			return;
		}
		// hasMore is false once a page comes back shorter than the 10 the request asks for, so
		// onLoadMore stops asking the server.
		hasMore = list.size() >= 10;
		// Example: with pageIndex 0 and a page of 10, old results are cleared, 10 remain, hasMore
		// is true and pageIndex becomes 1. A following page of 4 is appended, giving 14 items,
		// hasMore false and pageIndex 2.
		if (results == null) {
			results = new ArrayList();
		} else if (pageIndex == 0) {
			results.clear();
		}
		results.addAll(list);
		resultAdapter.setItems(results);
		pageIndex++;
		Log.i("wj", "size" + results.size());
		resultList.setFooterVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// An empty page shows the "no results" view and hides the footer that was just made
		// visible.
		if (list.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			resultList.setFooterVisibility(View.GONE);
		}
	}

	@Override
	public final void onLoadMore() {
		// With hasMore false no request is sent and the load-more footer is wound down at once.
		if(hasMore){
			loadingMore = true;
			resultList.setFocusable(false);
			HomeworkApi.setShowLoading(false);
			// Uses the same keyword and filter values as search(), but no loading indicator and a
			// separate callback type.
			HomeworkApi.askQuestion(this, subjectValue, wordCountValue, gradeValue, searchKeyword, new SearchZuoWenResultRefreshCallback(this));
		}else{
			resultList.finishLoadMore();
            resultList.updateLastUpdateTime();  
            resultList.setFooterLoading(true);
            resultList.hideLoadFullText(); 
		}
		
	}
	@Override
	public final void onRefresh() {
		// The flag stops overlapping refreshes. The search runs without the loading indicator.
		if (refreshing == false) {
			refreshing = true;
			search(false);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown = true;
			downY = ev.getY();
			Log.i("onTouchListener", "downY:" + downY);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down only sets the baseline, so the first move never toggles
			// the bar.
			if (touchDown == false) {
				touchDown = true;
				downY = ev.getY();
				Log.i("onTouchListener", "downY:" + downY + " no action down");
			} else {
				float currentY = ev.getY();
				Log.i("onTouchListener", "downY:" + downY + " currentY::"
						+ currentY + " currentY - downY:"
						+ (currentY - downY));
				// The threshold is 20 pixels each way. With downY 500, a move to 470 gives -30 and
				// hides the bar. Since downY is not reset after a toggle, a later move to 525 in
				// the same drag gives +25 and shows it again.
				if (currentY - downY < -20 && helpVisible == true) {
					helpVisible = false;
					Log.i("onTouchListener", "downY:" + downY + " currentY::"
							+ currentY + " currentY - downY:"
							+ (currentY - downY) + " hide");
					// The visibility check keeps the animation from playing when the bar is
					// already in the target state.
					if(helpLayout.getVisibility() == View.VISIBLE){
						helpLayout.setVisibility(View.GONE);
						helpLayout.startAnimation(hideAnimation);
					}
					
				} else if (currentY - downY > 20 && helpVisible == false) {
					helpVisible = true;
					Log.i("onTouchListener", "downY:" + downY + " currentY::"
							+ currentY + " currentY - downY:"
							+ (currentY - downY) + " show");
					if(helpLayout.getVisibility() == View.GONE){
						helpLayout.setVisibility(View.VISIBLE);
						helpLayout.startAnimation(showAnimation);
					}
					
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touchDown = false;
			break;
		}
		// Returning false leaves the event to the list, so scrolling and item clicks still work.
		return false;
	}

	/**
	 * Position 0 highlights subject, 1 grade and 2 word count. Position 3 turns all three black
	 * after a pick.
	 */
	private void updateFilterColors(int position) {
		switch (position) {
		case 0:
			subjectText.setTextColor(getResources().getColor(R.color.green));
			wordCountText.setTextColor(getResources().getColor(R.color.black));
			gradeText.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			subjectText.setTextColor(getResources().getColor(R.color.black));
			wordCountText.setTextColor(getResources().getColor(R.color.black));
			gradeText.setTextColor(getResources().getColor(R.color.green));
			break;
		case 2:
			subjectText.setTextColor(getResources().getColor(R.color.black));
			wordCountText.setTextColor(getResources().getColor(R.color.green));
			gradeText.setTextColor(getResources().getColor(R.color.black));
			break;
		case 3:
			subjectText.setTextColor(getResources().getColor(R.color.black));
			wordCountText.setTextColor(getResources().getColor(R.color.black));
			gradeText.setTextColor(getResources().getColor(R.color.black));
			break;
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.back:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			// The keyboard is hidden using the search box's window token before the activity
			// finishes.
			finish();
			return;
		case R.id.search_zuowen_button:
			// A blank box shows a toast and sends no request.
			if (searchEdit.getText().length() == 0) {
				Toast.makeText(this, R.string.toast_search_content_is_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 搜索题目
			searchKeyword = searchEdit.getText().toString();
			search(true);
			filterPanel.setVisibility(View.GONE);
			return;
		case R.id.filter_ticai:
			// Tapping a different tab always opens the panel, and tapping the current tab again
			// toggles it. Either way, the highlight, grid items and filterType switch to the
			// tapped tab.
			if (filterType != 0) {
				filterPanel.setVisibility(View.VISIBLE);
			} else {
				if (filterPanel.getVisibility() == View.VISIBLE) {
					filterPanel.setVisibility(View.GONE);
				} else {
					filterPanel.setVisibility(View.VISIBLE);
				}
			}
			updateFilterColors(0);
			filterAdapter.setItems(subjectItems, 0);
			filterType = 0;
			return;
		case R.id.filter_grade:
			if (filterType != 1) {
				filterPanel.setVisibility(View.VISIBLE);
			} else {
				if (filterPanel.getVisibility() == View.VISIBLE) {
					filterPanel.setVisibility(View.GONE);
				} else {
					filterPanel.setVisibility(View.VISIBLE);
				}
			}
			updateFilterColors(1);
			filterAdapter.setItems(gradeItems, 1);
			filterType = 1;
			return;
		case R.id.filter_zishu:
			if (filterType != 2) {
				filterPanel.setVisibility(View.VISIBLE);
			} else {
				if (filterPanel.getVisibility() == View.VISIBLE) {
					filterPanel.setVisibility(View.GONE);
				} else {
					filterPanel.setVisibility(View.VISIBLE);
				}
			}
			updateFilterColors(2);
			filterAdapter.setItems(wordCountItems, 2);
			filterType = 2;
			return;
		case R.id.filter_grid_linear:
			filterPanel.setVisibility(View.GONE);
			return;
		case R.id.search_zuowen_ask_teacher:
			// The event is recorded before the double-click check, so taps that are ignored as
			// repeats are still counted.
			EventTracker.onEvent(this , EventTracker.EVENT_SEARCH_ASK);
			if (CommonUtils.isDoubleClick())
				return;

			Intent intent2 = new Intent(this, QuestionAskTeacherFragment.class);
			// Forwards the current keyword, which may be null, under the "search" extra.
			intent2.putExtra("search", searchKeyword);
			startActivity(intent2);
			return;
		case R.id.search_zuowen_ask_student:
			EventTracker.onEvent(this , EventTracker.EVENT_SEARCH_ASK);
			if (CommonUtils.isDoubleClick())
				return;

			Intent intent1 = new Intent(this, QuestionAskFragment.class);
			intent1.putExtra("search", searchKeyword);
			startActivity(intent1);
			return;
		}

	}

	@Override
	public final void onItemSelected(int type, String paramString) {
		// Example: a pick in the grade tab (type 1) sets gradeValue, shows the text on the grade
		// tab and reruns the search with the loading indicator. The other two filters keep their
		// values.
		filterPanel.setVisibility(View.GONE);
		updateFilterColors(3);
		switch (type) {
		case 0:
			subjectValue = paramString;
			subjectText.setText(paramString);
			break;
		case 1:
			gradeValue = paramString;
			gradeText.setText(paramString);
			break;
		case 2:
			wordCountValue = paramString;
			wordCountText.setText(paramString);
			break;
		}
		search(true);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {

		// Both the press and the release of Enter are consumed by returning true, so Enter never
		// reaches the search box or other views. The keyboard is hidden on both events.
		if (ev.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// 隐藏输入键盘
			InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			if (manager.isActive()) {
				// The search field's window token is used, so this works even when no view has focus.
				manager.hideSoftInputFromWindow(searchEdit
						.getWindowToken(), 0);
			}
			// This does the same empty check as the search button, so a blank keyword never starts
			// a request. Only the key's release searches, so one press searches once.
			if (ev.getAction() == KeyEvent.ACTION_UP && searchEdit.getText().length() == 0) {
				Toast.makeText(this, R.string.toast_search_content_is_null,
						Toast.LENGTH_SHORT).show();
			} else if (ev.getAction() == KeyEvent.ACTION_UP) {
				// 搜索题目
				searchKeyword = searchEdit.getText().toString();
				search(true);
				filterPanel.setVisibility(View.GONE);
			}
			return true;
		}
		return super.dispatchKeyEvent(ev);
	}

	
}
