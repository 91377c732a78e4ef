/*
 * Serves one screen in two modes: registering a new account, or changing the password of the
 * logged-in user. onCreate picks the mode from the intent's "type" extra and relabels the first
 * input to match. refreshButtonsState turns the three strings oldPassword, newPassword and
 * confirmPassword into the submit button's enabled state and the visibility of each clear icon. On
 * submit, onClick checks the input in a fixed order and then hands the request to HomeworkApi with
 * a result callback. Each validation failure goes through showErrorDialog, which keeps at most one
 * dialog in waitDialog.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HintDialog;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

public class RegisterOrChangePWActivity extends Activity implements View.OnClickListener
{
	/**
	 * Mode values compared against currentMode. currentMode starts as registerMode and becomes
	 * changePwMode only when the "type" extra is exactly "change_password".
	 */
	private final int changePwMode = 1;
	private final int registerMode = 2;
	EditText userIdEdit = null;
	EditText passwordEdit = null;
	EditText confirmEdit = null;
	ImageView userClearView = null;
	ImageView passwordClearView = null;
	ImageView confirmClearView = null;
	HintDialog waitDialog = null;
	Button submitButton = null;
	String oldPassword = "";
	String newPassword = "";
	String confirmPassword = "";
	Context appContext = null;
	
	private int currentMode = registerMode;
	/**
	 * When false, the old password is neither needed to enable submit nor compared with the stored
	 * password. It is set false only in change mode for non-account login types.
	 */
	private boolean checkOldPassword = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		appContext = getApplicationContext();
		
		Intent intent = getIntent();
		
		userIdEdit = (EditText) findViewById(R.id.input_register_user_id);
		userIdEdit.addTextChangedListener(new NewPasswordWatcher(this));
		
		userClearView = (ImageView) findViewById(R.id.imgview_register_user_clear_id);
		userClearView.setOnClickListener(this);
		
		passwordEdit = (EditText) findViewById(R.id.input_register_key_id);
		passwordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
		
		passwordClearView = (ImageView) findViewById(R.id.imgview_register_key_clear_id);
		passwordClearView.setOnClickListener(this);
		
		confirmEdit = (EditText) findViewById(R.id.input_register_again_id);
		confirmEdit.addTextChangedListener(new OldPasswordWatcher(this));
		
		confirmClearView = (ImageView) findViewById(R.id.imgview_register_again_clear_id);
		confirmClearView.setOnClickListener(this);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_register_back_id);
		backButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.btn_register_complete_id);
		submitButton.requestFocus();
		// Runs before the mode is known, while all three strings are empty, so submit always
		// starts disabled whatever checkOldPassword later becomes.
		this.refreshButtonsState();
		submitButton.setOnClickListener(this);
		
		// 修改密碼
		String pageType = intent.getStringExtra("type");
		
		// Calling equals on the literal means a missing extra (null) falls through to register
		// mode instead of throwing.
		if ("change_password".equals(pageType))
		{
			currentMode = changePwMode;
			
			TextView titleView = (TextView) findViewById(R.id.txtview_regisger_title_id);
			titleView.setText(R.string.setting_xiugaimima);
			
			// For any login type other than account login, the old-password row is hidden and no
			// old password is asked for.
			if (AppSettings.LOGIN_TYPE_ACCOUNT != AppSettings.getLoginType())
			{
				// 隐藏老密码
				RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.layout_register_user_id);
				userLayout.setVisibility(View.GONE);
				
				checkOldPassword = false;
			}
			else
			{
				checkOldPassword = true;
			}
			
			ImageView lockImgView = (ImageView) findViewById(R.id.imgview_register_user_id);
			lockImgView.setBackgroundResource(R.drawable.img_login_res_lock);
			
			userIdEdit.setHint(R.string.setting_hint_oldpassword);
			// In this mode the first field takes the old password, so it is masked and capped at
			// 16 characters.
			userIdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			userIdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			
			passwordEdit.setHint(R.string.setting_hint_newpassword);
			confirmEdit.setHint(R.string.setting_hint_againassword);
			
			submitButton.setText(R.string.setting_xiugaimima);
			
			LinearLayout darenhaoLayout = (LinearLayout) findViewById(R.id.layout_register_darenhao_id);
			darenhaoLayout.setVisibility(View.VISIBLE);
			
			// Reads AppSettings.currentUser directly, so change mode expects a logged-in user to
			// be set.
			long darenhaoId = AppSettings.currentUser.userId;
			
			String darenhaoText = this.getResources().getString(R.string.register_darenhao_text) + String.valueOf(darenhaoId);

			TextView darenhaoIdView = (TextView) findViewById(R.id.textview_register_darenhao_id);
			darenhaoIdView.setText(darenhaoText);
		}
		else
		{
			// In register mode the first field is the user id, capped at 14 characters.
			userIdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
			
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_register_privacy);
			layout.setVisibility(View.VISIBLE);
			
			TextView textView = (TextView) findViewById(R.id.txtview_privacy_about_id);
			textView.setOnClickListener(this);
			
			textView = (TextView) findViewById(R.id.txtview_privacy_agree_id);
			textView.setOnClickListener(this);
		}
	}
	
	/**
	 * Submit is enabled when the new and confirm strings are both non-empty and either the old one
	 * is non-empty or checkOldPassword is false. For example, old "", new "abc", confirm "abc"
	 * with checkOldPassword false enables it, while the same input with checkOldPassword true
	 * leaves it disabled. Each clear icon is shown and enabled only while its own string is
	 * non-empty.
	 */
	final void refreshButtonsState()
	{
		if (((oldPassword.length() > 0) || (!checkOldPassword)) && (newPassword.length() > 0) && (confirmPassword.length() > 0))
		{
			// The background and enabled flag are set only when the state actually flips, so
			// repeated calls with the same input touch nothing.
			if (!submitButton.isEnabled())
			{
				submitButton.setBackgroundResource(R.drawable.btn_userinfo_go_selector);
				submitButton.setEnabled(true);
			}
		}
		else
		{
			if (submitButton.isEnabled())
			{
				submitButton.setBackgroundResource(R.drawable.btn_userinfo_go_disabled);
				submitButton.setEnabled(false);
			}
		}
		
		if (oldPassword.length() > 0)
		{
			userClearView.setVisibility(View.VISIBLE);
			userClearView.setEnabled(true);
		}
		else
		{
			userClearView.setVisibility(View.GONE);
			userClearView.setEnabled(false);
		}
		
		if (newPassword.length() > 0)
		{
			passwordClearView.setVisibility(View.VISIBLE);
			passwordClearView.setEnabled(true);
		}
		else
		{
			passwordClearView.setVisibility(View.GONE);
			passwordClearView.setEnabled(false);
		}
		
		if (confirmPassword.length() > 0)
		{
			confirmClearView.setVisibility(View.VISIBLE);
			confirmClearView.setEnabled(true);
		}
		else
		{
			confirmClearView.setVisibility(View.GONE);
			confirmClearView.setEnabled(false);
		}
	}
	
	@Override
	protected void onPause()
	{		
		// The keyboard is hidden before super.onPause so it does not stay up over the next screen.
		CommonUtils.hideSoftInput(this);
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		CommonUtils.hideSoftInput(this);
	}
	
	@Override
	public void finish()
	{
		super.finish();
		
		// Applied right after finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		
		// Every screen opened from here slides in from the right, including the privacy page
		// opened through startActivity below.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void startActivity(Intent intent)
	{		
		super.startActivity(intent);
		
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	// 提示网络不可用
	final void showNetworkErrorDialog()
	{
		this.showErrorDialog(R.string.network_is_not_work);
	}
	
	final void showErrorDialog(int resId)
	{
		// While waitDialog holds a dialog, further calls show nothing, so only the first error of
		// a burst is displayed.
		if (waitDialog == null)
		{
			String message = appContext.getResources().getString(resId);
			
			waitDialog = new HintDialog(this, message, new RegisterPasswordDialogCallback(this));
			waitDialog.setOnDismissListener(new PasswordDialogDismissListener(this));
			waitDialog.setCanceledOnTouchOutside(true);
			waitDialog.show();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// A tap that CommonUtils judges a double click is dropped before any branch runs.
		if (CommonUtils.isDoubleClick())
		{
			return;
		}
		
		switch (v.getId())
		{
		case R.id.imgbtn_register_back_id:
			this.finish();
			break;
			
		case R.id.imgview_register_user_clear_id:
			userIdEdit.setText("");
			refreshButtonsState();
			break;
			
		case R.id.imgview_register_key_clear_id:
			passwordEdit.setText("");
			refreshButtonsState();
			break;
			
		case R.id.imgview_register_again_clear_id:
			confirmEdit.setText("");
			refreshButtonsState();
			break;
			
		case R.id.btn_register_complete_id:
			// Only the new and confirm strings are read from their fields here. oldPassword is
			// used as the field already holds it.
			this.newPassword = passwordEdit.getText().toString();
			this.confirmPassword = confirmEdit.getText().toString();
			// 檢查數據
			
			if (changePwMode == currentMode)
			{
				if (checkOldPassword)
				{
					// The old password is compared with the locally stored one before any request
					// is sent, so a wrong old password never reaches the server.
					if (!oldPassword.equals(AppSettings.getPassword()))
					{
						this.showErrorDialog(R.string.setting_password_error);
						return;
					}
				}
				
				// The password rule is checked before the match check, so an invalid new password
				// reports the rule error even when the confirmation also differs.
				boolean isPasswordOK = CommonUtils.isValidPassword(newPassword);
				if (!isPasswordOK)
				{
					this.showErrorDialog(R.string.register_password_rule);
					return;
				}
				
				if (!newPassword.equals(confirmPassword))
				{
					this.showErrorDialog(R.string.register_again_rule);
					return;
				}
				
				String userId = String.valueOf(AppSettings.currentUser.userId);
				
				// The change request shows the loading indicator and goes out without the network
				// check that register mode makes first.
				HomeworkApi.setShowLoading(true);
				HomeworkApi.changePassword(this, userId, oldPassword, newPassword, new ChangePasswordResultCallback(this));
			}
			else
			{
				boolean isPasswordOK = CommonUtils.isValidPassword(newPassword);
				if (!isPasswordOK)
				{
					this.showErrorDialog(R.string.register_password_rule);
					return;
				}
				
				if (!newPassword.equals(confirmPassword))
				{
					this.showErrorDialog(R.string.register_again_rule);
					return;
				}
				
				// In register mode the network is checked last, after both password checks pass,
				// so input errors are reported even while offline.
				if (!CommonUtils.isNetworkAvailable(appContext))
				{
					this.showErrorDialog(R.string.network_is_not_work);
					return;
				}
				
				// The oldPassword string is sent as the first argument of register, together with
				// newPassword.
				HomeworkApi.register(this, oldPassword, newPassword, new RegisterResultCallback(this));
			}
			break;
			
		case R.id.txtview_privacy_about_id:
		// Both privacy links open the same AboutPrivacyActivity screen.
		case R.id.txtview_privacy_agree_id:
		{
			Intent tempIntent = new Intent();
			tempIntent.setClass(appContext, AboutPrivacyActivity.class);
			this.startActivity(tempIntent);
			break;
		}
		
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCoude, KeyEvent event)
	{
		return super.onKeyUp(keyCoude, event);
	}
}
