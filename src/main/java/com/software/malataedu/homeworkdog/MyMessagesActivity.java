/*
 * Lists system messages page by page through HomeworkApi.getMessages, showing either the list or
 * an empty-state panel. Both the title-bar refresh button and an UPDATE broadcast carrying
 * update=true restart loading from page 0. The static showMessages draws whatever is in the
 * response field. It builds the adapter from the first non-empty response and only notifies it
 * after that. The receiver is registered in onCreate and removed in finish; pollTask, when set, is
 * stopped on every pause.
 */
package com.software.malataedu.homeworkdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.ResultData;

// 系统消息界面

public class MyMessagesActivity extends MyXXXXBaseActivity {
	final int pageSize = 10;
	int page = 0;
	boolean hasMore = true;
	ListView listView = null;
	ViewProviderAdapter adapter = null;
	/**
	 * Latest result read by showMessages. A null response or an empty list shows the no-messages
	 * text.
	 */
	ResultData response = null;
	RecordPlayer pollTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myxxxx);
		setTitleText(R.string.message_setting_systemmsg);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);

		initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_refresh_selector);
		((TextView) findViewById(R.id.txtview_my_xxxx_title_right_id)).setText("刷新");
		findViewById(R.id.imgbtn_my_xxxx_title_right_id).setContentDescription("刷新");
		loadData();

		receiver = new MessagesUpdateReceiver();
		// Registered here and unregistered in finish rather than onDestroy.
		IntentFilter filter = new IntentFilter("com.software.malataedu.homeworkdog.activity.UPDATE");
		registerReceiver(receiver, filter);
	}
	
	MessagesUpdateReceiver receiver = null;

	@Override
	public void finish() {
		if (receiver != null) {
			unregisterReceiver(receiver); // 移除广播接收者
		}
		super.finish();
	}

	// 显示消息列表, 无数据时显示提示
	static void showMessages(MyMessagesActivity activity) {
		RelativeLayout layNoInfo = (RelativeLayout)activity.findViewById(R.id.layout_my_xxxx_no_info_id);
		activity.listView = (ListView)activity.findViewById(R.id.listview_my_xxxx_content_id);
		// The visibility check also limits when the click listener is attached. It is set only
		// while the list is switched to visible. After the empty branch hides the list, the next
		// non-empty response attaches a new listener.
		if (activity.response != null && activity.response.list != null && activity.response.list.size() != 0) {
			layNoInfo.setVisibility(View.GONE);
			if (activity.listView.getVisibility() != View.VISIBLE) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setOnItemClickListener(new MessagesItemClickListener(activity));
			}
			// The adapter is built from the first non-empty response list; later non-empty calls
			// only notify it of changes.
			if (activity.adapter == null) {
				activity.adapter = new ViewProviderAdapter(activity.response.list, new MessagesItemCallback(activity));
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			layNoInfo.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			((TextView)activity.findViewById(R.id.txtview_my_xxxx_no_info_id)).setText(R.string.mymessage_none_info);
		}
	}

	final void loadData() {
		if (hasMore) {

			// Page 0 shows the loading indicator; later pages show a toast instead.
			if (0 == page) {
				HomeworkApi.setShowLoading(true);
			} else {
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToast(context, R.string.data_loading_text);
			}

			HomeworkApi.getMessages(this, page, new MessagesApiCallback(this));
		}
	}
	 
	Callbacks.ResultCallback resultCallback = new MessagesResultCallback(this);
	private final class MessagesUpdateReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			boolean b = extras.getBoolean("update");
			if (b) {
				refresh();
			}
		}
	}

	/**
	 * Resetting hasMore and page lets loadData run again from the first page, even after a
	 * response ended paging, and page 0 brings the loading indicator back.
	 */
	private void refresh() {
		hasMore = true;
		page = 0;
		loadData();
	}

	@Override
	public void onClick(View v) {
		// Clicks that CommonUtils.isDoubleClick reports are ignored entirely, including the base
		// class handling.
		if (!CommonUtils.isDoubleClick()) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.imgbtn_my_xxxx_title_right_id:
				refresh();
				break;

			default:
				break;
			}

		}
	}

	@Override
	protected void onPause() {
		if (null != pollTask) {
			pollTask.stop();
			pollTask = null;
		}
		super.onPause();
	}

}
