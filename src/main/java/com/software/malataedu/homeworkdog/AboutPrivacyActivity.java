/*
 * Shows the fixed privacy text in a padded, scrollable TextView built in code, and slides back out
 * when closed.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 隐私条款
 */
public class AboutPrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView textView = new TextView(this);
		// This is 16 dp in pixels: on a screen with density 2.0 it gives 32, and the cast drops
		// any fraction.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText("隐私条款\n\n"
				+ "我们尊重并保护用户的隐私。注册和使用本应用时，我们只收集提供服务所需的信息，"
				+ "包括账号、昵称、性别、生日、年级、地区、学校以及您发布的提问和回答。\n\n"
				+ "这些信息只用于提供和改进服务，不会出售或公开给第三方，法律法规另有规定的除外。\n\n"
				+ "您可以随时在设置中修改您的资料。");

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so the left-to-right exit animation replaces the default one.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
