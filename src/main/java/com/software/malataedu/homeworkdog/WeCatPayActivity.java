/*
 * Charge screen that pays through a separate payment SDK. onCreate pairs the dadou_charge_value
 * and dadou_charge_rules string arrays by index into NameEntry rows. It shows them with
 * DadouChargeAdapter under the title from the intent extras and sends row taps to
 * WeCatPayItemClickListener. submitOrder asks HomeworkApi for a prepaid order with
 * WeCatPayResultCallback. sendPayRequest copies an order's prepay id, nonce, timestamp and sign
 * into payRequest and sends it through wxApi.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.adapter.DadouChargeAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.NameEntry;
import com.software.malataedu.homeworkdog.model.PayResultHelper;
import com.tencent.a.b.g.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeCatPayActivity extends Activity implements View.OnClickListener {
	private ListView listView;
	ArrayList chargeItems;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_on_line);
		payRequest = new com.tencent.a.b.f.a_2();
		wxApi.a("YOUR_WECHAT_APP_ID");
		List chargeRules = Arrays.asList(getResources().getStringArray(
				R.array.dadou_charge_rules));
		List chargeValue = Arrays.asList(getResources().getStringArray(
				R.array.dadou_charge_value));
		chargeItems = new ArrayList();
		// The loop runs over chargeRules. A dadou_charge_value array shorter than it throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < chargeRules.size(); i++) {
			NameEntry value = new NameEntry();
			// name takes the entry from the value array, and value takes the entry from the rules
			// array.
			value.name = ((String) chargeValue.get(i));
			value.value = ((String) chargeRules.get(i));
			chargeItems.add(value);
		}
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_title);
		ImageButton backButton = (ImageButton) layout
				.findViewById(R.id.imgbtn_back_id);
		TextView searchTitleValue = (TextView) layout
				.findViewById(R.id.textview_title_id);
		// getExtras returns null when the intent has no extras, which would make the next line
		// throw. A missing title key only yields null text.
		Bundle extras = getIntent().getExtras();
		searchTitleValue.setText(extras.getString("title"));
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		DadouChargeAdapter chargeAdapter = new DadouChargeAdapter(this,
				this.chargeItems);
		listView.setAdapter(chargeAdapter);
		listView.setOnItemClickListener(new WeCatPayItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_id:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Field initializers run during construction, before onCreate, so wxApi already exists when
	 * onCreate first calls it.
	 */
	final com.tencent.a.b.g.a_2 wxApi = c.a(this,null);

	/**
	 * Created once in onCreate. sendPayRequest overwrites its fields for each order, so the same
	 * request object is reused.
	 */
	com.tencent.a.b.f.a_2 payRequest;

	/**
	 * payRequest must already exist, so this may only be called after onCreate.
	 */
	static void sendPayRequest(WeCatPayActivity activity, PayResultHelper order) {
		Log.i("wj", order.sign);
		activity.payRequest.c = "YOUR_WECHAT_APP_ID";
		activity.payRequest.d = "YOUR_WECHAT_PARTNER_ID";
		activity.payRequest.e = order.prepayId;
		activity.payRequest.h = "Sign=WXPay";
		activity.payRequest.f = order.nonceStr;
		activity.payRequest.g = order.timestamp;
		activity.payRequest.i = order.sign;
		Log.i("wj", "send:" + activity.wxApi.a(activity.payRequest));
	}

	/**
	 * Shows the loading indicator before the prepay request. pname and ename are forwarded
	 * unchanged.
	 */
	public final void submitOrder(String pname, String ename) {
		HomeworkApi.setShowLoading(true);
		HomeworkApi.prepayWechat(this, pname, ename,
				new WeCatPayResultCallback(this));
	}
}
