/*
 * Collects a feedback text and sends it through HomeworkApi.sendFeedback with a QAFeedbackCallback
 * that holds this activity; if the field is empty, a toast shows instead. Every click and every
 * pause hides the soft keyboard. Screens opened from here slide in from the right, and closing
 * this screen slides it out to the right.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

public class QAFeedbackActivity extends Activity implements OnClickListener 
{
	Context context 							= null;
	
	EditText contentEdit 						= null;
	ImageButton confirmButton					= null;
	ImageButton backButton						= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();
		
		setContentView(R.layout.activity_feedback);
		
		contentEdit = (EditText)findViewById(R.id.edittext_feedback_content_id);
		
		backButton = (ImageButton)findViewById(R.id.imgbtn_feedback_back_id);
		backButton.setOnClickListener(this);
		confirmButton = (ImageButton)findViewById(R.id.btn_feedback_confirm_id);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() 
	{
		// The keyboard is hidden on every pause, including when another screen opens over this
		// one.
		CommonUtils.hideSoftInput(this);
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// Both start methods add the same right-to-left slide, so every screen opened from here
		// animates the same way.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) 
	{
		if(CommonUtils.isDoubleClick())
        {
            return;
        }
		// Runs for every button, before the switch decides what the click does.
		CommonUtils.hideSoftInput(this);
		
		switch(v.getId())
		{
			case R.id.imgbtn_feedback_back_id:
			{
				finish();
			}
			break;
			case R.id.btn_feedback_confirm_id:
			{
				String strFeedback = contentEdit.getText().toString();
				// TextUtils.isEmpty only catches null or zero length, so a text made only of
				// spaces is still sent.
				if (TextUtils.isEmpty(strFeedback))
				{
					CommonUtils.showToast(context, R.string.feedback_content_is_empty);
				}
				else
				{
					HomeworkApi.sendFeedback(this, strFeedback, new QAFeedbackCallback(this));
				}
			}
			break;
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
