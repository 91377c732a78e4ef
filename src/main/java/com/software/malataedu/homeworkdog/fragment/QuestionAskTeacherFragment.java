/*
 * Screen where a user composes a question for teachers: text, an optional cropped photo and
 * recorded audio, a grade and subject chosen from a generated button grid, a coin reward, and up
 * to three chosen teachers, all sent through HomeworkApi.askQuestion. Fields are shared between
 * onCreate, onClick and onActivityResult: hasPhoto with croppedBitmap, hasAudio with audioPath,
 * selectedSubject with selectedItem, rewardSelected with rewardCost, and teacherList. A photo
 * moves from camera or file pick, to crop, to a thumbnail on the photo button. A teacher pick
 * comes back through onActivityResult, which rebuilds chip views tagged with TeacherEntry objects.
 * Static helpers that take the activity reset popup and dialog state, show dialogs, and finish the
 * screen once the reward is deducted.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.BaseActivity;
import com.software.malataedu.homeworkdog.IntelligentSearchActivity;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.TeacherActivity;
import com.software.malataedu.homeworkdog.b.AppConstants;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;
import com.software.malataedu.homeworkdog.listener.SearchListener;
import com.software.malataedu.homeworkdog.util.BitmapUtils;
import com.software.malataedu.homeworkdog.view.MyCustomButton;
import com.software.malataedu.homeworkdog.view.MyCustomHorizontalButton;
import com.software.malataedu.homeworkdog.view.MyRightCustomHorizontalButton;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class QuestionAskTeacherFragment extends BaseActivity implements
View.OnClickListener{
	private TableLayout subjectTable;
	/**
	 * One button per subject of the current grade; rebuilt by selectSubject, and each button's tag
	 * is its index in this array.
	 */
	Button[] subjectButtons;
	/**
	 * Index into AppConstants.subjectsByGrade and gradeNames; it is the grade row, not a subject.
	 * It is sent to the server plus one.
	 */
	int selectedSubject = 0;
	/**
	 * Index of the highlighted button in subjectButtons; -1 would mean none, and submitQuestion
	 * sends nothing in that case.
	 */
	int selectedItem = 0;
	private float subjectTextSize;
	private int subjectMargin;
	MyCustomHorizontalButton gradeSelector;
	private ImageView backBar;
	private ImageButton submitButton;
	private MyCustomButton photoButton;
	MyCustomButton recordButton;
	private MyRightCustomHorizontalButton rewardButton;
	private MyRightCustomHorizontalButton askOtherButton;

	/**
	 * The request codes separate the photo pick, crop, preview and teacher-selection results in
	 * onActivityResult.
	 */
	private static final int PICK_FROM_CAMERA = 0x4002;
	private final static int CROP_PICTURE = 0x4003;
	private final static int PICK_FROM_FILE = 0x4001;
	private final static int PICK_PREVIEW = 0x5010;

	private boolean hasPhoto;
	boolean hasAudio;
	Bitmap croppedBitmap;
	/**
	 * Request code for TeacherActivity when the user picks several teachers from the ask-other
	 * button.
	 */
	private int teacherRequestCode = 0x300;
	/**
	 * A chosen teacher as shown in the chip row; index must equal its position in both teacherList
	 * and teacherListLayout, because onClick removes by that index.
	 */
	private final class TeacherEntry {
        public String label;
        public int teacherId;
        public int index;

        public TeacherEntry(String name, int id, int index) {
            // Chips display the name with an "@" prefix.
            label = "@" + name;
            teacherId = id;
            this.index = index;
        }
    }

	SearchListener searchListener = null;
	String audioPath = null;
	EditText searchEditText = null;
	/**
	 * Raw list of TeacherEntry; stays null until the first teacher result arrives, and is cleared
	 * and refilled on each later result.
	 */
	private ArrayList teacherList = null;
	private LinearLayout teacherListLayout = null;
	PopupWindow rewardPopup = null;
	private TextView totalCoinView = null;
	int rewardCost = 0;
	/**
	 * Coin amounts, parallel by index to coinButtonIds and rewardSelected; for example, index 2 is
	 * the button mbtn_coin2, worth 50.
	 */
	int[] rewardOptions = { 20, 30, 50, 70, 80, 100 };
	private int[] coinButtonIds = { R.id.mbtn_coin0, R.id.mbtn_coin1,
			R.id.mbtn_coin2, R.id.mbtn_coin3, R.id.mbtn_coin4, R.id.mbtn_coin5 };
	/**
	 * Selection flags for the six coin options; computeRewardCost reads them and takes the last
	 * true entry.
	 */
	boolean[] rewardSelected = new boolean[6];
	/**
	 * Index of the coin option marked as chosen when the reward popup opens.
	 */
	int rewardIndex = 0;
	int spareIndex = 0;
	private int screenWidth = 0;
	/**
	 * Coin buttons of the currently open popup, in coinButtonIds order; cleared each time the
	 * popup is rebuilt.
	 */
	ArrayList rewardButtons = new ArrayList();
	private Drawable selectedSubjectDrawable;
	private Drawable normalSubjectDrawable;
	int normalTextColor;
	int selectedTextColor;
	SelectGradeDialogFragment gradeDialog;
	/**
	 * True while the grade dialog is up; set in showGradeDialog and reset by
	 * clearGradeDialogShowing.
	 */
	boolean gradeDialogShowing = false;

	static void clearRewardPopup(QuestionAskTeacherFragment fragment) {
		// Drops the popup reference; showRewardPopup creates a fresh PopupWindow on every open.
		fragment.rewardPopup = null;
	}

	static void clearGradeDialogShowing(QuestionAskTeacherFragment fragment) {
		fragment.gradeDialogShowing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_question_ask_teacher);
		 // Optional prefill text; when present it is wrapped into a composition-question sentence
		 // below.
		 String searchContent = getIntent().getStringExtra("search");
		subjectTable = (TableLayout) findViewById(R.id.tlayout_subject);
		gradeSelector = (MyCustomHorizontalButton) this
				.findViewById(R.id.grade_selector);
		gradeSelector.setOnClickListener(new TeacherLoadClickListener(this));
		backBar = (ImageView) findViewById(R.id.iv_backbar);
		backBar.setOnClickListener(new TeacherBackClickListener(this));
		submitButton = (ImageButton) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new TeacherShareClickListener(this));
		photoButton = (MyCustomButton) findViewById(R.id.mbtn_photo);
		photoButton.setOnClickListener(this);
		photoButton = (MyCustomButton) findViewById(R.id.mbtn_photo);
		photoButton.setOnClickListener(this);
		String cropit= getIntent().getStringExtra("cropimg");
		// The "cropimg" extra is a file path; BitmapDrawable(String) decodes that file, and the
		// result stands in for a cropped photo, just as after a CROP_PICTURE result.
		if(cropit!=null){
			  croppedBitmap = new BitmapDrawable(getIntent().getStringExtra("cropimg")).getBitmap();
			  int thumbWidth = getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
				.getIntrinsicWidth();
		  // Height is also taken from the intrinsic width, so the thumbnail comes out square at
		  // the width of the normal photo button image.
		  int thumbHeight = getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
				.getIntrinsicWidth();
				Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, thumbWidth, thumbHeight);
				photoButton.setPhotoBitmap(bitmap);

				hasPhoto = true;

				refreshSearchState();
		}
		recordButton = (MyCustomButton) findViewById(R.id.mbtn_record);
		recordButton.setOnClickListener(this);
		rewardButton = (MyRightCustomHorizontalButton) findViewById(R.id.mbtn_reward);
		rewardButton.setOnClickListener(this);
		// The default reward label shows 20 coins, matching rewardOptions[0], which selectSubject
		// preselects for grade indices below 4.
		String title = rewardButton.getText() + " " + "20";
		rewardButton.setTextState(title, true);
		askOtherButton = (MyRightCustomHorizontalButton) findViewById(R.id.mbtn_ask_other);
		askOtherButton.setOnClickListener(this);

		teacherListLayout = (LinearLayout) findViewById(R.id.layout_teacher_list_id);
	 searchEditText =	(EditText) findViewById(R.id.edittext_search_content);
	 if (searchContent != null)
	 searchEditText.setText("关于“" + searchContent + "”的作文怎么写，求思路");
		searchEditText.addTextChangedListener(new TeacherSearchTextWatcher(this));
		selectedSubjectDrawable = getResources().getDrawable(
				R.drawable.img_subject_selected);
		normalSubjectDrawable = getResources().getDrawable(
				R.drawable.img_subject_normal);
		subjectTextSize = getResources().getDimension(
				R.dimen.select_subject_dialog_category_textSize);
		subjectMargin = (int) getResources().getDimension(
				R.dimen.subject_item_margin);
		normalTextColor = getResources().getColor(
				R.color.select_subject_dialog_content_textColor_normal);
		selectedTextColor = getResources().getColor(
				R.color.select_subject_dialog_content_textColor_selected);
		// The screen width in pixels drives the per-button width computed in selectSubject.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Builds the subject grid for grade index 0 first, so the table is never empty even when
		// the user's grade is unset.
		selectSubject(selectedSubject);
		// userGrade is 1-based, with 0 for unset; -1 is normalised to 0 and keeps the grade-0 grid
		// built above.
		if (AppSettings.currentUser.userGrade==-1) {
			AppSettings.currentUser.userGrade=0;
		}
		else {
			if (!(AppSettings.currentUser.userGrade==0)) {
				// For example, userGrade 3 shows gradeNames[2] and rebuilds the grid for grade
				// index 2.
				gradeSelector.setTextAndInvalidate(AppConstants.gradeNames[AppSettings.currentUser.userGrade - 1]);
				selectedSubject = AppSettings.currentUser.userGrade - 1;
				this.selectedSubject=selectedSubject;
				if (rewardButton!=null) {
					selectSubject(selectedSubject);

				}
			}
		}
		
	}
	/**
	 * Works out whether the question has any content at all: a photo, audio, or non-empty text; a
	 * null edit text counts as empty text.
	 */
	final void refreshSearchState() {
		String searchContent = this.searchEditText == null ? ""
				: this.searchEditText.getText().toString();
		boolean searchEnabled = hasPhoto || hasAudio
				|| !TextUtils.isEmpty(searchContent);

		if (this.searchListener != null) {
			SearchListener listener = this.searchListener;
		}
	}

	private View.OnClickListener subjectClickListener = new SubjectTabClickListener(
			this);

	/**
	 * Switches to grade index grade, resets the subject choice to the first button, preselects the
	 * reward for that grade, and rebuilds the whole subject grid. The argument must be a valid row
	 * of AppConstants.subjectsByGrade.
	 */
	public final void selectSubject(int grade) {
		this.selectedItem = 0;
		this.selectedSubject = grade;
		for (int i = 0; i < rewardSelected.length; i++) {
			rewardSelected[i] = false;

		}
		// Grade indices 0 to 3 default to 20 coins (option 0); index 4 and above default to 30
		// coins (option 1).
		if (this.selectedSubject < 4) {
			rewardSelected[0] = true;
			rewardIndex = 0;

		} else if (this.selectedSubject >= 4) {
			rewardSelected[1] = true;
			rewardIndex = 1;
		}
		// The cost must be recomputed before the label is updated, or the button would show the
		// previous grade's amount.
		computeRewardCost();
		updateRewardLabel();
		// Old rows are removed first so that repeated calls don't stack grids.
		subjectTable.removeAllViews();

		final int itemCount = AppConstants.subjectsByGrade[this.selectedSubject].length;
		final int itemsInRow = 5;
		// Width per subject button: five buttons per row, each with a margin on both sides, plus
		// 20 px of slack.
		final int itemMinWidth = (screenWidth - 20 - itemsInRow
				* (2 * subjectMargin)) / itemsInRow;
		// Rounds up so a partial last row still gets a TableRow; for example, 7 subjects give
		// ceil(1.4) = 2 rows, holding 5 and 2 buttons.
		final int rowCount = (int) Math.ceil(itemCount / 5f);
		TableRow[] rows = new TableRow[rowCount];
		subjectButtons = new Button[itemCount];

		for (int i = 0; i < rowCount; i++) {
			rows[i] = new TableRow(this);
			subjectTable.addView(rows[i]);
		}

		for (int i = 0; i < itemCount; i++) {
			final int rowIndex = i / itemsInRow;

			this.subjectButtons[i] = new Button(this);
			this.subjectButtons[i].setBackgroundResource(R.drawable.img_subject_normal);
			this.subjectButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.subjectTextSize);
			this.subjectButtons[i].setTextColor(this.normalTextColor);
			this.subjectButtons[i].setText(AppConstants.subjectsByGrade[this.selectedSubject][i]);
			final TableRow.LayoutParams tableParams = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tableParams.width = itemMinWidth;
			// Buttons 0 and 5 begin the first two rows, so they get no left margin, keeping the
			// row flush with the table edge.
			if (i == 0 || i == 5) {
				tableParams.setMargins(0, subjectMargin + 5, subjectMargin,
						subjectMargin + 5);
			} else {
				tableParams.setMargins(subjectMargin, subjectMargin + 5,
						subjectMargin, subjectMargin + 5);
			}
			this.subjectButtons[i].setLayoutParams(tableParams);
			this.subjectButtons[i].setPadding(subjectMargin, subjectMargin,
					subjectMargin, subjectMargin);
			rows[rowIndex].addView(this.subjectButtons[i]);
			// The tag carries the button's index, so one shared subjectClickListener can tell
			// which subject was tapped.
			this.subjectButtons[i].setTag(i);
			this.subjectButtons[i].setOnClickListener(this.subjectClickListener);
		}
		// selectedItem was set to 0 above, so the first subject is highlighted after every
		// rebuild.
		if (selectedItem != -1) {
			this.subjectButtons[this.selectedItem]
					.setBackgroundResource(R.drawable.img_subject_selected);
			this.subjectButtons[this.selectedItem]
					.setTextColor(this.selectedTextColor);
		}
	
	}

	static void startRootAnimation(Animation animation) {
		MainActivity.rootView.startAnimation(animation);
	}

	/**
	 * Takes the amount of the last flagged option, or 0 when no flag is set; for example, only
	 * rewardSelected[1] set gives 30.
	 */
	private void computeRewardCost() {
		rewardCost = 0;
		for (int i = 0, len = rewardSelected.length; i < len; i++) {
			if (rewardSelected[i]){
				rewardCost = rewardOptions[i];
			}

		}
	}

	final void updateRewardLabel() {
		// A cost of 0 restores the button's plain state; otherwise the cost is appended to its
		// current text, as in onCreate.
		if (rewardCost == 0) {
			rewardButton.reset();

		} else {
			String title = rewardButton.getText() + " " + rewardCost;
			rewardButton.setTextState(title, true);
		}
	}

	/**
	 * Appends the coin total to the localized "my total coin" prefix in the popup.
	 */
	final void showTotalCoin(int total) {
		String value = getResources()
				.getString(R.string.my_total_coin);
		value += total;
		this.totalCoinView.setText(value);
	}

	/**
	 * Builds a bottom-anchored, focusable reward popup every time it opens. It shows the user's
	 * dadou balance, a confirm button, a cancel button and six coin buttons. All of them share
	 * rewardClickListener, which tells them apart by tag: a String for confirm or cancel, an
	 * Integer index for a coin.
	 */
	private void showRewardPopup() {
		rewardButtons.clear();
		final UserInfo user = AppSettings.currentUser;
		// 获取需要显示窗口的view
		final View parent = getWindow().getDecorView();
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_reward_in_popupwindow_forteacher, null);

		computeRewardCost();
		totalCoinView = (TextView) popupView
				.findViewById(R.id.textview_total_coin);
		showTotalCoin(user.dadou);
		updateRewardLabel();
		rewardPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it or pressing back.
		rewardPopup.setBackgroundDrawable(new ColorDrawable());
		rewardPopup.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);
		// On dismiss, a listener bound to this activity runs, so the popup field can be reset when
		// the popup closes.
		rewardPopup.setOnDismissListener(new TeacherPopupDismissListener(this));
		rewardPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 设置按钮的点击事件
		// 确定
		Button button = (Button) popupView.findViewById(R.id.btn_confirm);
		button.setTag("confirm");
		button.setOnClickListener(rewardClickListener);

		// 取消
		button = (Button) popupView.findViewById(R.id.btn_cancel);
		button.setTag("cancel");
		button.setOnClickListener(rewardClickListener);

		for (int i = 0, len = coinButtonIds.length; i < len; i++) {
			MyRightCustomHorizontalButton button_coin = (MyRightCustomHorizontalButton) popupView
					.findViewById(coinButtonIds[i]);
			// The tag is the option index, which lines up with rewardOptions and rewardSelected.
			button_coin.setTag(i);
			rewardButtons.add(button_coin);
			button_coin.setOnClickListener(rewardClickListener);

			// Only the option at rewardIndex is drawn as selected when the popup opens.
			if (rewardIndex == i) {

				button_coin.setTextState(null, true);
			}
		}
	}

	private View.OnClickListener rewardClickListener = new TeacherOptionClickListener(
			this);

	@Override
	public void onClick(View arg0) {
		// A guard drops rapid repeated taps; every branch below first hides the soft keyboard.
		if (!CommonUtils.isDoubleClick()) {
			CommonUtils.hideSoftInput(this);

			final Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.alpha);
			Object tag=arg0.getTag();
			if (tag!=null) {
				// A teacher chip was tapped. The chip is removed from the view and the list at the
				// same index, then the remaining entries are renumbered. For example, if chips 0,
				// 1 and 2 exist and 1 is tapped, the old 2 becomes 1, so later taps still match
				// positions.
				if (tag instanceof  TeacherEntry) {
					 int index=((TeacherEntry)tag).index;
					teacherListLayout.removeViewAt(index);
					teacherList.remove(index);
					TeacherEntry e=null;
					int n=0;
					Iterator iter = teacherList.iterator();
					   while (iter.hasNext()) {
					     e=(TeacherEntry)iter.next();
					   e.index=n++;
					   }
					updateTeacherLabel();
					return;
				}
			}
			switch (arg0.getId()) {

			case R.id.mbtn_photo:
			
				// With a photo present, tapping shows a preview that allows deletion; a delete
				// comes back as PICK_PREVIEW with is_delete.
				if (hasPhoto) {
					CommonUtils.setPreviewBitmap(croppedBitmap);
					Intent intentimg = new Intent();
					intentimg.putExtra("can_delete", true);
					intentimg.setClass(this, PreviewBitmapActivity.class);
					startActivityForResult(intentimg, PICK_PREVIEW);
				} else {
					MainActivity.rootView.startAnimation(animation);
					new PhotoTypePopup(this, new TeacherPickerListener(this));
				}
				break;

			case R.id.mbtn_record:
		
				if (hasAudio) {
					MainActivity.rootView.startAnimation(animation);
					new PlayRecordPopup(this, audioPath,
							
							new TeacherVoiceSearchListener(this));
				} else {
					MainActivity.rootView.startAnimation(animation);
					new RecordPopup(this, new TeacherSpeechListener(this));
				}
				break;

			case R.id.mbtn_reward:
			
				// Visitor logins can't set a reward or pick teachers; they only get a toast.
				if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings
						.getLoginType()) {
					CommonUtils.showToast(this, R.string.logged_can_use_this);
				} else {
					EventTracker.onEvent(this,
							EventTracker.EVENT_REWARD);

					this.updateRewardLabel();

					MainActivity.rootView.startAnimation(animation);

				
					showRewardPopup();
				}
				break;

			case R.id.mbtn_ask_other:
			
				if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings
						.getLoginType()) {
					CommonUtils.showToast(this, R.string.logged_can_use_this);
				} else {
					EventTracker.onEvent(this,
							EventTracker.EVENT_ASK_OTHER);
					
					Intent intent = new Intent();
					
					// TeacherActivity receives a limit of three and the ids already chosen, or
					// null when none are chosen, so it can show them as preselected.
					intent.putExtra("max_num", 3);

					int[] collect=null;
					if (teacherList!=null) {
						if (teacherList.size()>0) {
							collect=new int[teacherList.size()];
							for (int i=0;i<collect.length;i++) {
								 collect[i]= ((TeacherEntry)teacherList.get(i)).teacherId;
							}
					        }
					}
					
					
					intent.putExtra("id",collect);
				intent.setClass(this, TeacherActivity.class);
					startActivityForResult(
							intent,
							teacherRequestCode);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shows the number of chosen teachers on the ask-other button, or resets it when there are
	 * none. teacherList must already exist.
	 */
	private void updateTeacherLabel() {
		final int length = this.teacherList.size();

		if (length == 0) {
			this.askOtherButton.reset();
		} else {
			String title = this.askOtherButton.getText() + " " + length;
			this.askOtherButton.setTextState(title, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImageHelper sees every result first, before this class acts on the camera and crop
		// codes.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			if (PICK_FROM_CAMERA == requestCode
					|| PICK_FROM_FILE == requestCode) {
				// A camera or gallery pick is always followed by a crop step; only the crop result
				// sets the photo.
				startActivityForResult(
						ImageHelper.createCropIntent(this, 2),
						CROP_PICTURE);
			}

			else if (CROP_PICTURE == requestCode) {
				croppedBitmap = ImageHelper.getProcessedBitmap();
				int thumbWidth = getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
						.getIntrinsicWidth();
				int thumbHeight = getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
						.getIntrinsicWidth();
				Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap, thumbWidth, thumbHeight);
				photoButton.setPhotoBitmap(bitmap);

				hasPhoto = true;

				refreshSearchState();
			} else if (teacherRequestCode == requestCode) {
				// Each multi-select result replaces the whole previous selection in both the list
				// and the chip row.
				if (this.teacherList == null) {
					this.teacherList = new ArrayList();
				} else {
					this.teacherList.clear();
				}
					LayoutInflater _inflater = LayoutInflater.from(this);
					teacherListLayout.removeAllViews();
				int cnames = data.getIntExtra("number",
						0);
				// The "xueba" names and "id" arrays are read as parallel arrays holding at least
				// "number" entries.
				if (cnames > 0) {	
				String cnames_arr[] = null;
						int selectIDs_arr[] = null;
						cnames_arr = data.getStringArrayExtra("xueba");
						selectIDs_arr = data.getIntArrayExtra("id");

						for (int i = 0; i < cnames; i++) {
							TeacherEntry teacher = new TeacherEntry(
									cnames_arr[i], selectIDs_arr[i], i);
							View v = _inflater.inflate(
									R.layout.layout_xueba_name, null);
							TextView tv = (TextView) v
									.findViewById(R.id.textview_xueba_name_id);
							tv.setText(teacher.label);
							v.setTag(teacher);
							// This activity is the chip's click handler, so onClick sees the
							// TeacherEntry tag and removes the chip.
							v.setOnClickListener(this);
							teacherListLayout.addView(v);
							teacherList.add(teacher);
						}
					}
				
				updateTeacherLabel();
			} else if (PICK_PREVIEW == requestCode) {
				boolean isDelete = data.getBooleanExtra("is_delete", false);
				if (isDelete) {
					// The full-size bitmap is recycled when the user deletes it in preview, and
					// the button thumbnail is cleared.
					croppedBitmap.recycle();
					croppedBitmap = null;

					hasPhoto = false;
					refreshSearchState();
					photoButton.setPhotoBitmap(null);
				}

			}
		}
		else if (resultCode==TeacherActivity.resultCodeSelected) {
			if (this.teacherList == null) {
				this.teacherList = new ArrayList();
			} else {
				this.teacherList.clear();
			}
			if (teacherListLayout != null) {
				teacherListLayout.removeAllViews();
			}
			
			int id=data.getIntExtra("teacher_id", 0);
			String cnames=data.getStringExtra("teacher_name");
			 	TeacherEntry teacher = new TeacherEntry(
						cnames, id, 0);
				View v = LayoutInflater.from(this).inflate(
						R.layout.layout_xueba_name, null);
				TextView tv = (TextView) v
						.findViewById(R.id.textview_xueba_name_id);
				tv.setText(teacher.label);
				v.setTag(teacher);
				v.setOnClickListener(this);
				teacherListLayout.addView(v);
				teacherList.add(teacher);
				updateTeacherLabel();
		}
	}

	/**
	 * Runs after a question goes out. It deducts the reward from the in-memory coin balance,
	 * clears the text, recycles the photo bitmap, and closes both the open
	 * IntelligentSearchActivity instance and this screen.
	 */
	static void onQuestionSubmitted(QuestionAskTeacherFragment fragment) {
		if (fragment.rewardCost != 0) {
			AppSettings.currentUser.dadou -= fragment.rewardCost;
		}
		fragment.searchEditText.setText(null);
		boolean needRefresh = CommonUtils.forceUpdate;
		if (fragment.croppedBitmap != null && !fragment.croppedBitmap.isRecycled()) {
			fragment.croppedBitmap.recycle();
			fragment.croppedBitmap = null;
		}
		new IntelligentSearchActivity();
		if (IntelligentSearchActivity.instance != null) {
			IntelligentSearchActivity.instance.finish();
		}
		fragment.finish();
	}

	/**
	 * Checks in order: a double tap, then enough coins for the reward, then a non-visitor login,
	 * then text that is valid and at least 3 characters long, then a chosen subject. Only after
	 * all of these does it upload.
	 */
	public final void submitQuestion() {
		if (!CommonUtils.isDoubleClick()) {
			// A reward larger than the current balance opens a custom dialog instead of
			// submitting; its OK button dismisses it.
			if (AppSettings.currentUser.dadou - rewardCost < 0) {
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				final Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_dadou);
				final TextView buttonyes = (TextView) window
						.findViewById(R.id.btn_ok);
				buttonyes.setOnClickListener(new DialogCancelClickListener(this,
						dialog));
			} else {
				EventTracker.onEvent(this,
						EventTracker.EVENT_SUBMIT);

				CommonUtils.hideSoftInput(this);
				String searchContent = searchEditText.getText().toString();
				if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings
						.getLoginType()) {
					CommonUtils.showToast(this, R.string.logged_can_use_this);
				} else {
					if (CommonUtils.isValidText(searchContent)
							&& searchContent.length() >= 3) {
							if (-1 != this.selectedItem) {
								if (this.searchListener != null) {
									SearchListener listener = this.searchListener;
								}
								
								if (TextUtils.isEmpty(searchContent)) {
									CommonUtils.showToast(this,
											R.string.toast_search_content_is_null);
								} else {
									String absImagePath = null;
									File imageFile = null;
									File speechFile = null;

									// The cropped photo is first written to a file by ImageHelper,
									// because askQuestion takes files rather than bitmaps.
									if (hasPhoto) {
										absImagePath = ImageHelper
												.saveResultBitmap(croppedBitmap);
										imageFile = new File(absImagePath);
									}
									if (hasAudio) {
										speechFile = new File(audioPath);
									}
									int coClick = this.rewardCost;
									String m;
									
									// Teacher ids are joined with commas, for example "12,34,56".
									// With no teachers chosen, m is null.
									if (teacherList!=null) {
										if (teacherList.size()>0) {
											int dd=teacherList.size();
											StringBuilder bu= new StringBuilder();
											final char ccom=',';
											for (int i=0;i<dd;i++) {
												bu.append(((TeacherEntry)teacherList.get(i)).teacherId);
												if ((i+1)<dd) {
													bu.append(ccom);      
												}
											}
											m=bu.toString();
										}
										else {
											m=null;
										}
								        }
									else {
										m=null;
									}
									
									
									// Both indices become 1-based. The subject number is then
									// remapped: 1 becomes 2, 2 becomes 3, 3 becomes 1, 4 to 9 stay
									// as they are, and anything else becomes -1. For example,
									// selectedItem 0 sends 2.
									int n = this.selectedSubject + 1;
									int l = this.selectedItem + 1;
									// remap the item number before sending
									switch (l) {
									case 1:
										l = 2;
										break;
									case 2:
										l = 3;
										break;
									case 3:
										l = 1;
										break;
									case 4:
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
										break;
									default:
										l = -1;
										break;

									}
									// The loading indicator is turned on just before the request,
									// and TeacherRequestCallback handles the response.
									HomeworkApi.setShowLoading(true);
								HomeworkApi.askQuestion(this, searchContent, imageFile, speechFile, coClick,m, n, l, new TeacherRequestCallback(this));

								}

							}
					} else {
						CommonUtils.showToast(this,
								R.string.detail_the_content);

					}
				}
			}
		}
	}

	/**
	 * Shows a confirm-only dialog that can't be cancelled by back or an outside touch; its confirm
	 * action goes to TeacherLogoutListener.
	 */
	static void showAccountDisabledDialog(QuestionAskTeacherFragment fragment) {
		ConfirmDialog dialog = new ConfirmDialog(fragment,
				new TeacherLogoutListener(fragment));
		dialog.setMessage(fragment.getString(R.string.question_account_disabled));
		dialog.hideCancelButton();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Opens the grade picker seeded with the current grade index. While the rotate animation plays
	 * on the grade selector, the dialog is shown through a new fragment transaction tagged
	 * "dialog".
	 */
	static void showGradeDialog(QuestionAskTeacherFragment fragment) {
		fragment.gradeDialogShowing = true;
		fragment.gradeDialog = SelectGradeDialogFragment.newInstance("test",
				fragment.selectedSubject, new TeacherGradeSelectListener(fragment));
		fragment.gradeDialog.setStyle(0, R.style.Dialog);
		Animation animation = AnimationUtils.loadAnimation(fragment, R.anim.rotate);
		FragmentTransaction transaction = fragment.getSupportFragmentManager().beginTransaction();
		animation.setAnimationListener(new GradeRotateAnimationListener(fragment));
		fragment.gradeSelector.startAnimation(animation);
		fragment.gradeDialog.show(transaction, "dialog");
	}

	/**
	 * Closes the picker only if it is visible, then always relabels the selector with the name for
	 * selectedSubject.
	 */
	static void dismissGradeDialog(QuestionAskTeacherFragment fragment) {
		if (fragment.gradeDialog != null && fragment.gradeDialog.isVisible()) {
			fragment.gradeDialog.dismiss();
		}
		fragment.gradeSelector.setTextAndInvalidate(AppConstants.gradeNames[fragment.selectedSubject]);
	}
}
