/*
 * Builds a settings screen from SettingItem rows, inflating each row and laying it below the one
 * before it in a RelativeLayout, then adding a logout button and a spacer. Each row is tagged
 * "Item" plus its numeric id. onClick parses that id back out of the tag to open an editor screen,
 * a date picker or a toast. Editors are started with the id as request code, so onActivityResult
 * can write the returned value into AppSettings.currentUser and into the row's info text through
 * setItemInfo. Logout clears any ShareSDK platform account for a third-party login type, resets
 * settings to visitor and returns to the login screen.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.BoundedDatePickerDialog;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener{

     /**
      * Item ids double as the numeric suffix of each row's tag and as the request code passed to
      * startActivityForResult, so they must stay distinct from one another.
      */
     private final int itemExpertId = 11;  //达人号
     private final int itemNickname = 12;  //用户昵称
     private final int itemGender = 13;  //性别
     private final int itemBirthday = 14;  //年龄
     private final int itemSchool = 15;  //学校信息
     private final int itemPhone = 21;  //绑定手机
     private final int itemPassword = 22;  //修改密码
     private final int itemMessage = 23;  //消息设置
     private final int shareItem = 31;  //分享
     /**
      * Clicking a row with id 33, 34 or 36 only shows a toast in onClick and starts nothing.
      */
     private final int itemUnavailable33 = 33;  //~~~~~~~~~~~~~~~~~~~~~~~~不可用
     private final int itemUnavailable34 = 34;  //~~~~~~~~~~~~~~~~~~~~~~~~不可用
     private final int itemAbout = 35;  //关于我们
     private final int itemUnavailable36 = 36;  //~~~~~~~~~~~~~~~~~~~~~~~~不可用
     private final int itemVersion = 37;  //版本信息
     
     /**
      * View id of the first created row; row n gets baseItemId + n and the logout button takes the
      * next id after the last row. Example: with four rows the ids are 512 to 515 and the button
      * is 516.
      */
     private final int baseItemId = 512;
     /**
      * Row tags are this prefix followed by the item id, e.g. "Item22"; onClick strips the prefix
      * to recover the id, and setItemInfo rebuilds the tag to find a row.
      */
     private final String itemTagPrefix = "Item";
     private final String tagExitLogin = "ExitLogin";
     private final String tagBackbar = "Backbar";
     // 全部设置项（未显示）
     private SettingItem[] listItems = new SettingItem[] {
    		 new SettingItem(itemExpertId, R.drawable.img_com_block_head, 
    				         10, 0, R.string.setting_darenhao, "", 0, "", false),
    		 new SettingItem(itemNickname, R.drawable.img_com_block_middle, 
		            		0, 0, R.string.setting_xiugainicheng, "", 0, "", true),
             new SettingItem(itemGender, R.drawable.img_com_block_middle, 
        		            0, 0, R.string.setting_xingbie, "", 0, "", true),
             new SettingItem(itemBirthday, R.drawable.img_com_block_middle, 
            		        0, 0, R.string.setting_birthday, "", 0, "", true),
             new SettingItem(itemSchool, R.drawable.img_com_block_tail, 
            		   	    0, 10, R.string.setting_xuexiaoxinxi, "", 0, "", true),
             
             new SettingItem(itemPhone, R.drawable.img_com_block_head, 
        		            10, 0, R.string.setting_bangdingshouji, "", 0, "", true),
             new SettingItem(itemPassword, R.drawable.img_com_block_middle,
            		 		 0, 0, R.string.setting_xiugaimima, "", 0, "", true),
             new SettingItem(itemMessage, R.drawable.img_com_block_tail,
        		 	         0, 10, R.string.setting_xiaoxishezhi, "", 0, "", true),
        		 
             new SettingItem(shareItem, R.drawable.img_com_block_head, 10, 0,
		                     R.string.setting_fenxiang, "", 0, "", true),
             new SettingItem(itemAbout, R.drawable.img_com_block_middle, 0, 0,
            		         R.string.setting_guanyuwenda, "", 0, "", true)
     };
        
     // 显示的设置项
     private SettingItem[] footerItems = new SettingItem[]{
    		 new SettingItem(itemPassword, R.drawable.img_com_block_head, 10, 0, 
    				         R.string.setting_xiugaimima, "", 0, "", true),
    		 new SettingItem(itemMessage, R.drawable.img_com_block_middle, 0, 0, 
    				         R.string.setting_xiaoxishezhi, "", 0, "", true),
    		 new SettingItem(itemAbout, R.drawable.img_com_block_middle, 0, 0, 
    				         R.string.setting_guanyuwenda, "", 0, "", true),
    		 new SettingItem(itemVersion, R.drawable.img_com_block_tail, 0, 10, 
    				         R.string.setting_banbenxinxi, "", View.GONE, "", false)
     };
     
    /**
     * One settings row: background drawable, margins in dp, title as literal text or resource,
     * optional info text, arrow visibility and whether it responds to clicks.
     */
    private final class SettingItem {
    	int id;
    	int topMargin;
    	int bottomMargin;
    	int backgroundRes;
    	int titleRes;
    	String title;
    	/**
    	 * Passed straight to the right-hand arrow ImageView's setVisibility, so it takes
    	 * View.VISIBLE (0), View.INVISIBLE or View.GONE.
    	 */
    	int rightVisibility;
    	/**
    	 * -1 means no info resource, in which case createSettingItem shows info only when the info
    	 * string is non-empty.
    	 */
    	int infoRes;
    	String info;
    	boolean enabled;
    	
    	public SettingItem(int id, int backgroundRes, 
    						int topMargin, int bottomMargin, 
    						int titleRes, String title, 
    						int rightVisibility, 
    						String info, boolean enabled) {
    		this.id = id;
    		this.topMargin = topMargin;
    		this.bottomMargin = bottomMargin;
    		this.backgroundRes = backgroundRes;
    		this.titleRes = titleRes;
    		this.title = title;
    		this.rightVisibility = rightVisibility;
    		// The constructor has no infoRes parameter, so every row starts with no info resource.
    		this.infoRes = -1;
    		this.info = info;
    		this.enabled = enabled;
    	}
    }
     
    /**
     * Parent of all generated rows; setItemInfo searches it by tag, so it must be assigned in
     * onCreate before any result or birthday update arrives.
     */
    private RelativeLayout contentLayout = null;
    private Button exitButton = null;
    
	/**
	 * Slides out left-to-right, the reverse of the right-to-left slide used when onClick opens an
	 * editor.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		appContext = getApplicationContext();
		
		// The title text doubles as a tap counter: onClick counts taps on it and shows a build
		// string after more than ten.
		findViewById(R.id.txtview_setting_title_id).setOnClickListener(this);

		// Called before any CommonUtils.dpToPx call made below.
		CommonUtils.init(this);
		
		// 取本地默认的账户
		UserInfo user = AppSettings.currentUser;
		
		// Fills each displayed row's info text from the stored account and current user, chosen by
		// row id; a row whose id has no branch keeps the empty info from its declaration.
		for (SettingItem curItem : footerItems) {
			if (itemExpertId == curItem.id) {
				curItem.enabled = false;
				curItem.info = AppSettings.getAccount();
			} else if (itemNickname == curItem.id) {
				curItem.info = AppSettings.getToken();
			} else if (itemGender == curItem.id) {
				// Goes through genderToText, so any code other than "m" shows as female.
				curItem.info = genderToText(AppSettings.currentUser.gender);
			} else if (itemSchool == curItem.id) {
				curItem.info = user != null ? user.school : "";
			} else if (itemPhone == curItem.id) {
				// A phone of 0, or no user, means nothing is bound and is shown as empty text
				// rather than "0".
				long phoneNum = user != null ? user.phone : 0;
				curItem.info = 0L != phoneNum ? String.valueOf(phoneNum) : "";
			} else if (itemBirthday == curItem.id) {
				curItem.info = AppSettings.currentUser.birthday;
			} else if (itemVersion == curItem.id) {
				// Version text is "V" followed by the package's versionName; if the package lookup
				// throws, the row shows just "V".
				curItem.info = "V";
				try {
					curItem.info += getPackageManager().getPackageInfo("com.software.malataedu.homeworkdog", 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		contentLayout = (RelativeLayout) findViewById(R.id.layout_setting_content_id);
        // Counts the rows created; after the loop it equals footerItems.length and is reused to
        // place and id the logout button.
        int currIndex = 0; // 注意 i的值
        for (SettingItem curItem : footerItems) {
        	// Only rows after the first are anchored below the previous id; the first row sits at
        	// the top of the layout.
        	createSettingItem(contentLayout, currIndex + baseItemId, curItem, 
        			          currIndex > 0);
        	currIndex++;
        }
        
        Resources resource = getResources();
        float fontSize = resource.getDimension(R.dimen.input_text_size);
        exitButton = new Button(this);
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
        													LayoutParams.MATCH_PARENT, 
        													LayoutParams.WRAP_CONTENT);
		bp.topMargin = (int) CommonUtils.dpToPx(10);
		bp.bottomMargin = (int) CommonUtils.dpToPx(10);
        // currIndex + baseItemId - 1 is the last row's id, so the button sits directly under the
        // final row.
        bp.addRule(RelativeLayout.BELOW, currIndex + baseItemId - 1);
        exitButton.setText(R.string.setting_exit_login);
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        float textColor = getResources().getColor(R.color.white);
        exitButton.setTextColor((int)textColor);
        exitButton.setTag(tagExitLogin);
        // Takes the id after the last row so the spacer below can anchor to it.
        exitButton.setId(currIndex + baseItemId);
        // Visitors cannot log out: the button gets the disabled background and no click listener.
        if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
        	exitButton.setBackgroundResource(R.drawable.btn_userinfo_go_disabled);
        	exitButton.setEnabled(false);
        } else {
        	exitButton.setBackgroundResource(R.drawable.btn_userinfo_go_selector);
        	exitButton.setEnabled(true);
            exitButton.setOnClickListener(this);
        }
        contentLayout.addView(exitButton, bp);
        
        // 调整尺寸
        RelativeLayout temp = new RelativeLayout(this);
        // A 10 dp empty view under the logout button, leaving space after it inside the content
        // layout.
        bp = new RelativeLayout.LayoutParams(
        							LayoutParams.MATCH_PARENT, 
        							(int)CommonUtils.dpToPx(10));
        bp.addRule(RelativeLayout.BELOW, currIndex + baseItemId);
        contentLayout.addView(temp, bp);
        
        // Tagged so onClick recognises the back button by its tag.
        ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_setting_backbar_id);
        backButton.setTag(tagBackbar);
        backButton.setOnClickListener(this);
	}
    
    // 创建一个设置项并放在上一项的下方
    private void createSettingItem(ViewGroup parent, int viewId, SettingItem item, boolean belowPrevious) {
    	// The tag uses the item id, not the view id, so lookups by tag do not depend on the row's
    	// position.
    	String idStr = String.valueOf(item.id);
    	RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_item, null);
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    												LayoutParams.MATCH_PARENT, 
    												LayoutParams.WRAP_CONTENT);
    	// Margins are stored in dp and converted here; head rows have 10 dp on top and tail rows
    	// 10 dp at the bottom, separating blocks of rows.
    	lp.topMargin = (int) CommonUtils.dpToPx(item.topMargin);
    	lp.bottomMargin = (int) CommonUtils.dpToPx(item.bottomMargin);
    	// Relies on the previous row having view id viewId - 1, which onCreate ensures by creating
    	// rows in order with consecutive ids.
    	if (belowPrevious) {
    		lp.addRule(RelativeLayout.BELOW, viewId - 1);
    	}
    	layout.setTag(itemTagPrefix + idStr);
    	layout.setId(viewId);
    	layout.setBackgroundResource(item.backgroundRes);
    	parent.addView(layout, lp);
    	
    	float textColor;
    	// Only enabled rows get this activity as click listener; disabled rows also get the
    	// invalid text colour.
    	if (item.enabled) {
    		layout.setOnClickListener(this);
    		layout.setEnabled(true);
    		textColor = getResources().getColor(R.color.setting_text_color);
    	} else {
    		layout.setEnabled(false);
    		textColor = getResources().getColor(R.color.invalid_text_color);
    	}
    	
    	TextView titleView = (TextView) layout.findViewById(R.id.txtview_setting_item_title_id);
    	titleView.setTextColor((int) textColor);
    	// A non-empty literal title takes precedence over titleRes; with neither, the layout's own
    	// text stays.
    	if (item.title != null && item.title.length() > 0) {
    		titleView.setText(item.title);
    	} else if (-1 != item.titleRes) {
    		titleView.setText(item.titleRes);
    	}
    	
    	TextView infoView = (TextView) layout.findViewById(R.id.txtview_setting_item_info);
    	boolean hasInfo;
    	// Info comes from the string first, then from infoRes; hasInfo records whether either was
    	// applied, so alignment below changes only for rows that show something.
    	if (item.info != null && item.info.length() > 0) {
    		infoView.setText(item.info);
    		hasInfo = true;
    	} else if (-1 != item.infoRes) {
    		infoView.setText(item.infoRes);
    		hasInfo = true;
    	} else {
    		hasInfo = false;
    	}
    	
    	((ImageView) layout.findViewById(R.id.imgview_setting_item_right_id)).setVisibility(item.rightVisibility);
    	// 右侧箭头隐藏时，信息文字靠右对齐
    	if (hasInfo && View.GONE == item.rightVisibility) {
    		// With the arrow GONE, the info text is pinned to the parent's right edge instead of
    		// leaving space where the arrow would be.
    		RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
    		infoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    		infoView.setLayoutParams(infoLp);
    	}
    }
    
    /**
     * Exactly "m" gives the male text; any other value, including null or empty, gives the female
     * text.
     */
    private String genderToText(String dbCode) {
    	int result = R.string.male_text_info;
    	if (!"m".equals(dbCode)) {
    		result = R.string.female_text_info;
    	}
    	
    	return getResources().getString(result);
    }
    
    /**
     * Static entry point that writes a birthday string into the birthday row's info text via
     * setItemInfo.
     */
    static void updateBirthdayInfo(SettingActivity activity, String birthday) {
    	activity.setItemInfo(activity.itemBirthday, birthday);
    }
    
    /**
     * Finds the row by its "Item" + id tag in contentLayout and replaces its info text. A row with
     * that id must have been created in onCreate, since findViewWithTag returns null when none
     * matches.
     */
    final void setItemInfo(int itemRealId, String info) {
    	final String temp = itemTagPrefix + String.valueOf(itemRealId);
    	RelativeLayout item = (RelativeLayout) contentLayout.findViewWithTag(temp);
    	final TextView infoView = (TextView) item.findViewById(R.id.txtview_setting_item_info);
    	infoView.setText(info);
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
	
	// 开启编辑页面
	@Override
	public void onClick(View v) {
		// Returns early when CommonUtils.isDoubleClick() is true, before any tag handling.
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		
		// Views without a tag, such as the title text, skip all tag branches and reach only the
		// tap counter at the end.
		String tag = (String) v.getTag();
		if (null != tag) {
			if (tagExitLogin.equals(tag)) {
				Platform plat = null;
				int loginType = AppSettings.getLoginType();
				// QQ, Sina and Weixin login types each map to a ShareSDK platform name; any other
				// type leaves plat null and skips the account removal.
				if (AppSettings.LOGIN_TYPE_QQ == loginType) {
					plat = ShareSDK.getPlatform("QZone");
				} else  if (AppSettings.LOGIN_TYPE_SINA == loginType) {
					plat = ShareSDK.getPlatform("SinaWeibo");
				} else  if (AppSettings.LOGIN_TYPE_WEIXIN == loginType) {
					plat = ShareSDK.getPlatform("Wechat");
				}
				if (null != plat && plat.isValid()) {
					plat.removeAccount();	
				}
				// Settings are switched to visitor and saved before leaving, so the login screen
				// starts from the visitor state.
				AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
				AppSettings.resetToVisitor();
				AppSettings.saveSettings();
				// Finishes whatever activity MyApplication reports as current, then opens the
				// login screen and closes this activity too.
				MyApplication.getCurrentActivity().finish();
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			} else if (tagBackbar.equals(tag)) {
				finish();
			} else if (tag.contains(itemTagPrefix)) {
				// Parses the digits after "Item", e.g. "Item22" gives 22, which selects the action
				// and becomes the request code.
				int iTag = Integer.valueOf(tag.substring(itemTagPrefix.length(),
						                            	 tag.length()));
				UserInfo user = AppSettings.currentUser;
				
				Resources resource = getResources();
				Intent intent = new Intent();
				// Editor cases fill the intent and break to the shared start code; the birthday,
				// unavailable and default cases return early without starting an activity.
				switch (iTag) {
				case itemNickname:
					intent.setClass(this, EditActivity.class);
					CommonUtils.putEditExtras(intent, 
							    		   resource.getString(R.string.setting_xiugainicheng), 
							    		   resource.getString(R.string.setting_btn_save), 
							    		   AppSettings.getToken(), 
							    		   resource.getString(R.string.setting_hint_inputnickname), 
							    		   "username", 
							    		   14,
							    		   1);
					break;
				case itemGender:
					intent.setClass(this, EditActivity.class);
					CommonUtils.putEditExtras(intent, 
							    		   resource.getString(R.string.setting_xingbie), 
							    		   resource.getString(R.string.setting_btn_save), 
							    		   "", 
							    		   "", 
							    		   "gender", 
							    		   0,
							    		   0);
					break;
				case itemSchool:
					intent.setClass(this, EditActivity.class);
					CommonUtils.putEditExtras(intent, 
							    		   resource.getString(R.string.setting_xuexiaoxinxi), 
							    		   resource.getString(R.string.setting_btn_save), 
							    		   user.school, 
							    		   resource.getString(R.string.setting_hint_xuexiaoxinxi), 
							    		   "schoolname", 
							    		   200,
							    		   1);
					break;
				case itemBirthday:
					// The picker opens on the stored yyyy-MM-dd birthday; when that is empty or
					// fails to parse, it falls back to today's date from a China-locale calendar.
					String birthStr = AppSettings.currentUser.birthday;
					Calendar calendar = Calendar.getInstance(Locale.CHINA);
					final int curY = calendar.get(Calendar.YEAR);
					final int curM = calendar.get(Calendar.MONTH);
					final int curD = calendar.get(Calendar.DAY_OF_MONTH);
		            
					int birthYear = curY;
					int birthMonth = curM;
					int birthDay = curD;
					
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					if (!TextUtils.isEmpty(birthStr)) {
						try {
							Date date = dateFormat.parse(birthStr);
							// Date.getYear counts from 1900 and getMonth is zero-based like
							// Calendar.MONTH, so "2005-03-09" gives 2005, 2 and 9.
							birthYear = date.getYear() + 1900;;
							birthMonth = date.getMonth();
							birthDay = date.getDate();
						} catch (Exception e) {
						}
					}
					
					// The chosen date goes to SettingDateSetListener with this activity, not
					// through onActivityResult.
					BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(this, new SettingDateSetListener(this), birthYear, birthMonth, birthDay);
					// Today is the upper bound, so a future birthday cannot be picked.
					dialog.setMaxDate(curY, curM, curD);
					dialog.setDefaultMinDate();
					dialog.show();
					return;
				case itemPhone:
					long phoneNum = AppSettings.currentUser.phone;
					intent.setClass(this, ForgetOrBindingActivity.class);
					// Opens the unbinding flow when a non-zero phone is stored, otherwise the
					// binding flow.
					intent.putExtra("type", 0L != phoneNum ? "unbindingphone" : "bindingphone");
					break;
				case itemPassword:
					intent.setClass(this, RegisterOrChangePWActivity.class);
					intent.putExtra("type", "change_password");
					break;
				case itemMessage:
					intent.setClass(this, MessageSettingActivity.class);
					break;
				case itemAbout:
					intent.setClass(this, AboutUsActivity.class);
					break;
				case itemUnavailable33:
				case itemUnavailable34:
				case itemUnavailable36:
					CommonUtils.showToast(appContext, R.string.dispark_is_none);
					return;
				default:
					return;
				}
				
				try {
					// The item id is the request code that onActivityResult uses to choose which
					// field to update; if starting throws, a toast is shown and the slide
					// animation is skipped.
					startActivityForResult(intent, iTag);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} catch (Exception e) {
					CommonUtils.showToast(this, "start activity error!");
				}
			}
		}
		
		if (v.getId() == R.id.txtview_setting_title_id) {
			clickCount++;
			// Counts every title tap; from the eleventh tap onward, each tap shows the build
			// string.
			if (clickCount > 10) {
				Toast.makeText(this, R.string.build, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK results are applied, and each editor returns its value under
		// "result_content".
		if (RESULT_OK == resultCode) {
			String rs = data.getStringExtra("result_content");
			
			if (itemNickname == requestCode
					|| itemSchool == requestCode || itemPhone == requestCode) {
				// A phone result of "0" is shown as empty, matching how onCreate displays an
				// unbound phone.
				setItemInfo(requestCode, itemPhone == requestCode && "0".equals(rs) ? "" : rs);
				if (itemNickname == requestCode) {
					AppSettings.setToken(rs);
					AppSettings.currentUser.username = rs; // 更新内存中的对象
				} else  if (itemSchool == requestCode) {
					AppSettings.currentUser.school = rs;
				} else if (itemPhone == requestCode) {
					// The returned phone text is parsed as a long, so "0" stores 0, the unbound
					// value.
					AppSettings.currentUser.phone = Long.valueOf(rs);
				}
			} else if (itemGender == requestCode) {
				// Stores the raw gender code and displays genderToText of it.
				AppSettings.currentUser.gender = rs;
				setItemInfo(requestCode, genderToText(rs));
			} else if (itemPassword == requestCode) {
				// A password result updates stored settings only; no row text changes.
				AppSettings.setPassword(rs);
			}
		}
	}

	// 将生日提交到服务器
	static void submitBirthday(SettingActivity activity, String birthday) {
		// Wraps the birthday in a one-key JSON object under "birthday" before handing it to
		// HomeworkApi.updateUserFields.
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("birthday", birthday);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (params != null) {
			// "age" is passed alongside the JSON params; SettingBirthdayCallback receives the
			// birthday string that was submitted.
			HomeworkApi.updateUserFields(activity, params, new SettingBirthdayCallback(activity, birthday), "age");
		}
	}

	/**
	 * Incremented once per title tap in onClick.
	 */
	int clickCount = 0;
    
    /**
     * Application context taken in onCreate, used for the toast on unavailable items.
     */
    Context appContext;
}
