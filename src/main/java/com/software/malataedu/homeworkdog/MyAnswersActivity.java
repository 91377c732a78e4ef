/*
 * Shows the user's answers as a paged list sorted by "-time", or their comments when the launching
 * intent passes url_type 5. The intent can also replace the title and empty-list text resources.
 * loadData requests the current page through HomeworkApi with apiCallback. The static onDataLoaded
 * and onLoadFailed take the activity as a parameter, add the results, redraw the list and advance
 * page. onActivityResult updates the reply or comment count of one row when a detail screen
 * returns, without reloading.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

// 我的回答界面
public class MyAnswersActivity extends MyXXXXBaseActivity {
	private final int pageSize = 10;
	int page = 0;
	/**
	 * Gates loadData. onDataLoaded sets it from result.success, so a response with success false
	 * stops further page requests, and nothing in this class sets it back to true.
	 */
	boolean hasMore = true;

	/**
	 * Created on the first non-null result list and only appended to after that, so the adapter
	 * built on it in updateList is created only once.
	 */
	ArrayList answers = null;

	ViewProviderAdapter adapter = null;

	private ListView listView = null;
	private int titleRes = R.string.wodehuida_text;
	private int noInfoRes = R.string.have_no_answers;
	int urlType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myxxxx);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);

		Intent intent = getIntent();
		if (intent != null) {
			titleRes = intent.getIntExtra("title_string", R.string.wodehuida_text);
			noInfoRes = intent.getIntExtra("noinfo_string", R.string.have_no_answers);
			urlType = intent.getIntExtra("url_type", 0);
		}
		setTitleText(titleRes);

		((ImageView)findViewById(R.id.imgview_my_xxxx_no_info_id)).setVisibility(View.GONE);
		// The no-info image is hidden before the first request starts.
		loadData();
	}

	// 加载成功: 追加数据, 刷新列表并翻页
	static void onDataLoaded(MyAnswersActivity activity, ResultData result) {
		activity.hasMore = result.success;
		if (result.list != null) {
			if (activity.answers == null) {
				activity.answers = new ArrayList();
			}
			activity.answers.addAll(result.list);
		}
		activity.updateList(true);
		// page advances only on a successful load, so after a failure the next loadData call asks
		// for the same page again.
		activity.page++;
	}

	private void showNoInfo(int resId) {
		RelativeLayout layNoInfo = (RelativeLayout)findViewById(R.id.layout_my_xxxx_no_info_id);
		// -1 is a sentinel that hides the empty-state layout; any other value is a string resource
		// shown in it. Visibility is written only when it actually changes.
		if (-1 == resId) {
			if (View.GONE != layNoInfo.getVisibility()) {
				layNoInfo.setVisibility(View.GONE);
			}
		} else {
			if (layNoInfo.getVisibility() != View.VISIBLE) {
				layNoInfo.setVisibility(View.VISIBLE);
			}
			TextView txtNoInfo = (TextView)findViewById(R.id.txtview_my_xxxx_no_info_id);
			txtNoInfo.setText(resId);
		}
	}

	// 加载失败
	static void onLoadFailed(MyAnswersActivity activity) {
		activity.updateList(false);
	}

	/**
	 * Example: a first success with 10 items finds the list view once, attaches the click listener
	 * and creates the adapter. A second success adding 10 more only calls notifyDataSetChanged. A
	 * failure hides the empty-state panel and leaves any rows already shown.
	 */
	private void updateList(boolean bUpdateSuc) {
		if (!bUpdateSuc) {
			showNoInfo(-1);
		} else if (null == answers || 0 == answers.size()) {
			// 0条数据
			showNoInfo(noInfoRes);
		} else {
			showNoInfo(-1);

			if (null == listView) {
				listView = (ListView)findViewById(R.id.listview_my_xxxx_content_id);
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new AnswersItemClickListener(this));
			}

			if (null == adapter) {
				adapter = new ViewProviderAdapter(answers, new AnswersItemCallback(this));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void loadData() {
		if (hasMore) {
			// The first page shows the API's loading indicator; later pages turn it off and show a
			// toast instead.
			if (0 == page) {
				HomeworkApi.setShowLoading(true);
			} else {
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToast(context, R.string.data_loading_text);
			}
			if (5 == urlType) {
				HomeworkApi.getUserComments(this, "-time", page, apiCallback);
			} else {
				HomeworkApi.getUserAnswers(this, "", "-time", page, apiCallback);
			}
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so apiCallback is already set
	 * when onCreate calls loadData.
	 */
	Callbacks.ResultCallback resultCallback = new AnswersResultCallback(this);
	public HomeworkApi.ApiCallback apiCallback = new AnswersApiCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only for RESULT_OK. item is the adapter position passed back, and -1
		// means no row.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 20481: {
					int item = data.getIntExtra("item", -1);
					if (-1 != item) {
						// A missing number_changed defaults to 0, so a differing repliesCount is
						// overwritten with 0. Example: repliesCount 2 and a returned 3 sets the
						// count to 3 and redraws the list. An adopt change also sets status to -1
						// even when the count is unchanged.
						int changedNumber = data.getIntExtra("number_changed", 0);
						boolean changedAdopt = data.getBooleanExtra("adopt_changed", false);

						AnswerItem aItem = (AnswerItem)adapter.getItem(item);
						if (aItem.repliesCount != changedNumber || changedAdopt) {
							aItem.repliesCount = changedNumber;
							if (changedAdopt) {
								aItem.status = -1;
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
					break;

				// Same pattern for request code 20483, but only commentsCount is compared and
				// updated.
				case 20483: {
					int item = data.getIntExtra("item", -1);
					if (-1 != item) {
						int changedNumber = data.getIntExtra("number_changed", 0);
						AnswerItem aItem = (AnswerItem)adapter.getItem(item);
						if (aItem.commentsCount != changedNumber) {
							aItem.commentsCount = changedNumber;
							adapter.notifyDataSetChanged();
						}
					}
				}
					break;
			}
		}
	}

}
