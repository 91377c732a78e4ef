/*
 * Collects a school name typed by the user and returns it to the caller as the schoolname extra
 * with result code 20496. The text watcher and onCreate keep the clear icon and confirm button
 * enabled only while the field has text. The prefill from userinfo_school is applied after the
 * watcher is attached, so it updates that state as well.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.software.malataedu.homeworkdog.common.CommonUtils;

/**
 * 没有学校添加
 */
public class EditSchoolActivity extends Activity implements View.OnClickListener{

	private EditText schoolInput;
	private ImageButton backButton;
	ImageView clearButton;
	Button confirmButton;
	
	//监听器
		TextWatcher textWatcher = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable text){
				String value = schoolInput.getText().toString();
				if(value.length()>0){
					clearButton.setVisibility(View.VISIBLE);
					confirmButton.setBackgroundResource(R.drawable.btn_finish_selector);		  
					confirmButton.setEnabled(true);		
					clearButton.setEnabled(true);
					
				} else{
					clearButton.setVisibility(View.GONE);
					clearButton.setEnabled(false);
					confirmButton.setBackgroundResource(R.drawable.btn_finish_disable);	
					confirmButton.setEnabled(false);
					
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){	
			}
		};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editschool);
		schoolInput=(EditText)findViewById(R.id.input_editshool_id);
		clearButton = (ImageView)findViewById(R.id.imgview_editshool_clear_id);
	    backButton = (ImageButton)findViewById(R.id.imgbtn_editshool_back_id);
		backButton.setOnClickListener(this);
		
		
		confirmButton = (Button)findViewById(R.id.btn_editshool_confirm_id);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// Sets the starting state by hand for the still-empty field; the watcher attached below
		// handles every later change, including the prefill.
		if(schoolInput.getText().toString().length()>0){
			clearButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(R.drawable.btn_finish_selector);
			confirmButton.setEnabled(true);
			clearButton.setEnabled(true);
		}else{
			clearButton.setVisibility(View.GONE);
			clearButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_finish_disable);
			confirmButton.setEnabled(false);
		}
		schoolInput.addTextChangedListener(textWatcher);
		
		if (getIntent() != null && getIntent().getStringExtra("userinfo_school") != null){
			schoolInput.setText(getIntent().getStringExtra("userinfo_school"));
		}
		
		
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Back clears the field and then falls through into the confirm branch. The empty text
		// fails the length check there, so no result is set and the screen just closes.
		case R.id.imgbtn_editshool_back_id:
			//清空输入后继续执行，返回时不带结果
			schoolInput.setText("");
		case R.id.btn_editshool_confirm_id:
			// The trimmed text decides both whether a result is sent and what its value is. Input
			// of only spaces therefore closes without a result, even though the confirm button was
			// enabled.
			if (schoolInput.getText().toString().trim().length() != 0)
			{
				Intent intent = new Intent();
				intent.putExtra("schoolname", schoolInput.getText().toString().trim());
				 setResult(20496, intent);
			}
			CommonUtils.hideSoftInput(this); //隐藏软键盘
			//返回
			super.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.imgview_editshool_clear_id:
			schoolInput.setText("");
			break;
		}

	}
	

}
