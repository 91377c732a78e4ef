/*
 * Shows the pay result layout and passes its launch intent, along with any later intent delivered
 * to the running instance, to payApi together with itself as the callback target. When a response
 * arrives whose a() is 5, code 0 opens the exchange success screen, while -1 and -2 show the
 * failed and cancelled messages, and the activity then finishes. Responses of any other type leave
 * it open.
 */
package com.software.malataedu.homeworkdog.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.software.malataedu.homeworkdog.ExchangeSuccessActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.tencent.a.b.g.a_2;
import com.tencent.a.b.g.b_2;
import com.tencent.a.b.g.c;

public class WXPayEntryActivity extends Activity implements b_2 {
	private a_2 payApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		payApi = c.a(this, "YOUR_WECHAT_APP_ID");
		payApi.a(getIntent(), this);

		getIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// created the activity.
		setIntent(intent);
		payApi.a(intent, this);
	}

	@Override
	public final void a(com.tencent.a.b.d.b_2 response) {
		Log.d("wj", "onPayFinish, errCode = " + response.a);
		Log.d("wj", "onPayFinish, errStr = " + response.b);
		
		// 5 is the pay response type
		if(response.a() == 5){
			switch (response.a) {
			case 0:
				Intent intent = new Intent(this, ExchangeSuccessActivity.class);
		        intent.putExtra("type",1);
		        intent.putExtra("value",0);
		        startActivity(intent);
				break;
			case -1:
				CommonUtils.showToastRes(this, R.string.wechat_pay_faild);
				break;
			case -2:
				CommonUtils.showToastRes(this, R.string.wechat_pay_cancel);
				break;
			default:
				break;
			}
			
			finish();
		}
		
	}
}
