/*
 * Dialog fragment for filtering by grade, subject and two flags. Grade and subject are chosen from
 * tables of buttons built from AppConstants arrays, and two check boxes show the flags.
 * newInstance stores the path, the flags and the starting indices in the arguments and the
 * listener in a static field. onCreate reads them back, and onCreateView sets the check boxes,
 * builds the grade buttons and calls showSubjects for the chosen grade. The listener objects
 * declared at the end handle the clicks, and onDestroy reports the dismissal to the listener.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.b.AppConstants;

public class SubjectFilterDialogFragment extends DialogFragment {
	private String path;
	private Context context;
	private TableLayout gradeLayout;
	private TableLayout subjectLayout;
	private int paddingPx;
	private float density;
	private int marginPx;

	private int bgColorNormal;
	private int bgColorSelected;
	private float textSize;

	/**
	 * selectedBackground marks the highlighted button and normalBackground the rest. Every button
	 * starts with normalBackground.
	 */
	Drawable selectedBackground;
	Drawable normalBackground;

	int textColorNormal;
	int textColorSelected;

	/**
	 * Each button's tag equals its index here and in the matching AppConstants array.
	 */
	Button[] gradeButtons;
	Button[] subjectButtons;

	/**
	 * These index gradeButtons and subjectButtons. A -1 from the arguments is stored as 0 by
	 * onCreate.
	 */
	int gradeIndex = 0;
	int subjectIndex = 0;
	// 是否有答案
	boolean isAnswered;
	// 是否有奖励
	boolean isRewarded;

	private Button cancelButton = null;
	private Button confirmButton = null;
	private CheckBox answerCheckBox;
	private CheckBox rewardCheckBox;

	/**
	 * Static and shared by every instance, so each newInstance call replaces it. It uses the
	 * listener type declared in SelectSubjectDialogFragment.
	 */
	static SelectSubjectDialogFragment.SubjectListener callback;

	/**
	 * The flags go under is_rewarded and is_answered and the indices under gradeIndex and
	 * subjectIndex, the same keys onCreate reads.
	 */
	public static SubjectFilterDialogFragment newInstance(String path,
			boolean isRewarded, boolean isAnswered, int gradeIndex,
			int subjectIndex, SelectSubjectDialogFragment.SubjectListener callback) {
		SubjectFilterDialogFragment fragment = new SubjectFilterDialogFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putBoolean("is_rewarded", isRewarded);
		args.putBoolean("is_answered", isAnswered);
		args.putInt("gradeIndex", gradeIndex);
		args.putInt("subjectIndex", subjectIndex);
		SubjectFilterDialogFragment.callback = callback;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstaceState) {
		super.onCreate(savedInstaceState);
		path = getArguments().getString("path");
		gradeIndex = getArguments().getInt("gradeIndex");
		// -1 means no grade is chosen. It becomes 0 so the first grade is highlighted and
		// gradeButtons can be indexed.
		if (gradeIndex == -1) {
			gradeIndex = 0;
		}
		subjectIndex = getArguments().getInt("subjectIndex");
		// The same rule applies to the subject, so showSubjects can index subjectButtons.
		if (subjectIndex == -1) {
			subjectIndex = 0;
		}
		isAnswered = getArguments().getBoolean("is_answered");
		isRewarded = getArguments().getBoolean("is_rewarded");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_subject_filter_dialog,
				container, false);

		answerCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_answer);
		// The box is checked before its listener is attached, so restoring the saved state does
		// not fire the listener.
		if (isAnswered) {
			answerCheckBox.setChecked(true);
		}
		answerCheckBox.setOnCheckedChangeListener(new SubjectFilterCheckListenerB(this));
		rewardCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_reward);
		// Same order as for the answer box: set the state first, then attach the listener.
		if (isRewarded) {
			rewardCheckBox.setChecked(true);
		}
		rewardCheckBox.setOnCheckedChangeListener(new SubjectFilterCheckListenerA(this));
		gradeLayout = (TableLayout) rootView
				.findViewById(R.id.tablelayout_grade);
		subjectLayout = (TableLayout) rootView
				.findViewById(R.id.tablelayout_subject);
		cancelButton = (Button) rootView
				.findViewById(R.id.btn_subject_cancel_id);
		cancelButton.setOnClickListener(dialogClickListener);
		confirmButton = (Button) rootView
				.findViewById(R.id.btn_subject_confirm_id);
		confirmButton.setOnClickListener(dialogClickListener);

		context = getActivity();
		density = context.getResources().getDisplayMetrics().density;
		paddingPx = (int) (context.getResources().getDimension(
				R.dimen.dimen_small) * density);
		marginPx = (int) (context.getResources().getDimension(
				R.dimen.dimen_small) * density);

		textColorNormal = context.getResources().getColor(
				R.color.select_subject_dialog_content_textColor_normal);
		textColorSelected = context.getResources().getColor(
				R.color.select_subject_dialog_content_textColor_selected);

		bgColorNormal = context.getResources().getColor(
				R.color.select_subject_dialog_content_bg_noraml);
		bgColorSelected = context.getResources().getColor(
				R.color.select_subject_dialog_content_bg_selected);

		textSize = context.getResources().getDimension(
				R.dimen.select_subject_dialog_content_textSize);

		selectedBackground = context.getResources().getDrawable(
				R.drawable.img_com_btn_back_normal);
		normalBackground = context.getResources().getDrawable(
				R.drawable.img_com_btn_back_white);

		// There are four buttons per row. For example, 6 grade filters give ceil(6 / 4) = 2 rows,
		// with buttons 4 and 5 in row 1.
		int COLOUM = 4;
		int length = AppConstants.gradeFilters.length;

		int rows = (int) Math.ceil((float) length / COLOUM);

		TableRow[] rowArray = new TableRow[rows];
		gradeButtons = new Button[length];

		// All rows exist before the buttons, so button i can go straight into row i / 4.
		for (int i = 0; i < rows; i++) {
			rowArray[i] = new TableRow(context);
			gradeLayout.addView(rowArray[i]);
		}

		for (int i = 0; i < length; i++) {
			int row = i / COLOUM;

			gradeButtons[i] = new Button(context);
			gradeButtons[i].setBackgroundDrawable(normalBackground);
			gradeButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			gradeButtons[i].setTextColor(textColorNormal);

			gradeButtons[i]
					.setText(com.software.malataedu.homeworkdog.b.AppConstants.gradeFilters[i]);

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// marginPx is split between top and bottom. For example, 10 gives 5 px above and 5 px
			// below each button.
			params.setMargins(0, marginPx / 2, 0, marginPx / 2);
			gradeButtons[i].setLayoutParams(params);

			rowArray[row].addView(gradeButtons[i]);

			// The tag is the index into gradeFilters, so a click handler can recover the chosen
			// grade from the view alone.
			gradeButtons[i].setTag(i);

			gradeButtons[i].setOnClickListener(gradeClickListener);

		}

		// Precondition: gradeIndex must be below gradeFilters.length, or this indexing throws.
		gradeButtons[gradeIndex].setBackgroundDrawable(selectedBackground);
		gradeButtons[gradeIndex].setTextColor(textColorSelected);

		// subjectLayout is still empty here, so showSubjects keeps the restored subjectIndex.
		showSubjects(gradeIndex);

		return rootView;
	}

	/**
	 * Rebuilds the subject buttons for the grade at selectedIndex. If the table already holds
	 * rows, the call is a redraw for a new grade, so subjectIndex resets to 0. On the first call
	 * the restored subjectIndex is kept and must be smaller than that grade's subject count.
	 */
	final void showSubjects(int selectedIndex) {
		if (subjectLayout != null && subjectLayout.getChildCount() != 0) {
			subjectIndex = 0;
			subjectLayout.removeAllViews();
		}
		int COLOUM = 4;
		// Precondition: selectedIndex must be a valid row of subjectFiltersByGrade.
		int length = AppConstants.subjectFiltersByGrade[selectedIndex].length;

		int rows = (int) Math.ceil((float) length / COLOUM);

		TableRow[] rowArray = new TableRow[rows];
		// A new array replaces the previous buttons on every call.
		subjectButtons = new Button[length];

		for (int i = 0; i < rows; i++) {
			rowArray[i] = new TableRow(context);
			subjectLayout.addView(rowArray[i]);
		}

		for (int i = 0; i < length; i++) {
			int row = i / COLOUM;

			subjectButtons[i] = new Button(context);
			subjectButtons[i].setBackgroundDrawable(normalBackground);
			subjectButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			subjectButtons[i].setTextColor(textColorNormal);
			subjectButtons[i]
					.setText(com.software.malataedu.homeworkdog.b.AppConstants.subjectFiltersByGrade[selectedIndex][i]);

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginPx / 2, 0, marginPx / 2);
			subjectButtons[i].setLayoutParams(params);

			rowArray[row].addView(subjectButtons[i]);

			subjectButtons[i].setTag(i);

			subjectButtons[i].setOnClickListener(subjectClickListener);
		}

		// This highlights either the kept subject or the reset first one.
		if (subjectIndex != -1) {
			subjectButtons[subjectIndex]
					.setBackgroundDrawable(selectedBackground);
			subjectButtons[subjectIndex].setTextColor(textColorSelected);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This runs on every destroy, whatever closed the dialog. callback may be unset when the
		// system recreated the fragment in a new process.
		if (callback != null) {
			callback.onDismiss();
		}
	}

	/**
	 * Field initializers run at construction, so these listeners exist before onCreateView
	 * attaches them. This one serves cancel and confirm.
	 */
	private View.OnClickListener dialogClickListener = new SubjectFilterButtonListener(this);


	/**
	 * Attached to every grade button in onCreateView.
	 */
	private View.OnClickListener gradeClickListener = new SubjectFilterTabListener(this);

	/**
	 * Attached to every subject button in showSubjects, again on each rebuild.
	 */
	private View.OnClickListener subjectClickListener = new SubjectFilterGradeListener(this);
}
