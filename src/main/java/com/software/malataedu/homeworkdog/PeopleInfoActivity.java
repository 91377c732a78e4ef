/*
 * Builds a profile settings screen from the `rows` table, filling each row from
 * `AppSettings.currentUser` and stacking the rows in `contentLayout` with `RelativeLayout` BELOW
 * rules keyed on ids `requestCodeBase + index`. Each row is tagged "Item" plus its id, and
 * `onClick` turns that tag back into the id to choose an action. Text fields such as nickname,
 * school, phone, gender and password open editor activities with the row id as request code, and
 * `onActivityResult` writes the returned "result_content" into the row and the user object.
 * Birthday, grade, area and avatar go through a date picker, a grade dialog, an area activity or a
 * photo popup, and their changes are sent through `HomeworkApi` with callbacks that receive this
 * activity. Logging out drops any third-party account and resets the settings to visitor.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.BoundedDatePickerDialog;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PeopleInfoActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Kept so `applySelectedGrade` can dismiss the dialog that the grade row opened.
	 */
	SelectGradeDialogFragment gradeDialog;
	
	/**
	 * Row ids. They also serve as the request codes for the editor activities, and as the number
	 * after "Item" in each row's tag.
	 */
	private final int idNickname = 11;
	private final int idNicknameEdit = 12;
	private final int idGender = 13;
	private final int idBirthday = 14;
	private final int idSchool = 15;
	
	private final int idPhone = 21;
	private final int idPassword = 22;
	private final int idMessageSetting = 23;
	
	private final int idShare = 31;
	private final int idFeedback = 32;
	private final int idUnused33 = 33;
	private final int idUnused34 = 34;
	private final int idAbout  = 35;
	private final int idNewbieGuide = 36;
	private final int idVersion = 37;
	private final int idGrade = 38;
	private final int idAvatar = 39;
	/**
	 * Shares the value 0x5001 with the area request code and with the result code set when leaving
	 * through the back bar or back key.
	 */
	private final int idArea = 0x5001;
	
	
	/**
	 * Base for the view ids of the rows, which are numbered 0x200 + index. The exit button takes
	 * the next id after the last row.
	 */
	private final int requestCodeBase = 0x200;
	
	private final String itemTagPrefix = "Item";
	private final String exitLoginTag = "ExitLogin";
	private final String backbarTag = "Backbar";
	
	/**
	 * One settings row. `infoText` is what the row shows on its right. For the avatar row it is
	 * instead passed to `CommonUtils.loadImage`.
	 */
	private final class RowItem {
		int id;
		int topMargin;
		int bottomMargin;
		int backgroundRes;
		int titleRes;
		String valueText;
		int rightIconVisibility;
		int infoRes;
		String infoText;
		boolean enabled;
		
		/**
		 * Set only for the row built at index 0, where it is later replaced with the cropped
		 * avatar.
		 */
		public ImageView infoImage = null;
		
		public RowItem(int id, int backgroundRes, int topMargin, int bottomMargin, int titleRes, 
				String valueText, int rightIconVisibility, String infoText, boolean enabled) {
			this.id = id;
			this.topMargin = topMargin;
			this.bottomMargin = bottomMargin;
			this.backgroundRes = backgroundRes;
			this.titleRes = titleRes;
			this.valueText = valueText;
			this.rightIconVisibility = rightIconVisibility;
			// -1 means there is no string resource to fall back on when `infoText` is empty.
			this.infoRes = -1;
			this.infoText = infoText;
			this.enabled = enabled;
		}
	}
	
	private RowItem[] headerRows = {
			new RowItem(idNickname, R.drawable.img_com_block_head, 10, 0, R.string.setting_darenhao, "", View.VISIBLE, "", false),
			new RowItem(idNicknameEdit, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xiugainicheng, "", View.VISIBLE, "", true),
			new RowItem(idGender, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xingbie, "", View.VISIBLE, "", true),
			new RowItem(idBirthday, R.drawable.img_com_block_middle, 0, 0, R.string.setting_birthday, "", View.VISIBLE, "", true),
			new RowItem(idSchool, R.drawable.img_com_block_tail, 0, 10, R.string.setting_xuexiaoxinxi, "", View.VISIBLE, "", true),
			new RowItem(idPhone, R.drawable.img_com_block_head, 10, 0, R.string.setting_bangdingshouji, "", View.VISIBLE, "", true),
			new RowItem(idPassword, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xiugaimima, "", View.VISIBLE, "", true),
			new RowItem(idMessageSetting, R.drawable.img_com_block_tail, 0, 10, R.string.setting_xiaoxishezhi, "", View.VISIBLE, "", true),
			new RowItem(idShare, R.drawable.img_com_block_head, 10, 0, R.string.setting_fenxiang, "", View.VISIBLE, "", true),
			new RowItem(idFeedback, R.drawable.img_com_block_middle, 0, 0, R.string.setting_wentifankui, "", View.VISIBLE, "", true),
			new RowItem(idAbout, R.drawable.img_com_block_middle, 0, 0, R.string.setting_guanyuwenda, "", View.VISIBLE, "", true),
			new RowItem(idNewbieGuide, R.drawable.img_com_block_tail, 0, 10, R.string.setting_xinshouzhidao, "", View.VISIBLE, "", true),
	};
	
	/**
	 * Rows actually built by `onCreate`, in display order. The avatar row must stay first, because
	 * index 0 gets the image layout and `onActivityResult` reaches it as `rows[0]`.
	 */
	private RowItem[] rows = {
			new RowItem(idAvatar, R.drawable.img_com_block_head, 10, 0, R.string.setting_touxiang, "", View.VISIBLE, "", true),
			new RowItem(idNickname, R.drawable.img_com_block_middle, 0, 0, R.string.setting_darenhao,
					"", View.GONE, "", false),
			new RowItem(idNicknameEdit, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xiugainicheng, "", View.VISIBLE, "", true),
			new RowItem(idGender, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xingbie,
					"", View.VISIBLE, "", true),
			new RowItem(idBirthday, R.drawable.img_com_block_middle, 0, 0, R.string.setting_birthday,
					"", View.VISIBLE, "", true),
            new RowItem(idGrade, R.drawable.img_com_block_middle, 0, 0, R.string.userinfo_grade, "", View.VISIBLE, "", true),
            new RowItem(idArea, R.drawable.img_com_block_middle, 0, 0, R.string.userinfo_area, "", View.VISIBLE, "", true),
			new RowItem(idSchool, R.drawable.img_com_block_middle, 0, 0, R.string.setting_xuexiaoxinxi, "", View.VISIBLE, "", true),
			new RowItem(idPhone, R.drawable.img_com_block_tail, 0, 10, R.string.setting_bangdingshouji,
					"", View.VISIBLE, "", true),
	};
	
	private RelativeLayout contentLayout = null;
	private Button exitButton = null;
	/**
	 * Application context used for toasts, image loading and animations.
	 */
	Context appContext = null;//set in onCreate
	
	
	@Override
	public void finish() {
		// Every exit from this screen, including back and logout, plays the slide-to-right
		// transition.
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**
	 * Avatar bitmap currently shown. It is recycled before it is replaced, so only one converted
	 * bitmap is held at a time.
	 */
	private Bitmap avatarBitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_setting);
		
		appContext = getApplicationContext();
		CommonUtils.initScreenScale(this);
		
		// set initial values
		UserInfo currentUser = AppSettings.currentUser;
		// Copies the profile values into `infoText` before any views exist. The build loop below
		// reads only these fields. A phone value of 0 shows as an empty string, for example.
		for (RowItem item : rows) {
			if (idNickname == item.id) {
				item.enabled = false;
				item.infoText = AppSettings.getAccount();
			}
			else if (idNicknameEdit == item.id) {
				item.infoText = AppSettings.getToken();
			}
			else if (idGender == item.id) {
				item.infoText = genderText(AppSettings.currentUser.gender);
			}
			else if (idSchool == item.id) {
				item.infoText = (null != currentUser ? currentUser.school : "");
			}
			else if (idPhone == item.id) {
				long phone = (null != currentUser ? currentUser.phone : 0);
				item.infoText = (0 != phone ? String.valueOf(phone) : "");
			}
			else if (idBirthday == item.id) {
				item.infoText = AppSettings.currentUser.birthday;
			}
			else if (idVersion == item.id) {
				item.infoText = "V";
				try {
					// On lookup failure the text stays at "V" and the stack trace is printed.
					item.infoText += this.getPackageManager().getPackageInfo("com.software.malataedu.homeworkdog", 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else if (idGrade == item.id) {
                // Also seeds `gradeValue`, which the grade dialog uses as its starting point.
                gradeValue = AppSettings.currentUser.userGrade;
				item.infoText = gradeName(AppSettings.currentUser.userGrade);
			} else if (idArea == item.id) {
				item.infoText = AppSettings.currentUser.district;
            } else if (idAvatar == item.id) {
                if (AppSettings.currentUser != null) {
                    item.infoText = AppSettings.currentUser.avatar;
                }
            }
		}

		contentLayout = (RelativeLayout) findViewById(R.id.layout_setting_content_id);
		// `i` is both the row index and the offset for view ids. With the nine rows the ids run
		// from 512 to 520, and each row is placed BELOW the previous id.
		int i = 0;
		for (RowItem item : rows) {
			RelativeLayout newLayout = null;
			
			String idString = String.valueOf(item.id);
			final LayoutInflater inflater = LayoutInflater.from(this);
			final int newLayoutID = i + requestCodeBase;
			float blackColor = 0;
			final boolean notFirst = (i > 0);
			
			RelativeLayout.LayoutParams params;
			// Index 0 inflates the image-row layout and loads the avatar. Every other index
			// inflates the text-row layout.
			if ( 0 == i ) {
				newLayout = (RelativeLayout) inflater.inflate(R.layout.setting_item_touxiang, null);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) CommonUtils.dpToPx(item.topMargin);
				params.bottomMargin = (int) CommonUtils.dpToPx(item.bottomMargin);
			
				if (notFirst) {
					params.addRule(RelativeLayout.BELOW, newLayoutID - 1);
				}
			
				// The tag has the form "Item" + id, for example "Item13" for gender, which
				// `onClick` and `setItemInfo` parse back.
				newLayout.setTag(itemTagPrefix + idString);
				newLayout.setId(newLayoutID);
				newLayout.setBackgroundResource(item.backgroundRes);
				this.contentLayout.addView(newLayout, params);
			
				// Disabled rows get no click listener and use the muted text color. Only the
				// nickname row is built disabled.
				if ( item.enabled ) {
					newLayout.setOnClickListener(this);
					newLayout.setEnabled(true);
					blackColor = this.getResources().getColor(R.color.setting_text_color);
				}
				else {
					newLayout.setEnabled(false);
					blackColor = this.getResources().getColor(R.color.invalid_text_color);
				}
			
				TextView itemTitle = (TextView) newLayout.findViewById(R.id.txtview_setting_item_title_id);
				itemTitle.setTextColor((int) blackColor);
				// A non-empty `valueText` overrides the title resource.
				if ((null != item.valueText) && (item.valueText.length() > 0)) {
					itemTitle.setText(item.valueText);
				}
				else if (-1 != item.titleRes) {
					itemTitle.setText(item.titleRes);
				}
			
				item.infoImage = (ImageView) newLayout.findViewById(R.id.txtview_setting_item_info);
				CommonUtils.loadImage(appContext, item.infoImage, item.infoText);
			
				ImageView arrowView = (ImageView) newLayout.findViewById(R.id.imgview_setting_item_right_id);
				arrowView.setVisibility(item.rightIconVisibility);
				// With the arrow gone, the avatar image is pinned to the right edge in its place.
				if (View.GONE == item.rightIconVisibility ) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item.infoImage.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					item.infoImage.setLayoutParams(layoutParams);
				}
			} else {
				newLayout = (RelativeLayout) inflater.inflate(R.layout.setting_item, null);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) CommonUtils.dpToPx(item.topMargin);
				params.bottomMargin = (int) CommonUtils.dpToPx(item.bottomMargin);
			
				if (notFirst) {
					params.addRule(RelativeLayout.BELOW, newLayoutID - 1);
				}
			
				newLayout.setTag(itemTagPrefix + idString);
				newLayout.setId(newLayoutID);
				newLayout.setBackgroundResource(item.backgroundRes);
				this.contentLayout.addView(newLayout, params);
			
				if ( item.enabled ) {
					newLayout.setOnClickListener(this);
					newLayout.setEnabled(true);
					blackColor = this.getResources().getColor(R.color.setting_text_color);
				}
				else {
					newLayout.setEnabled(false);
					blackColor = this.getResources().getColor(R.color.invalid_text_color);
				}
			
				TextView itemTitle = (TextView) newLayout.findViewById(R.id.txtview_setting_item_title_id);
				itemTitle.setTextColor((int) blackColor);
				if ((null != item.valueText) && (item.valueText.length() > 0)) {
					itemTitle.setText(item.valueText);
				}
				else if (-1 != item.titleRes) {
					itemTitle.setText(item.titleRes);
				}
			
				// `hasInfo` tracks whether any right-hand text was set, so the realignment below
				// applies only when there is text to move.
				boolean hasInfo = false;
				TextView itemTextInfo = (TextView) newLayout.findViewById(R.id.txtview_setting_item_info);
				// long area names are shortened to 7 characters
				if (idArea == item.id && item.infoText != null && item.infoText.length() > 7) {
					item.infoText = item.infoText.substring(0,7);
					item.infoText = item.infoText + "...";
				}
				// Empty or null text falls back to `infoRes`. Since `infoRes` is always -1 here,
				// such rows show no info text.
				if ((null != item.infoText) && (item.infoText.length() > 0) ) {
					itemTextInfo.setText(item.infoText);
					hasInfo = true;
				}
				else if (-1 != item.infoRes) {
					itemTextInfo.setText(item.infoRes);
					hasInfo = true;
				}
			
				ImageView arrowView = (ImageView) newLayout.findViewById(R.id.imgview_setting_item_right_id);
				arrowView.setVisibility(item.rightIconVisibility);
				// The nickname row hides its arrow (`View.GONE`), so its account text is
				// right-aligned in the arrow's place.
				if (hasInfo && (View.GONE == item.rightIconVisibility)) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemTextInfo.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					itemTextInfo.setLayoutParams(layoutParams);
				}
			}
			i++;
			
		}
		
		exitButton = new Button(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) CommonUtils.dpToPx(10);
		params.bottomMargin = (int) CommonUtils.dpToPx(10);
		// After the loop `i` equals the row count, so with nine rows this places the button below
		// id 520 and gives it id 521.
		params.addRule(RelativeLayout.BELOW, i + requestCodeBase - 1);
		
		float textSize = getResources().getDimension(R.dimen.button_text_size);
		exitButton.setText(R.string.setting_exit_login);
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		float textColor = getResources().getColor(R.color.white);
		exitButton.setTextColor((int)textColor);
		exitButton.setTag(exitLoginTag);
		exitButton.setId(i + requestCodeBase);
		
		// Visitors get a disabled, greyed button with no listener. Logged-in users get the red
		// button wired to `onClick`.
		if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
			exitButton.setBackgroundResource(R.drawable.btn_com_disabled);
			exitButton.setEnabled(false);
		}
		else {
			exitButton.setBackgroundResource(R.drawable.btn_com_red_selector);
			exitButton.setEnabled(true);
			exitButton.setOnClickListener(this);
		}
		
		// A 10dp-high empty layout is added to `contentLayout` with a BELOW rule on the exit
		// button's id.
		RelativeLayout newLayout = new RelativeLayout(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
				(int) CommonUtils.dpToPx(10));
		
		
		params.addRule(RelativeLayout.BELOW, i + requestCodeBase);
		this.contentLayout.addView(newLayout, params);
		
		// The back bar is told apart in `onClick` by its tag, not by its view id.
		ImageButton backbarButton = (ImageButton) findViewById(R.id.imgbtn_setting_backbar_id);
		backbarButton.setTag(backbarTag);
		backbarButton.setOnClickListener(this);
	}
	
	private String genderText(String gender) {
		// Only "m" maps to the male string. Any other value, null included, gives the female
		// string.
		int genderID = "m".equals(gender) ? R.string.male_text_info: R.string.female_text_info;
		Resources resources = getResources();
		String genderInfo = resources.getString(genderID);
		return genderInfo;
	}
	
	/**
	 * `itemID` must be the id of a built text row. An unknown id finds no layout, and the avatar
	 * row holds an ImageView under the same child id.
	 */
	final void setItemInfo(int itemID, String content) {
		String tag = itemTagPrefix + String.valueOf(itemID);
		RelativeLayout layout = (RelativeLayout) contentLayout.findViewWithTag(tag);
		TextView info = (TextView) layout.findViewById(R.id.txtview_setting_item_info);
		
		info.setText(content);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any tag is read.
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		
		final String itemTag = (String) v.getTag();
		if (exitLoginTag.equals(itemTag)) {
			Platform third = null;
			int loginType = AppSettings.getLoginType();
			// Each third-party login type maps to its ShareSDK platform name. Any other type
			// leaves `third` null and skips the account removal.
			if (AppSettings.LOGIN_TYPE_QQ == loginType) {
				third = ShareSDK.getPlatform("QZone");
			}
			else if (AppSettings.LOGIN_TYPE_SINA == loginType) {
				third = ShareSDK.getPlatform("SinaWeibo");
			}
			else if (AppSettings.LOGIN_TYPE_WEIXIN == loginType) {
				third = ShareSDK.getPlatform("Wechat");
			}
			if ((null != third) && third.isValid()) {
				third.removeAccount();
			}
			
			// The login type is set, the settings reset to visitor, and only then saved, so the
			// visitor state is what gets persisted.
			AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
			AppSettings.resetToVisitor();
			AppSettings.saveSettings();
			
			finish();
		}
		else if (backbarTag.equals(itemTag)) {
			// Result code 0x5001 is handed back to the caller for a back-bar exit.
			setResult(0x5001, new Intent());
			finish();
		}
		else if (itemTag.contains(itemTagPrefix)) {
			// Strips the "Item" prefix. For example, "Item38" gives "38", which becomes the grade
			// id 38.
			String xx = itemTag.substring(itemTagPrefix.length(), itemTag.length());
			int itemID = Integer.valueOf(xx);
			
			UserInfo currentUser = AppSettings.currentUser;
			Resources resources = getResources();
			Intent startIntent = new Intent();
			
			// Cases that `break` fall through to the shared `startActivityForResult` below. Cases
			// that `return` handle the click themselves.
			switch (itemID) {
			case idPhone:
				long phone = AppSettings.currentUser.phone;
				
				startIntent.setClass(this, ForgetOrBindingActivity.class);
				// A stored non-zero phone opens the unbinding flow, and 0 opens the binding flow.
				startIntent.putExtra("type", 0L != phone ? "unbindingphone" : "bindingphone");
				break;
			case idPassword:
				startIntent.setClass(this, RegisterOrChangePWActivity.class);
				startIntent.putExtra("type", "change_password");
				break;
			case idFeedback:
				EventTracker.onEvent(this, EventTracker.EVENT_FEEDBACK);
				startIntent.setClass(this, QAFeedbackActivity.class);
				break;
			case idMessageSetting:
				startIntent.setClass(this, MessageSettingActivity.class);
				break;
			case idNicknameEdit:
				startIntent.setClass(this, EditActivity.class);
				CommonUtils.putEditExtras(startIntent, resources.getString(R.string.setting_xiugainicheng), 
						resources.getString(R.string.setting_btn_save), AppSettings.getToken(), resources.getString(R.string.setting_hint_inputnickname), 
						"username", 14, 1);
				break;
			case idGender:
				startIntent.setClass(this, EditActivity.class);
				CommonUtils.putEditExtras(startIntent, resources.getString(R.string.setting_xingbie), 
						resources.getString(R.string.setting_btn_save), "", "", "gender", 0, 0);
				break;
			case idBirthday:
				// `c` holds today in the China locale and is the default picker date when no
				// birthday is stored.
				final Calendar c = Calendar.getInstance(Locale.CHINA);
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				
				// Parses the stored "yyyy-MM-dd" birthday. `Date.getYear` counts from 1900 and
				// `getMonth` is zero-based like `Calendar.MONTH`, so "2008-03-15" gives 2008, 2
				// and 15. A parse failure silently keeps today.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				
				if (!TextUtils.isEmpty(AppSettings.currentUser.birthday)) {
					try {
						Date date = format.parse(AppSettings.currentUser.birthday);
						mYear = date.getYear() + 1900;
						mMonth = date.getMonth();
						mDay = date.getDate();
					} catch (Exception e) {}
				}
				BoundedDatePickerDialog mDatePickerDialog = new BoundedDatePickerDialog(this,
						new PeopleInfoDatePickerListener(this), mYear, mMonth, mDay);

				// The latest date is set from c, which still holds today rather than the parsed
				// birthday.
				mDatePickerDialog.setMaxDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				mDatePickerDialog.setDefaultMinDate();
				mDatePickerDialog.show();
				// The chosen date reaches `updateBirthday` through the listener, not through
				// `onActivityResult`.
				return;
			case idSchool:
				startIntent.setClass(this, EditActivity.class);
				CommonUtils.putEditExtras(startIntent, resources.getString(R.string.setting_xuexiaoxinxi), 
						resources.getString(R.string.setting_btn_save), currentUser.school, 
						resources.getString(R.string.setting_hint_xuexiaoxinxi), 
						"schoolname", 200, 1);
				break;
			case idNewbieGuide:
				CommonUtils.showToast(appContext, R.string.dispark_is_none);
				return;
			case idAbout:
				CommonUtils.showToast(appContext, R.string.dispark_is_none);
				return;
			case idUnused33:
			case idUnused34:
				CommonUtils.showToast(appContext, R.string.dispark_is_none);
				return;
			case idGrade:
			{
				// The dialog index is one below the stored grade, so grade 3 preselects index 2
				// and grade 0 passes -1.
				gradeDialog = SelectGradeDialogFragment.newInstance("test", gradeValue - 1, new PeopleInfoGradeSelectListener(this));
				gradeDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				gradeDialog.show(ft, "dialog");
			}
				return;
            case idAvatar:
                EventTracker.onEvent(this, EventTracker.EVENT_AVATAR);
                // Fades `MainActivity`'s root view while the photo popup is shown.
                // `reverseAlphaAnimation` plays the reverse.
                startAlphaAnimation(R.anim.alpha);
                new PhotoTypePopup(this, new PeopleInfoPhotoPickerListener(this));
                return;
			case idArea:
				Intent intent = new Intent();
				intent.setClass(this, AreaSelectActivity.class);
				// The area result comes back under request code 0x5001, which `onActivityResult`
				// handles separately.
				startActivityForResult(intent, 0x5001);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				return;
			default:
				return;
			}

			try {
				// The row id becomes the request code, so `onActivityResult` can tell which field
				// the returned content belongs to.
				startActivityForResult(startIntent, itemID);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} catch (Exception e) {
				CommonUtils.showToast(this, "start activity error!");
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The back key returns result 0x5001 like the back bar. The event is then still passed
			// to the superclass.
			setResult(0x5001, new Intent());
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void startAvatarPicker() {
		Intent intent = new Intent();

        // Starts the crop step. Its result returns under request code 8195, where the cropped
        // image becomes the avatar.
        intent = ImageHelper.createCropIntent(this, 1);
        startActivityForResult(intent, 8195);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		System.out.println("onactivityresult ......." + requestCode);
		super.onActivityResult(requestCode, resultCode, intent);
		if(0x5001 == requestCode && intent != null){
			// "area_id" arrives as a string and is parsed as an int. A missing or non-numeric
			// value throws `NumberFormatException`.
			long area_id = Integer.parseInt(intent.getStringExtra("area_id"));
			String area_name = intent.getStringExtra("area_name");
			JSONObject district = null;
			try {
				district = new JSONObject();
				district.put("district", area_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (null != district) {
				// Sends {"district": id}. The callback receives the area name so it can update the
				// row once the server accepts.
				HomeworkApi.updateUserFields(this, district,
						new PeopleInfoDistrictCallback(this, requestCode, area_name), "district");
			}
			
		}
		// 8193 and 8194 deliver a chosen photo that is passed on to cropping, 8195 delivers the cropped avatar
		if (8193 == requestCode || 8194 == requestCode) {
			// From 8193 only an OK result (-1) moves on to cropping. From 8194 any non-null intent
			// does, whatever the result code.
			if (8193 == requestCode) {
				if (resultCode == -1) {
					ImageHelper.handleActivityResult(this, requestCode, resultCode, intent);
					startAvatarPicker();
				}
			}
			else if (intent != null) {
				ImageHelper.handleActivityResult(this, requestCode, resultCode, intent);
				startAvatarPicker();
			}
		}
		else if (8195 == requestCode) {
			if (intent != null) {
				ImageHelper.handleActivityResult(this, requestCode, resultCode, intent);
				if (null != avatarBitmap) {
					// The previous avatar bitmap is recycled before a new one is made, freeing its
					// pixels.
					avatarBitmap.recycle();
					avatarBitmap = null;
				}
				
				Bitmap bmp = ImageHelper.getProcessedBitmap();
				avatarBitmap = CommonUtils.toAvatarBitmap(bmp);
				// `rows[0]` is the avatar row, whose `infoImage` was set while the views were
				// built.
				rows[0].infoImage.setImageBitmap(avatarBitmap);
				// The processed bitmap is saved first, so that `getResultPath` names the file that
				// is then uploaded.
				ImageHelper.saveResultBitmap(bmp);
				
				String avatarPath = ImageHelper.getResultPath();
				
				HomeworkApi.uploadAvatar(this, new File(avatarPath), new PeopleInfoChangeHeadCallback(this));
			}
		}
		
		// Editor activities return "result_content" only with an OK result (-1) and a non-null
		// intent.
		if ((-1 == resultCode) && (intent != null)) {
			String content = intent.getStringExtra("result_content");
			
			if ((idNicknameEdit == requestCode) || (idSchool == requestCode) || (idPhone == requestCode)) {
				// A returned phone of "0" means no number and is shown as empty text.
				setItemInfo(requestCode, idPhone == requestCode && "0".equals(content) ? "" : content);
				
				if (idNicknameEdit == requestCode) {
					AppSettings.setToken(content);
					AppSettings.currentUser.username = content;
				}
				else if (idSchool == requestCode) {
					AppSettings.currentUser.school = content;
				}
				else if (idPhone == requestCode) {
					long phone = AppSettings.currentUser.phone;
					// `Long.valueOf` throws on non-numeric content, so the phone editor must
					// return digits.
					AppSettings.currentUser.phone = Long.valueOf(content);
				}
				
			}
			else if (idGender == requestCode) {
				AppSettings.currentUser.gender = content;
				// The raw gender code is stored, and the row shows its display text from
				// `genderText`.
				setItemInfo(requestCode, genderText(content));
			}
			else if (idPassword == requestCode) {
				AppSettings.setPassword(content);
			}
		}
	}

	/**
	 * Sends {"birthday": value} under the field label "age". The callback receives the same string
	 * to apply once the server responds.
	 */
	final void updateBirthday(String birthday) {
		JSONObject birthdayJson = null;
		try {
			birthdayJson = new JSONObject();
			birthdayJson.put("birthday", birthday);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null != birthdayJson) {
			HomeworkApi.updateUserFields(this, birthdayJson,
					new PeopleInfoBirthdayCallback(this, birthday), "age");
		}
	}

	/**
	 * Sends {"grade": grade}. The callback receives the numeric grade to apply once the server
	 * responds.
	 */
	final void updateGrade(int grade) {
		JSONObject gradeJson = null;
		try {
			gradeJson = new JSONObject();
			gradeJson.put("grade", grade);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null != gradeJson) {
			HomeworkApi.updateUserFields(this, gradeJson,
					new PeopleInfoGradeCallback(this, grade), "grade");
		}
	}

	final void reverseAlphaAnimation() {
		startAlphaAnimation(R.anim.alpha_reverse);
	}

	private void startAlphaAnimation(int resId) {
		Animation alphaAnimation = AnimationUtils.loadAnimation(appContext, resId);
		
		// `MainActivity.rootView` is a static view, so the fade affects the main screen behind
		// this one.
		MainActivity.rootView.startAnimation(alphaAnimation);
	}

	/**
	 * `gradeValue` must already hold the chosen grade. This only closes the dialog, copies the
	 * value into the user object and refreshes the row.
	 */
	final void applySelectedGrade() {
		if (gradeDialog != null && gradeDialog.isVisible()) {
			gradeDialog.dismiss();
		}
		AppSettings.currentUser.userGrade = gradeValue;
		setItemInfo(idGrade, gradeName(AppSettings.currentUser.userGrade));
	}
	
	/**
	 * Grade currently shown on the grade row. It is seeded in `onCreate` and read when the dialog
	 * opens.
	 */
	int gradeValue;
	/**
	 * Maps a grade number to its label. -1 and 0 give empty text and 1 through 7 give the listed
	 * labels. Any other value keeps the initial "小学", so 9 returns "小学".
	 */
	static String gradeName (int value) {
		String grade = "小学";
		
		if (-1 == value) {
			grade = "";
		} else if (0 == value) {
			grade = "";
		} else if (1 == value) {
			grade = "小学";
		} else if (2 == value) {
			grade = "初一";
		} else if (3 == value) {
			grade = "初二";
		} else if (4 == value) {
			grade = "初三";
		} else if (5 == value) {
			grade = "高一";
		} else if (6 == value) {
			grade = "高二";
		} else if (7 == value) {
			grade = "高三";
		}
		
		return grade;
	}
}
