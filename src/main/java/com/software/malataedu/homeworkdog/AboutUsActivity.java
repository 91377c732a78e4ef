/*
 * Fills an about screen: a version line built from the installed package's version name, four text
 * views rendered from HTML string resources, each with its own slide-in animation resource, and a
 * back button handled by AboutUsClickListener.
 */
package com.software.malataedu.homeworkdog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AboutUsActivity extends Activity {
	private TextView versionText;
	private TextView webUrlText;
	private TextView sinaText;
	private TextView qqGroupText;
	private TextView weixinText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);	
		
		versionText	=	(TextView) findViewById(R.id.tv_versionnum);
		// The package is looked up by a fixed name. If no package is installed under that name,
		// the exception is only printed and the version view keeps its layout text.
		try {
			versionText.setText(String.format(getString(R.string.setting_versionnum),getPackageManager().getPackageInfo("com.software.malataedu.homeworkdog",0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		webUrlText	=	(TextView) findViewById(R.id.tv_aboutusweburl);
		webUrlText.setText(Html.fromHtml(this.getResources().getString(R.string.setting_aboutusweburl)));
		// Each text view gets a separately loaded Animation instance, so the four run with their
		// own settings and share no animation state.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_anime40);
		webUrlText.setAnimation(anim);
		
		sinaText	=	(TextView) findViewById(R.id.tv_aboutussina);
		sinaText.setText(Html.fromHtml(this.getResources().getString(R.string.setting_aboutussina)));
		anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_anime60);
		sinaText.setAnimation(anim);
		
		qqGroupText	=	(TextView) findViewById(R.id.tv_aboutusqqgroup);
		qqGroupText.setText(Html.fromHtml(this.getResources().getString(R.string.setting_aboutusqqgroup)));
		anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_anime80);
		qqGroupText.setAnimation(anim);
		
		weixinText	=	(TextView) findViewById(R.id.tv_aboutusweixin);
		weixinText.setText(Html.fromHtml(this.getResources().getString(R.string.setting_aboutusweixin)));
		anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_anime100);
		weixinText.setAnimation(anim);
		
		findViewById(R.id.imgbtn_edit_back_id).setOnClickListener(new AboutUsClickListener(this));
	}

	
}
