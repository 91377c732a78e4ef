/*
 * Lets a user edit a profile (gender, birthday, grade, area, school) and send it to the server.
 * Each tap arrives in onClick, which restyles the screen for gender, opens a date picker or grade
 * dialog, or starts a picker activity whose result comes back in onActivityResult. State picked
 * along the way is kept in fields: isMale, gradeIndex, areaId and the label texts. The save button
 * reads those fields into a JSON body for HomeworkApi.updateUserInfo. Static helpers take the
 * activity as an argument so the separate callback and listener classes can reach its
 * package-private fields.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.a.e;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.BoundedDatePickerDialog;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HintDialog;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.b.AppConstants;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout genderMaleLayout;
	private LinearLayout genderFemaleLayout;
	private ImageView genderMaleSelectIcon;
	private ImageView genderMaleInfoIcon;
	private ImageView genderFemaleSelectIcon;
	private ImageView genderFemaleInfoIcon;
	private TextView genderMaleText;
	private TextView genderFemaleText;
	private RelativeLayout birthLayout;
	private RelativeLayout gradeLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout schoolLayout;
	private TextView nameText;
	/**
	 * Package-private, unlike most views here, so outside helpers and listeners can set or read
	 * it.
	 */
	TextView birthText;
	TextView gradeText;
	private TextView schoolText;
	TextView areaText;
	/**
	 * Zero-based position in AppConstants.gradeNames. It is passed to the grade dialog as the
	 * starting choice, and updateGradeSelection shows the name at this index, so it must stay
	 * within that array's bounds.
	 */
	int gradeIndex = 0;
	boolean isMale = true;
	/**
	 * Set only from the area picker's "area_id" result, so a save made before any area is chosen
	 * sends the empty string.
	 */
	private String areaId = "";
	/**
	 * A null value means no hint dialog is open. showHintDialog only creates a dialog while this
	 * is null.
	 */
	HintDialog progressDialog = null;

	SelectGradeDialogFragment gradeDialog;
	
	HomeworkApi.ApiCallback callback = new UserInfoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uesrinfo);
		
		Intent intent = getIntent();
		String userName = intent.getStringExtra("username");

		ImageButton backBtn = (ImageButton) findViewById(R.id.imgbtn_info_back_id);
		backBtn.setOnClickListener(this);
		genderMaleLayout = (LinearLayout) findViewById(R.id.layout_userinfo_gender_male_id);
		genderFemaleLayout = (LinearLayout) findViewById(R.id.layout_userinfo_gender_female_id);
		genderMaleSelectIcon = (ImageView) findViewById(R.id.userinfo_gender_male_select_id);
		genderMaleInfoIcon = (ImageView) findViewById(R.id.userinfo_gender_male_info_id);
		genderFemaleSelectIcon = (ImageView) findViewById(R.id.userinfo_gender_female_select_id);
		genderFemaleInfoIcon = (ImageView) findViewById(R.id.userinfo_gender_female_info_id);
		genderMaleText = (TextView) findViewById(R.id.userinfo_gender_male_id);
		genderFemaleText = (TextView) findViewById(R.id.userinfo_gender_female_id);
		birthLayout = (RelativeLayout) findViewById(R.id.layout_edit_birth_id);
		gradeLayout = (RelativeLayout) findViewById(R.id.layout_edit_grade_id);
		areaLayout = (RelativeLayout) findViewById(R.id.layout_edit_area_id);
		schoolLayout = (RelativeLayout) findViewById(R.id.layout_edit_school_id);
		nameText = (TextView) findViewById(R.id.userinfo_name);
		nameText.setText(userName);
		birthText = (TextView) findViewById(R.id.userinfo_birth);
		gradeText = (TextView) findViewById(R.id.userinfo_grade);
		schoolText = (TextView) findViewById(R.id.userinfo_school);
		areaText = (TextView) findViewById(R.id.userinfo_area);

		genderMaleLayout.setOnClickListener(this);
		genderFemaleLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		((Button) findViewById(R.id.go_for_study)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Drops repeated taps, so a fast double tap cannot open two dialogs or start two
		// activities.
		if(CommonUtils.isDoubleClick()){
			return;
		}
		switch (view.getId()) {
		case R.id.imgbtn_info_back_id: {
			finish();
			break;
		}
		case R.id.layout_userinfo_gender_male_id: {
			genderMaleSelectIcon
					.setBackgroundResource(R.drawable.img_circle_male_select);
			genderFemaleSelectIcon
					.setBackgroundResource(R.drawable.img_circle_normal);
			genderMaleText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
			genderFemaleText.setTextColor(getResources().getColor(
					R.color.userinfo_normal_text_color));
			genderMaleInfoIcon
					.setBackgroundResource(R.drawable.img_gender_male);
			genderFemaleInfoIcon
					.setBackgroundResource(R.drawable.img_gender_female_disable);
			// Only isMale reaches the save request. The icon and color changes above are display
			// only.
			isMale = true;
			applyGenderTextColor(true);
			break;
		}
		case R.id.layout_userinfo_gender_female_id: {
			genderMaleSelectIcon.setBackgroundResource(R.drawable.img_circle_normal);
			genderFemaleSelectIcon.setBackgroundResource(R.drawable.img_circle_female_select);
			genderFemaleText.setTextColor(getResources().getColor(R.color.userinfo_female_text_color));
			genderMaleText.setTextColor(getResources().getColor(R.color.userinfo_normal_text_color));
			genderMaleInfoIcon.setBackgroundResource(R.drawable.img_gender_male_disable);
			genderFemaleInfoIcon.setBackgroundResource(R.drawable.img_gender_female);
			isMale = false;
			applyGenderTextColor(false);
			break;
		}
		case R.id.layout_edit_birth_id: {
			// The picker starts on today unless a stored birthday parses, and today is also the
			// latest date allowed.
			Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
			int currYear = mCalendar.get(Calendar.YEAR);
			int currMonth = mCalendar.get(Calendar.MONTH);
			int currDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			int year = currYear;
			int month = currMonth;
			int day = currDay;
			
			if (!TextUtils.isEmpty(AppSettings.currentUser.birthday)) {
				try {
					Date date = format.parse(AppSettings.currentUser.birthday);
					// Date.getYear counts from 1900, and getMonth is zero-based like
					// Calendar.MONTH. So "2008-03-15" gives year 108+1900=2008, month 2, day 15,
					// which is the form the picker takes.
					year = date.getYear() + 1900;
					month = date.getMonth();
					day = date.getDate();
				} catch (Exception e) {
					// unparsable birthday: fall back to the current date
				}
			}
			
			BoundedDatePickerDialog datePicker = new BoundedDatePickerDialog(
					this, new DatePickerListener(this),
					year, month, day);
			datePicker.setMaxDate(currYear, currMonth, currDay);
			datePicker.setDefaultMinDate();
			datePicker.show();
			break;
		}
		case R.id.layout_edit_grade_id: {
			// The current gradeIndex sets the dialog's starting choice.
			gradeDialog = SelectGradeDialogFragment.newInstance("test",
					gradeIndex, new GradeSelectListener(this));
			gradeDialog.setStyle(DialogFragment.STYLE_NORMAL,
					R.style.Dialog);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			gradeDialog.show(ft, "dialog");
			break;
		}
		case R.id.layout_edit_area_id: {
			Intent intent = new Intent();
			intent.setClass(UserInformationActivity.this,
					AreaSelectActivity.class);
			// The same request code is matched in onActivityResult to take the city, area name and
			// area id.
			startActivityForResult(intent, 20497);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
		case R.id.layout_edit_school_id: {
			Intent intent = new Intent();
			intent.setClass(UserInformationActivity.this,
					EditSchoolActivity.class);
			// The current school text goes to the editor only when the label has non-empty text,
			// as checked through e.a.
			if (schoolText != null && schoolText.getText() != null
					&& !e.a(schoolText.getText().toString())) {
				intent.putExtra("userinfo_school", schoolText.getText()
						.toString());
			}
			// This code routes the returned "schoolname" extra to schoolText in onActivityResult.
			startActivityForResult(intent,
					20496);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
		case R.id.go_for_study: {
			JSONObject postValue = new JSONObject();
			String gender = "m";
			if (!isMale) {
				gender = "f";
			}
			// If a put fails, the exception is only printed and the request below still goes out
			// with whatever fields were set.
			try {
				postValue.put("gender", gender);
				postValue.put("birthday", birthText.getText().toString());
				postValue.put("school", schoolText.getText().toString());
				CommonUtils.putNumber(postValue, "district", String.valueOf(areaId));
				// The grade is found again from the label text, not taken from gradeIndex, and
				// sent one-based. Text equal to gradeNames[2] sends "3", and text matching no name
				// sends "1", the same as the first grade.
				CommonUtils.putNumber(postValue, "grade", String.valueOf(findGradeIndex(gradeText.getText().toString()) + 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The trailing array names the keys of postValue that this update carries.
			HomeworkApi
					.updateUserInfo(this, postValue, new SaveInfoCallback(this), new String[] { "gender",
									"birthday", "school", "district", "grade" });
			break;
		}
		default:
			break;
		}
	}

	// Called from the callbacks: requests a token when none is stored
	static void refreshTokenIfMissing() {
		String token = AppSettings.getToken();
		// Both a null and an empty token count as missing and lead to a device-info report.
		if (token == null || token.length() <= 0) {
			HomeworkApi.reportDeviceInfo();
		}
	}

	// Called from the callbacks: shows the hint dialog unless one is already open
	static void showHintDialog(UserInformationActivity activity, int messageResId) {
		// Guards against stacking dialogs. The field is not cleared here, so a later call shows
		// nothing until something else resets it to null.
		if (activity.progressDialog == null) {
			String message = activity.getResources().getString(messageResId);
			activity.progressDialog = new HintDialog(activity, message,
					new WaitDialogCallback(activity));
			activity.progressDialog.setOnDismissListener(new WaitDialogDismissListener(activity));
			// A tap outside the dialog closes it, which runs the dismiss listener.
			activity.progressDialog.setCanceledOnTouchOutside(true);
			activity.progressDialog.show();
		}
	}
	
	/**
	 * Recolors all five value labels to match the selected gender, keeping them in step with the
	 * gender row styling done in onClick.
	 */
	private void applyGenderTextColor(boolean male) {
		if (male) {
			nameText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
			birthText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
			gradeText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
			areaText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
			schoolText.setTextColor(getResources().getColor(
					R.color.userinfo_male_text_color));
		} else {
			nameText.setTextColor(getResources().getColor(
					R.color.userinfo_female_text_color));
			birthText.setTextColor(getResources().getColor(
					R.color.userinfo_female_text_color));
			gradeText.setTextColor(getResources().getColor(
					R.color.userinfo_female_text_color));
			areaText.setTextColor(getResources().getColor(
					R.color.userinfo_female_text_color));
			schoolText.setTextColor(getResources().getColor(
					R.color.userinfo_female_text_color));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any returned Intent updates the label, including one from
		// a cancelled editor.
		if (requestCode == 20496) {
			if (data != null) {
				schoolText.setText(data.getStringExtra("schoolname"));
			}

		} else if (requestCode == 20497) {
			if (data != null) {
				String cityName = data.getStringExtra("city_name");
				String areaName = data.getStringExtra("area_name");
				// City and area names are joined with no separator, so "CityA" and "East" show as
				// "CityAEast".
				String area = new StringBuilder(String.valueOf(cityName))
						.append(areaName).toString();
				areaText.setText(area);
				// Taken from the same result as the label text, so the id sent on save matches the
				// area shown.
				areaId = data.getStringExtra("area_id");

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private static int findGradeIndex(String gradeName) {
		for (int i = 0; i < AppConstants.gradeNames.length; i++) {
			if (AppConstants.gradeNames[i].equals(gradeName)) {
				return i;
			}
		}
		// A name that is not found gives index 0, which cannot be told apart from a match on the
		// first grade.
		return 0;
	}

	// Called from the grade listener: closes the dialog and shows the chosen grade
	static void updateGradeSelection(UserInformationActivity activity) {
		// Dismisses the dialog only while it is showing, so a grade picked after the dialog has
		// already closed does not touch it.
		if (activity.gradeDialog != null && activity.gradeDialog.isVisible()) {
			activity.gradeDialog.dismiss();
		}
		// Shows the name at gradeIndex, which must already hold the chosen grade when this runs.
		activity.gradeText.setText(AppConstants.gradeNames[activity.gradeIndex]);
	}
}
