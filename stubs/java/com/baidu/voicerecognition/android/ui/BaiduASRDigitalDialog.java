package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for Baidu's speech recognition dialog. There is no microphone here: the dialog holds a
 * text field, and what is typed there is handed to the listener as the recognised text
 * ("results_recognition" list).
 */
public class BaiduASRDigitalDialog extends Dialog implements View.OnClickListener {
	private final Bundle params;
	private final EditText input;
	private DialogRecognitionListener listener;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		this.params = params;
		input = new EditText(context);
		Button done = new Button(context);
		done.setText("\u8BF4\u5B8C\u4E86");
		done.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(input);
		layout.addView(done);
		setContentView(layout);
	}

	public Bundle getParams() {
		return params;
	}

	public void setDialogRecognitionListener(DialogRecognitionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> results = new ArrayList<String>();
		results.add(input.getText().toString());
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("results_recognition", results);
		input.setText("");
		dismiss();
		if (listener != null) {
			listener.onResults(bundle);
		}
	}
}
