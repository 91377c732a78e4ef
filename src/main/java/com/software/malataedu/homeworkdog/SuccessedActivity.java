/*
 * Shows a confirmation screen in one of two modes, chosen by the launching intent's "parent"
 * extra. When that extra is "ForgetPassword", the title and lead text switch to password-recovery
 * strings and the account name and trailing text are hidden. Otherwise the middle text shows the
 * account returned by AppSettings.getAccount(). The back button and the finish button both just
 * close the screen with a vertical slide animation.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;

public class SuccessedActivity extends Activity implements View.OnClickListener {
    boolean isFromForgetPassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null) {
            String from = intent.getStringExtra("parent");
            // The literal is compared against the extra, so a missing extra (null) does not throw
            // and simply leaves the default mode.
            if("ForgetPassword".equals(from)) {
                isFromForgetPassword = true;
            }
        }

		setContentView(R.layout.activity_succesed);
		
		// 返回按钮
		ImageButton back_button = (ImageButton) findViewById(R.id.imgbtn_success_back_id);
		back_button.setOnClickListener(this);
		
		// 完成登录按钮
        Button finish_button = (Button) findViewById(R.id.btn_success_login_id);
        finish_button.setOnClickListener(this);

        if(isFromForgetPassword) {
            TextView title_text = (TextView) findViewById(R.id.txtview_success_title_id);
            title_text.setText(R.string.success_title_find_password);

            TextView info1_text = (TextView) findViewById(R.id.txtview_success_info_head_id);
            info1_text.setText(R.string.success_info_find_password);

            TextView darenhao = (TextView) findViewById(R.id.txtview_success_darenhao_id);
            // INVISIBLE rather than GONE keeps the space of the hidden views, so the rest of the
            // layout does not shift.
            darenhao.setVisibility(View.INVISIBLE);

            TextView info2_text = (TextView) findViewById(R.id.txtview_success_info_tail_id);
            info2_text.setVisibility(View.INVISIBLE);
        } else {
            // 中间的帐号
            TextView account_text = (TextView) findViewById(R.id.txtview_success_darenhao_id);
            // 已登录帐号
            String account = AppSettings.getAccount();
            // 设置帐号文字
            account_text.setText(account);
        }
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_success_back_id:
            case R.id.btn_success_login_id:
                finish();
                break;
        }
	}

	@Override
	public void finish() {
		super.finish();		
		// Called after super.finish() so these animations replace the default exit transition;
		// both buttons close the screen through this override.
		overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
	}
	
}
