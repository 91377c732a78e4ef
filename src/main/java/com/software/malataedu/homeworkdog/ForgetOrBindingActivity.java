/*
 * Runs one screen that serves three phone-verified flows, chosen by the "type" intent extra:
 * resetting a password, binding a phone number, or unbinding it. The user enters a phone number,
 * requests an SMS code through SMSSDK, types the code and taps submit. The code is checked with
 * SMSSDK first, and submit() calls HomeworkApi only once smsState reaches 3. The input strings
 * phone, authCode and password are shared with helper watchers and listeners built with this
 * activity. refreshInputState reads those strings to enable buttons, while handleMessage updates
 * smsState and the code button on the UI thread.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.analysis.MobclickAgent;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HintDialog;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetOrBindingActivity extends Activity implements Handler.Callback,View.OnClickListener{
	
	/**
	 * Flow kinds stored in flowType; refreshInputState and submit() branch on them.
	 */
	private final int TYPE_RESET_PASSWORD = 1;
	private final int TYPE_BIND_PHONE = 2;
	private final int TYPE_UNBIND_PHONE = 3;
	
	private final int STATE_IDLE = 1;
	private final int STATE_CODE_SENT = 2;
	private final int STATE_VERIFIED = 3;
	
	EditText phoneInput = null;
	EditText authCodeInput = null;
	EditText passwordInput = null;
	
	ImageView phoneClearButton = null;
	ImageView authCodeClearButton = null;
	ImageView passwordClearButton = null;
	
	String phone = "";
	String authCode = "";
	String password = "";
	/**
	 * The country prefix passed with every SMSSDK request is countryCode, not this value.
	 */
	String defaultPassword = "123456";
	String countryCode = "86";
	
	Button authCodeButton = null;
	ImageButton submitButton = null;
	ImageButton backButton = null;

	HintDialog sessionStore = null;
	
	Context appContext = null;
	/**
	 * Created in onCreate on the UI thread, so every message it receives is handled where views
	 * may be touched.
	 */
	Handler handler = null;
	boolean smsRegistered = false;
	
	/**
	 * Created on the first code request and cancelled only in finish().
	 */
	Timer countdownTimer = null;
	int countdownSeconds = 60;
	
	int smsState = -1; // -1 idle, 1 code requested, 2 code sent, 3 verified

	int MSG_COUNTDOWN_TICK = 1;
	int MSG_SMS_EVENT = 2;

	/**
	 * Stays the reset-password flow unless onCreate finds a binding or unbinding type.
	 */
	int flowType = TYPE_RESET_PASSWORD;

    @Override
    public void finish() {
        // A Timer's thread keeps running scheduled tasks until it is cancelled, so the countdown
        // is stopped before the screen closes.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_or_binding);
		
		appContext = getApplicationContext();
		handler = new Handler(this);

		
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");

		int titleId = R.string.forget_title_text;
		int hintId = R.string.forget_binding_phone_hint_text;
		int hint2Id = R.string.forget_new_password_hint_text;

		RelativeLayout layoutPassword = (RelativeLayout) findViewById(R.id.layout_forget_new_password_id);
			
		// The constant goes first in equals, so a missing extra (null) falls through to the
		// reset-password flow. Binding hides the password row, since it sends no password.
		if ("bindingphone".equals(type))
		{
			flowType = TYPE_BIND_PHONE;
			titleId = R.string.setting_bangdingshouji;
			hintId = R.string.setting_hint_bangdingshouji;
			hint2Id = R.string.setting_hint_bangdingpassword;
			layoutPassword.setVisibility(View.GONE);
		}
		else if ("unbindingphone".equals(type))
		{
			flowType = TYPE_UNBIND_PHONE;
			titleId = R.string.setting_unbangding;
			hintId = R.string.setting_hint_unbangdingshouji;
			hint2Id = R.string.setting_hint_unbangdingpassword;
		}
		else
		{
			flowType = TYPE_RESET_PASSWORD;
		}

		TextView titleView = (TextView) findViewById(R.id.txtview_forget_title_id);
		titleView.setText(titleId);

		phoneInput = (EditText) findViewById(R.id.input_forget_binding_phone_id);
        phoneInput.setHint(hintId);
		phoneInput.addTextChangedListener(new ForgetBindingNameWatcher(this));
		
		phoneClearButton = (ImageView) findViewById(R.id.imgview_forget_binding_phone_clear_id);
		phoneClearButton.setOnClickListener(this);

		authCodeInput = (EditText) findViewById(R.id.input_forget_auth_code_id);
		authCodeInput.addTextChangedListener(new ForgetBindingPhoneWatcher(this));
		authCodeInput.setOnFocusChangeListener(new ForgetBindingFocusListener(this));
		
		authCodeClearButton = (ImageView) findViewById(R.id.imgview_forget_auth_code_clear_id);
		authCodeClearButton.setOnClickListener(this);

		passwordInput = (EditText) findViewById(R.id.input_forget_new_password_id);
        passwordInput.setHint(hint2Id);

		passwordInput.addTextChangedListener(new ForgetBindingCodeWatcher(this));
		
		passwordClearButton = (ImageView) findViewById(R.id.imgview_forget_new_password_clear_id);
		passwordClearButton.setOnClickListener(this);
		
		authCodeButton = (Button) findViewById(R.id.btn_forget_get_auth_code_id);
		authCodeButton.setOnClickListener(this);
		
		submitButton = (ImageButton) findViewById(R.id.btn_forget_submit_id);
		submitButton.setOnClickListener(this);
		// Starts disabled; refreshInputState enables it once the required inputs are non-empty.
		submitButton.setEnabled(false);
		
		backButton = (ImageButton) findViewById(R.id.imgbtn_forget_back_id);
		backButton.setOnClickListener(this);
		
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		EventHandler eh = new ForgetSmsEventHandler(this);
		SMSSDK.registerEventHandler(eh);
		
		// Gates the unregister call in onDestroy and the analytics page calls in onResume and
		// onPause.
		smsRegistered = true;
	}
	
	@Override
	protected void onDestroy() {
		if (smsRegistered)
			SMSSDK.unregisterAllEventHandler();
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (smsRegistered)
			MobclickAgent.onPageStart("ForgetOrBindingActivity");

        CommonUtils.hideSoftInput(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (smsRegistered)
			MobclickAgent.onPageEnd("ForgetOrBindingActivity");

        CommonUtils.hideSoftInput(this);
	}

	// Enables the buttons and shows the clear icons according to the current input.
	static void refreshInputState(ForgetOrBindingActivity activity)
	{
		// Each control is switched only when its current state differs from what the input
		// requires, so repeated calls leave it alone. The code button needs just a non-empty
		// phone.
		if (activity.authCodeButton.isEnabled())
		{
			if (activity.phone.length() <= 0)
			{
				activity.authCodeButton.setBackgroundResource(R.drawable.btn_com_disabled);
				activity.authCodeButton.setEnabled(false);
			}
		}
		else if (activity.phone.length() > 0)
		{
			activity.authCodeButton.setBackgroundResource(R.drawable.btn_com_selector);
			activity.authCodeButton.setEnabled(true);
		}

		// Reset needs phone, code and new password; binding and unbinding need only phone and
		// code. Example: in the bind flow, phone "13800000000" with code "" keeps submit disabled,
		// and typing code "1234" enables it whatever the password holds.
		if (activity.submitButton.isEnabled())
		{
			if (activity.flowType != activity.TYPE_RESET_PASSWORD)
			{
				if (activity.phone.length() <= 0 || activity.authCode.length() <= 0)
				{
					activity.submitButton.setBackgroundResource(R.drawable.mbtn_submit_disable);
					activity.submitButton.setEnabled(false);
				}
			}
			else if (activity.phone.length() <= 0 || activity.authCode.length() <= 0 || activity.password.length() <= 0)
			{
				activity.submitButton.setBackgroundResource(R.drawable.mbtn_submit_disable);
				activity.submitButton.setEnabled(false);
			}
		}
		else if (activity.phone.length() > 0 && activity.authCode.length() > 0)
		{
			if (activity.flowType != activity.TYPE_RESET_PASSWORD)
			{
				activity.submitButton.setBackgroundResource(R.drawable.mbtn_submit_selector);
				activity.submitButton.setEnabled(true);
			}
			else if (activity.password.length() > 0)
			{
				activity.submitButton.setBackgroundResource(R.drawable.mbtn_submit_selector);
				activity.submitButton.setEnabled(true);
			}
		}

		if (activity.phone.length() <= 0)
		{
			activity.phoneClearButton.setVisibility(View.GONE);
			activity.phoneClearButton.setEnabled(false);
		}
		else
		{
			activity.phoneClearButton.setVisibility(View.VISIBLE);
			activity.phoneClearButton.setEnabled(true);
		}

		if (activity.authCode.length() <= 0)
		{
			activity.authCodeClearButton.setVisibility(View.GONE);
			activity.authCodeClearButton.setEnabled(false);
		}
		else
		{
			activity.authCodeClearButton.setVisibility(View.VISIBLE);
			activity.authCodeClearButton.setEnabled(true);
		}

		if (activity.flowType != activity.TYPE_RESET_PASSWORD)
		{
			if (activity.password.length() <= 0)
			{
				activity.passwordClearButton.setVisibility(View.GONE);
				activity.passwordClearButton.setEnabled(false);
			}
			else
			{
				activity.passwordClearButton.setVisibility(View.VISIBLE);
				activity.passwordClearButton.setEnabled(true);
			}
		}
	}

	private void submit()
	{
		// Binding and unbinding both go through the user-field update. Unbinding writes "0" as the
		// phone, and binding writes the entered number.
		if (TYPE_BIND_PHONE == flowType || TYPE_UNBIND_PHONE == flowType)
		{
			JSONObject jo = new JSONObject();
			
			if (TYPE_UNBIND_PHONE == flowType)
				CommonUtils.putAccount(jo, "phone", "0");
			else
				CommonUtils.putAccount(jo, "phone", phone);
			
			HomeworkApi.updateUserFields(this, jo, new ForgetBindPhoneCallback(this)
			, "phone"
			, "darenhao");
		}
		else
		{
			// The reset flow sends the phone and the new password, with an empty string in the
			// second argument.
			HomeworkApi.changePassword(this, phone, "", password, new ForgetChangePasswordCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
        // Ignores the tap when CommonUtils.isDoubleClick reports a repeated click.
        if (CommonUtils.isDoubleClick())
            return;

        switch (v.getId())
        {
        case R.id.imgbtn_forget_back_id:
            this.finish();
            break;

        case R.id.btn_forget_submit_id:
            // Submitting is two-step. In state 2 the typed code goes to SMSSDK for checking.
            // handleMessage then sets state 3 and calls submit() when the check completes. In
            // state 3 submit() runs directly, and in any other state the tap does nothing.
            if (2 == smsState) {
                SMSSDK.submitVerificationCode(countryCode, phone, authCode);
            }
            else if (3 == smsState) {
                submit();
            }

            break;
        case R.id.imgview_forget_binding_phone_clear_id:
            phoneInput.setText("");
            break;
        case R.id.imgview_forget_auth_code_clear_id:
            authCodeInput.setText("");
            break;
        case R.id.btn_forget_get_auth_code_id:
            // Requires exactly 11 characters. For example, a 10-digit number shows the error toast
            // and requests no code.
            if (11 != phone.length())
            {
                CommonUtils.showToastRes(this, R.string.forget_binding_phone_error_text);
                break;
            }

            smsState = 1;

            SMSSDK.getVerificationCode(countryCode, phone);

            authCodeButton.setClickable(false);
            authCodeButton.setBackgroundResource(R.drawable.btn_com_disabled);

            // Restarts the count at 60 for a new timer, or at 59 when a timer already exists.
            countdownSeconds = (null == countdownTimer) ? 60 : 59;

            // A TimerTask can be scheduled only once, and countdownTask is a single field
            // instance, so a timer is created and scheduled only when none exists. The first tick
            // runs at once, then every 1000 ms.
            if (null == countdownTimer) {
                countdownTimer = new Timer();
                countdownTimer.schedule(countdownTask, 0, 1000);
            }
            break;
        case R.id.imgview_forget_new_password_clear_id:
            passwordInput.setText("");
            break;
        default:
            break;
        }
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		boolean result = true;
		int what = msg.what;
		
		// For SMS events, arg1 carries the SDK event and arg2 its result code.
		if (MSG_SMS_EVENT == what)
		{
			int event = msg.arg1;
			int result1 = msg.arg2;
			
			Log.d("-------------", "event = " + event + ", result = " + result1);

		    // A completed code request moves to state 2. A completed verification moves to state 3
		    // and submits straight away.
		    if (result1 == SMSSDK.RESULT_COMPLETE) {
		    	if (SMSSDK.EVENT_GET_VERIFICATION_CODE == event) {
		    		smsState = 2;
		        }
		        else if (SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE == event) {
		        	smsState = 3;
		        	submit();
		        }
		    } else if (result1 == 0) {
		    	if (1 == smsState)
		    		smsState = 2;
		    	else if (2 == smsState)
		    		smsState = 2;
	              
		    	countdownSeconds = -1;
		    	Resources res = getResources();
		    	String title = res.getString(R.string.forget_get_auth_code_text_wait);
	            title = res.getString(R.string.forget_get_auth_code_text);
	            authCodeButton.setText(title);
	            authCodeButton.setBackgroundResource(R.drawable.btn_com_selector);
	            authCodeButton.setClickable(true);
	            authCodeButton.setOnClickListener(this);
		        CommonUtils.showToastRes(appContext, R.string.forget_binding_phone_error_text);
		    }
		}
		else if (MSG_COUNTDOWN_TICK == what)
		{
			// A negative arg1 ends the countdown and restores the button. Otherwise the number is
			// appended to the wait text, so 45 shows the wait string followed by "(45)".
			int seconds = msg.arg1;
			Resources res = getResources();
			String title = res.getString(R.string.forget_get_auth_code_text_wait);

			if (seconds < 0)
			{
				title = res.getString(R.string.forget_get_auth_code_text);
				authCodeButton.setText(title);
	            authCodeButton.setBackgroundResource(R.drawable.btn_com_selector);
	            
	            authCodeButton.setClickable(true);
	            authCodeButton.setOnClickListener(this);
	            // Only this path returns true; every other message returns false.
	            return result;
			}
			title += "(" + String.valueOf(seconds) + ")";
            authCodeButton.setText(title);
		}
		
		return false;
	}

    /**
     * Built once per activity when the instance is constructed, holding a reference to it.
     */
    private TimerTask countdownTask = new ForgetCountdownTask(this);
}
