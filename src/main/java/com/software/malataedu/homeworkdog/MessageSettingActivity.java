/*
 * Builds one row per entry in titles, stacked in a RelativeLayout, each showing 开 or 关 for its
 * AppSettings flag. Tapping a row flips that flag, saves the settings and relabels the row. Other
 * clicked views close the screen. titles, getFlag, setFlag and infoViews share the same indices.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;

/**
 * 消息设置：每一项开关保存在AppSettings中，由saveSettings写入EngineFile
 */
public class MessageSettingActivity extends Activity implements View.OnClickListener {

	// null 表示用 R.string.message_setting_systemmsg
	private final String[] titles = { "声音提醒", "震动提醒", "接收推送", "自动打开", null, "审核通过通知", "审核未通过通知" };
	private TextView[] infoViews = new TextView[titles.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		((TextView) findViewById(R.id.txtview_setting_title_id)).setText(R.string.setting_xiaoxishezhi);
		findViewById(R.id.imgbtn_setting_backbar_id).setOnClickListener(this);

		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.layout_setting_content_id);
		for (int i = 0; i < titles.length; i++) {
			View row = LayoutInflater.from(this).inflate(R.layout.setting_item, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 每行的id为 i + 1，放在上一行下方
			if (i > 0) {
				lp.addRule(RelativeLayout.BELOW, i);
			}
			row.setId(i + 1);
			// The index tag is how onClick finds the flag and the label for this row.
			row.setTag(Integer.valueOf(i));
			// With 7 titles, row 0 gets the head block, row 6 the tail, and rows 1 to 5 the
			// middle.
			row.setBackgroundResource(0 == i ? R.drawable.img_com_block_head
					: (titles.length - 1 == i ? R.drawable.img_com_block_tail : R.drawable.img_com_block_middle));
			row.setOnClickListener(this);
			contentLayout.addView(row, lp);

			TextView titleView = (TextView) row.findViewById(R.id.txtview_setting_item_title_id);
			if (null == titles[i]) {
				titleView.setText(R.string.message_setting_systemmsg);
			} else {
				titleView.setText(titles[i]);
			}
			// Rows toggle in place, so the right-hand image is hidden.
			row.findViewById(R.id.imgview_setting_item_right_id).setVisibility(View.GONE);
			infoViews[i] = (TextView) row.findViewById(R.id.txtview_setting_item_info);
			infoViews[i].setText(getFlag(i) ? "开" : "关");
		}
	}

	/**
	 * Maps a row index to its AppSettings flag; every index other than 0 to 5 reads
	 * auditFailEnabled, so the order must match titles.
	 */
	private boolean getFlag(int index) {
		switch (index) {
		case 0: return AppSettings.soundNotify;
		case 1: return AppSettings.vibrateNotify;
		case 2: return AppSettings.receivePush;
		case 3: return AppSettings.autoOpen;
		case 4: return AppSettings.systemMsgEnabled;
		case 5: return AppSettings.auditPassEnabled;
		default: return AppSettings.auditFailEnabled;
		}
	}

	/**
	 * Writes the same fields in the same order as getFlag.
	 */
	private void setFlag(int index, boolean value) {
		switch (index) {
		case 0: AppSettings.soundNotify = value; break;
		case 1: AppSettings.vibrateNotify = value; break;
		case 2: AppSettings.receivePush = value; break;
		case 3: AppSettings.autoOpen = value; break;
		case 4: AppSettings.systemMsgEnabled = value; break;
		case 5: AppSettings.auditPassEnabled = value; break;
		default: AppSettings.auditFailEnabled = value; break;
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (Integer) tag;
			// Flips the flag, saves it, then reads it again so the label shows the stored value.
			setFlag(index, !getFlag(index));
			AppSettings.saveSettings();
			infoViews[index].setText(getFlag(index) ? "开" : "关");
		} else {
			// Views without an Integer tag close the screen; the back button is the only other
			// view given this listener.
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the same exit animation as the privacy screen.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
