/*
 * Single edit screen whose mode comes from the launching intent's edit_type extra: a text field
 * for username or schoolname, a two-choice gender picker, or an invite mode that looks up another
 * user by phone number and follows or unfollows them. onCreate reads the extras and shows only the
 * widgets that mode needs. onClick routes the taps: confirm sends the edited field through
 * HomeworkApi.updateUserFields, and search starts a lookup whose callback sets targetUser. The
 * found user is drawn by showUserInfo. finish reports stateChanged back only in invite mode once a
 * target user exists.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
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
import com.software.malataedu.homeworkdog.common.UserInfo;

import org.json.JSONObject;

/**
 * 编辑用户资料、查找并邀请好友
 *
 */
public class EditActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 输入框
	 */
	EditText inputEdit = null;
	/**
	 * 清除修改
	 */
	ImageView clearButton = null;
	
	/**
	 * 错误提示对话框
	 */
	HintDialog dialog = null;
	
	/**
	 * 修改类型
	 */
	String editType = "";
	
	/**
	 * 关系是否发生变化
	 */
	boolean stateChanged = false;
	/**
	 * 选中的性别-保存已经选中的状态
	 */
	int selectedGender = -1;
	
	/**
	 * 用于保存返回数据
	 */
	Intent resultIntent = null;
	
	/**
	 * 应用context
	 */
	Context appContext=null;
	/**
	 * 目标用户资料-邀请类型时有效
	 */
	UserInfo targetUser = null;
	
	//监听器
	TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable text){
			// Visibility of the clear icon follows the field after each edit: any text shows and
			// enables it, and an empty field hides and disables it.
			String value = inputEdit.getText().toString();
			if(value.length()>0){
				clearButton.setVisibility(View.VISIBLE);
				clearButton.setEnabled(true);
			} else{
				clearButton.setVisibility(View.GONE);
				clearButton.setEnabled(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){	
		}
	};
	/**
	 * 更改用户资料请求回调
	 */
    private HomeworkApi.ApiCallback apiCallback = new EditResultCallback(this);

	@Override
	public void finish()
	{
		// Only invite mode with a found user sets a result here; other modes finish without
		// calling setResult in this method.
		if ("invite".equals(editType) && targetUser != null)
		{
			Intent intent = new Intent();
			
			// The caller reads state_changed to learn whether the follow relation was flagged as
			// changed while this screen was open.
			intent.putExtra("state_changed", stateChanged);			
			setResult(RESULT_OK, intent);
		}
		
		super.finish();
		
		// Runs after super.finish so the slide-out-to-right animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		appContext = getApplicationContext();
		Intent intent = getIntent();
		
		inputEdit = (EditText)findViewById(R.id.input_edit_id);
		
		if (intent != null)
		{
			TextView titleView = (TextView)findViewById(R.id.txtview_edit_title_id);
			titleView.setText(intent.getStringExtra("title_content"));
			
			// Confirm visibility comes straight from the extra and defaults to INVISIBLE; the
			// click listener is attached only when the caller passes VISIBLE.
			int visible = intent.getIntExtra("confirm_view", View.INVISIBLE);
			Button confirmButton = (Button)findViewById(R.id.btn_edit_confirm_id);
			confirmButton.setVisibility(visible);
			
			if (visible == View.VISIBLE)
			{
				confirmButton.setOnClickListener(this);
			}
			
			editType = intent.getStringExtra("edit_type");
			
			// Gender mode hides the text area and shows the two-choice layout; the text watcher is
			// never attached in this branch.
			if ("gender".equals(editType))
			{
				RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.layout_edit_content_id);
				contentLayout.setVisibility(View.GONE);
				
				LinearLayout genderLayout = (LinearLayout)findViewById(R.id.layout_edit_gender_id);
				genderLayout.setVisibility(View.VISIBLE);
				
				//选中态
				RelativeLayout maleLayout = (RelativeLayout)genderLayout.findViewById(R.id.layout_edit_gender_male_id);
				maleLayout.setOnClickListener(this);
				
				RelativeLayout femaleLayout = (RelativeLayout)genderLayout.findViewById(R.id.layout_edit_gender_female_id);
				femaleLayout.setOnClickListener(this);
				// Preselects from the logged-in user's stored gender: "m" marks male, and any
				// other value, including null, marks female. Because selectedGender starts at -1,
				// this first call always paints the circles.
				setGender("m".equals(AppSettings.currentUser.gender) ? 
						R.string.male_text_info : R.string.female_text_info);
			}
			else
			{
				if ("invite".equals(editType))
				{
					ImageButton searchButton = (ImageButton)findViewById(R.id.imgbtn_edit_search_id);
					searchButton.setVisibility(View.VISIBLE);
					searchButton.setOnClickListener(this);
				}
				
				inputEdit.setText(intent.getStringExtra("edit_content"));
				
				// Moves the cursor to the end of the prefilled text so typing appends instead of
				// inserting at position 0.
				CharSequence text = inputEdit.getText();
				if(text instanceof Spannable){
					Spannable spanText = (Spannable)text;
					Selection.setSelection(spanText, text.length());
				}
				
				inputEdit.setHint(intent.getStringExtra("edit_hint"));
				
				// An input_len of 0, which is also the default when the extra is missing, means no
				// limit. Any other value forces a single line and caps the length; for example, 12
				// stops input at the twelfth character.
				int max = intent.getIntExtra("input_len", 0);
				
				if (0 != max)
				{
					inputEdit.setSingleLine(true);
					inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(max)});
				}
				
				int inputType = intent.getIntExtra("input_type", InputType.TYPE_CLASS_TEXT);
				inputEdit.setInputType(inputType);
				
				inputEdit.addTextChangedListener(textWatcher);
			}
		}
		
		
		ImageButton backButton = (ImageButton)findViewById(R.id.imgbtn_edit_back_id);
		backButton.setOnClickListener(this);
		
		clearButton = (ImageView)findViewById(R.id.imgview_edit_clear_id);
		clearButton.setOnClickListener(this);

		// Sets the starting clear-icon state by hand, because the watcher only reacts to edits
		// made after it was attached.
		if(inputEdit.getText().toString().length()>0){
			clearButton.setVisibility(View.VISIBLE);
			clearButton.setEnabled(true);
		}else{
			clearButton.setVisibility(View.GONE);
			clearButton.setEnabled(false);
		}
		
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		// Hides the keyboard whenever the screen loses the foreground, including when it finishes
		// or opens a profile.
		CommonUtils.hideSoftInput(this);
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// When a target user is already on screen, returning to the foreground repeats the search
		// with the current field text, which rebuilds the card and its follow button from a new
		// response.
		if ("invite".equals(editType) && targetUser != null)
		{
			searchUser(inputEdit.getText().toString());
		}
	}
 
	/**
	 * 显示错误提示
	 * @param id
	 */
	private void showErrorDialog(int id)
	{
		// Only one hint dialog exists at a time; a second error raised while one is showing is
		// dropped, not queued.
		if (dialog != null)
		{
			//避免对话框重叠
			return;
		}
		
		String hintText = getResources().getString(id);
		
		// Both dismiss paths clear the field, so the next error can be shown.
		dialog = new HintDialog(this, hintText, new EditDismissCallback(this));
		dialog.setOnDismissListener(new EditDialogDismissListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}
	
	/**
	 * 设置性别
	 * @param gender
	 */
	private void setGender(int gender)
	{
		// gender is a string resource id used as the selection key: male_text_info highlights the
		// male circle, and any other id highlights the female one. Re-selecting the current choice
		// returns early and skips redrawing.
		if (selectedGender == gender)
		{
			//相同不做处理
			return;
		}
		
		ImageView maleView = (ImageView)findViewById(R.id.imgview_edit_gender_male_select_id);
		ImageView femaleView = (ImageView)findViewById(R.id.imgview_edit_gender_female_select_id);
		
		if (R.string.male_text_info == gender)
		{
			maleView.setBackgroundResource(R.drawable.img_circle_select);
			femaleView.setBackgroundResource(R.drawable.img_circle_normal);
		}
		else
		{
			maleView.setBackgroundResource(R.drawable.img_circle_normal);
			femaleView.setBackgroundResource(R.drawable.img_circle_select);
		}
		
		//更新
		selectedGender = gender;
	}
	
	@Override
	public void onClick(View v)
	{
		
		// A tap that CommonUtils judges to be a repeat returns here, before any branch can send a
		// request or open a screen.
		if(CommonUtils.isDoubleClick())
		{
			return;
		}
		
		Object tagContent = v.getTag();
		// Only the found user's avatar carries an Integer tag (set in showUserInfo). This check
		// therefore runs before the id switch and opens that user's profile.
		if (tagContent != null && tagContent instanceof Integer)
		{
			Intent intent = new Intent();
			intent.putExtra("user_id", (Integer)tagContent);
			//转移到他人资料
			intent.setClass(this, SomeoneDataActivity.class);
			startActivity(intent);
			return;
		}
		
		switch (v.getId())
		{
		case R.id.imgbtn_edit_back_id:
			//返回
			finish();
			break;
			
		case R.id.btn_edit_confirm_id:
		{
			
			//确认
			JSONObject params = new JSONObject();
			// A new result intent is built on every confirm and kept in the field instead of being
			// passed to setResult here.
			resultIntent= new Intent();
			try
			{
				String value = null;
				
				// Name and school require at least one character, and the text is not trimmed.
				// School is sent under the key "school", while username keeps its own key.
				if ("username".equals(editType)||"schoolname".equals(editType))
				{
					value = inputEdit.getText().toString();
					if (value.length() <= 0)
					{
						//输入为空提示
						showErrorDialog(
								"schoolname".equals(editType) ? R.string.setting_inputschool_error : R.string.setting_inputnickname_error);
						return;
					}
					resultIntent.putExtra("result_content", value);
					params.put("schoolname".equals(editType) ? "school" : "username", value);
				}
				else if ("gender".equals(editType))
				{
					// Converts the selected resource id back to the server code: male_text_info
					// gives "m", and anything else gives "f".
					value = (R.string.male_text_info == selectedGender)?"m":"f";
					
					params.put("gender", value);
					resultIntent.putExtra("result_content", value);
				}
				
			}
			catch (Exception e)
			{
				// Only JSONObject.put can throw a checked exception in this block; execution then
				// continues and the update call below still runs with whatever params were added.
				e.printStackTrace();
			}
			
			//只会用到三个字段
			HomeworkApi.updateUserFields(this, params, apiCallback,
					 "username", "school", "gender");
			
		}
			break;
			
		case R.id.imgbtn_edit_search_id:
		{
			String phone = inputEdit.getText().toString();
			// Search text must pass CommonUtils.isValidPhone before any request; otherwise a hint
			// dialog appears and nothing is fetched.
			if (!CommonUtils.isValidPhone(phone))
			{
				//错误-输入无效达人号
				showErrorDialog(R.string.setting_darenhao_error);
				return;
			}
			
			searchUser(phone);
		}
			break;
			
		case R.id.imgview_edit_clear_id:{
			// Setting empty text fires the watcher, which hides and disables this icon.
			inputEdit.setText("");
		}
			break;
			
		case R.id.layout_edit_gender_male_id:
			setGender(R.string.male_text_info);
			break;
			
		case R.id.layout_edit_gender_female_id:
			setGender(R.string.female_text_info);
			break;
			
		case R.id.btn_friend_item_cancel_id:
			// The follow button acts on the isFollowing state from the last search: a followed
			// user is unfollowed, and any other user is followed, each with its own callback.
			if (targetUser != null)
			{
				if (targetUser.isFollowing)
				{
					//取消邀请
					HomeworkApi.unfollowUser(this, targetUser.userId, new EditFollowCancelCallback(this));
				}
				else
				{
					//发送邀请
					HomeworkApi.followUser(this, targetUser.userId, new EditFollowCallback(this));
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 显示查找到的用户，为空时显示未找到
	 * @param user
	 */
	final void showUserInfo(UserInfo user)
	{
		TextView noneView = (TextView)findViewById(R.id.txtview_friend_item_none_id);
		View itemLayout = findViewById(R.id.layout_friend_item_id);
		if (user == null)
		{
			noneView.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.GONE);
		}
		else
		{
			noneView.setVisibility(View.GONE);
			// Looks up the same view as itemLayout above, then fills its children.
			View friendItem = findViewById(R.id.layout_friend_item_id);
			friendItem.setVisibility(View.VISIBLE);
			
			ImageView avatarView = (ImageView)friendItem.findViewById(R.id.imgview_friend_item_avatar_id);
			CommonUtils.loadAvatar(appContext, avatarView, user.avatarUrl);
			//点击头像进入他人资料
			avatarView.setTag(Integer.valueOf(user.userId));
			avatarView.setOnClickListener(this);
			
			((TextView)friendItem.findViewById(R.id.txtview_friend_item_nickname_id)).setText(user.username);
			CommonUtils.setScoreText((TextView)friendItem.findViewById(R.id.txtview_friend_item_age_id), user.age);
			
			ImageView genderView = (ImageView)friendItem.findViewById(R.id.imgview_friend_item_gender_id);
			TextView levelView = (TextView)friendItem.findViewById(R.id.txtview_friend_item_level_id);
			levelView.setText("LV." + String.valueOf(user.level));
			// Only "f" gets the female icon and level colour; any other gender value, including
			// null, gets the male style.
			if ("f".equals(user.gender))
			{
				genderView.setBackgroundResource(R.drawable.img_female);
				levelView.setTextColor(-33079);
			}
			else
			{
				genderView.setBackgroundResource(R.drawable.img_male);
				levelView.setTextColor(-15558488);
			}
			
			((TextView)friendItem.findViewById(R.id.txtview_friend_item_title_id)).setText(user.title);
			((ImageView)friendItem.findViewById(R.id.imgview_friend_item_select_id)).setVisibility(View.GONE);
			
			// The follow button is hidden for the logged-in user's own card. For other users, its
			// background, text and colour show whether a tap will follow or unfollow.
			TextView followButton = (TextView)friendItem.findViewById(R.id.btn_friend_item_cancel_id);
			//自己不能邀请自己
			if (!AppSettings.isCurrentUser(user.userId))
			{
				followButton.setVisibility(View.VISIBLE);
				Resources resources = appContext.getResources();
				if (!user.isFollowing)
				{
					followButton.setBackgroundResource(R.drawable.img_circle_green);
					followButton.setText(R.string.enter_follower);
					followButton.setTextColor(resources.getColor(R.color.valid_text_color));
				}
				else
				{
					followButton.setBackgroundResource(R.drawable.img_circle_gray);
					followButton.setText(R.string.cancel_follower);
					followButton.setTextColor(resources.getColor(R.color.invalid_text_color));
				}
				followButton.setOnClickListener(this);
			}
			else
			{
				followButton.setVisibility(View.GONE);
			}
		}
	}
 
	/**
	 * 查找对应的用户
	 * @param phone
	 */
	private void searchUser(String phone)
	{
		// The answer arrives in EditUserCallback, which replaces targetUser.
		HomeworkApi.fetchUserInfo(this, phone, new EditUserCallback(this));
	}
	       
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// Every forward navigation from here slides in from the right, the mirror of the exit
		// animation in finish.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
		
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	
	
}
