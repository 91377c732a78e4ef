package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Base for the list and detail screens with the common title bar (activity_myxxxx): title, back
 * button and an optional right button.
 */
public class MyXXXXBaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate, so it is null until then and subclasses must read it only
	 * afterwards.
	 */
	Context context = null;
	LayoutInflater inflater = null;

	/**
	 * Stays 0 until initBackButton runs; onClick compares each clicked view's id with it.
	 */
	int backButtonId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the subclasses inflate their layouts with them.
		context = this;
		inflater = LayoutInflater.from(this);
	}

	/**
	 * The title bar layout must already be the content view, or findViewById returns null and this
	 * throws.
	 */
	public final void setTitleText(int id) {
		((TextView) findViewById(R.id.txtview_my_xxxx_title_id)).setText(id);
	}

	public final void initBackButton(int id) {
		findViewById(id).setOnClickListener(this);
		// onClick finishes the screen only for this id.
		backButtonId = id;
	}

	/**
	 * Shows the right title button with the given background; its clicks go to onClick.
	 */
	public final void initRightButton(int id, int resId) {
		View button = findViewById(id);
		button.setBackgroundResource(resId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
	}

	/**
	 * Right button clicks arrive here too but are ignored unless a subclass overrides this method.
	 */
	@Override
	public void onClick(View view) {
		if (backButtonId == view.getId()) {
			finish();
		}
	}
}
