package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

/**
 * Stand-in for umeng's feedback agent. There is no feedback server: b() (fetch replies) does
 * nothing, and e() opens a text field whose text is written to the log (tag UmengFeedback).
 */
public class k {
	private final Context context;

	public k(Context context) {
		this.context = context;
	}

	public void b() {
	}

	public void e() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle("\u610F\u89C1\u53CD\u9988").setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("UmengFeedback", input.getText().toString());
					}
				}).show();
	}
}
