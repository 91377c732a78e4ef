/*
 * Shows a paged, refreshable list of posts for one channel, whose title, hint and tag type come
 * from the starting intent. loadData requests a page through HomeworkApi.getPosts with
 * AfterClassResultCallback. updateList builds the list view and adapter on the first non-empty
 * data and only refreshes them afterwards. The new-post button opens PostOneActivity under request
 * code 20484, and an OK result there calls refresh to reload from page 0. Results under request
 * code 20483 patch one row's comment count in place.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RefreshListView;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

public class AfterClassActivity extends MyXXXXBaseActivity {
	private final int pageSize = 10;

	ArrayList items = null;
	RefreshListView listView = null;

	ViewProviderAdapter adapter = null;
	Context context = null;
	/**
	 * firstLoad gates loadData, and page is the page index sent to getPosts, which refresh resets
	 * to 0.
	 */
	boolean firstLoad =  true ;
	boolean loading = false;
	int page = 0;

	private int titleResId = R.string.post_hint_XXJL;
	private int hintResId = R.string.post_hint_XXJL;
	private int tagType = 2;
	private TextView newButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_afterclass);
		context = getApplicationContext();

		// 初始化标题
		Intent it = this.getIntent();
		// When the intent is null the field defaults stay, including tag type 2. A present intent
		// that lacks an extra falls back to the values given here instead.
		if (it != null) {
			titleResId = it.getIntExtra("title_string",
					R.string.post_title_XXJL);
			hintResId = it.getIntExtra("hint_text",
					R.string.post_hint_XXJL);
			tagType = it.getIntExtra("tag_type", 2);
		}
		loadData();
		TextView title = (TextView) findViewById(R.id.txtview_afterclass_title_id);
		title.setText(titleResId);

		((ImageButton) findViewById(R.id.imgbtn_afterclass_backbar_id)).setOnClickListener(this);
		newButton = (TextView) findViewById(R.id.txtview_afterclass_new_id);
		newButton.setOnClickListener(this);
		RelativeLayout advert_layout = (RelativeLayout) findViewById(R.id.advert_layout);
		advert_layout.setOnClickListener(new AfterClassOpenLinkListener(this));
		
		TextView textView = (TextView) findViewById(R.id.TextView02);
		textView.setSelected(true);
		Log.i("hd", "数据为空onCreateView");
		// The advert banner is hidden when no second config entry is loaded; otherwise its text is
		// that entry's name.
		if (CommonUtils.appConfig != null && CommonUtils.appConfig.second != null) {
			Log.i("hd", "text" + CommonUtils.appConfig.second.name);
			textView.setText(CommonUtils.appConfig.second.name);
		} else {
			advert_layout.setVisibility(View.GONE);
			Log.i("hd", "数据为空");
		}
	}
	
	@Override
	public void onClick(View view) {
		// Rapid repeat taps are dropped before the base class sees the click.
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		super.onClick(view);

		int id = view.getId();
		if (R.id.txtview_afterclass_new_id == id) {
			if (AppSettings.isVisitor()) {
				CommonUtils.showLoginRequired(this);
			} else {
				// The button is disabled until onResume, so a second tap cannot start a second
				// post screen while the first is opening.
				newButton.setClickable(false);
				Intent intent = new Intent();
				intent.putExtra("channel_id", tagType);
				intent.putExtra("hint_id", hintResId);
				intent.setClass(this, PostOneActivity.class);
				startActivityForResult(intent, 20484);
			}

		} else if (R.id.imgbtn_afterclass_backbar_id == id) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		if (null != newButton) {
			newButton.setClickable(true);
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			if (20484 == requestCode) {
				refresh();
			} else if (20483 == requestCode) {
				// The keys item and number_changed are the ones AnswerDetailActivity.finish puts.
				// A -1 or an index outside the adapter leaves the list untouched; for example,
				// item 12 with 10 rows is ignored.
				int item = data.getIntExtra("item", -1);
				if (-1 != item) {
					int number_changed = data.getIntExtra("number_changed", 0);
					if (item >= 0 && item < adapter.getCount()) {
						QuestionItem q = (QuestionItem) adapter.getItem(item);
						q.commentsCount = number_changed;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	public final void refresh() {
		// Clearing page and setting firstLoad again is what lets loadData issue a new request,
		// since loadData fetches nothing while firstLoad is false.
		page = 0;
		firstLoad = true;
		loadData();

	}

	// Sets up the list on first data, afterwards only refreshes it
	final void updateList() {
		// An empty or null result only notifies an existing adapter, so the list view stays unset
		// until a non-empty page arrives.
		if (items != null && items.size() != 0) {
			if (listView == null) {
				listView = (RefreshListView) findViewById(R.id.listview_afterclass_id);
				listView.setVisibility(View.VISIBLE);
				listView.init();
				listView.setMode(0);
				listView.setOnItemClickListener(new AfterClassItemClickListener(this));
				listView.setRefreshListener(new AfterClassRefreshListener(this));
			}
			if (adapter == null) {
				adapter = new ViewProviderAdapter(items, new AfterClassViewFactory(this));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
				// setLoadFinished is passed false on a first load and true on later pages.
				listView.setLoadFinished(!firstLoad);
			}
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Only fetches while firstLoad is true; the page sent is the current page field. loading
		// stays set until the reply, so the last row bound again asks for no second copy.
		if (firstLoad) {
			loading = true;
			CommonUtils.showToast(context, R.string.data_loading_text);
			HomeworkApi.getPosts("-time", page, tagType, new AfterClassResultCallback(this));
		}
	}

}
