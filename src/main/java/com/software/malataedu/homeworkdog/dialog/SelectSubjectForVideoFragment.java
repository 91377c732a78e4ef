/*
 * Dialog fragment that lets the user pick a school stage and then a subject from tables of buttons
 * built from AppConstants arrays. newInstance puts the path and the starting indices into the
 * arguments and stores the listener in a static field. onCreate reads the indices back, and
 * onCreateView builds the stage buttons and calls showSubjects to build the subject buttons for
 * the chosen stage. The three listener objects declared at the end handle the clicks;
 * VideoSubjectButtonListener dismisses on cancel or reports selectedGrade and selectedSubject on
 * confirm, and onDestroy tells the listener the dialog is gone.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.b.AppConstants;

public class SelectSubjectForVideoFragment extends DialogFragment {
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
	 * Indexed by each button's tag, which equals its position in the matching AppConstants array.
	 */
	Button[] gradeButtons;
	Button[] subjectButtons;

	/**
	 * These index gradeButtons and subjectButtons, and VideoSubjectButtonListener reads them
	 * directly when confirm is pressed.
	 */
	int selectedGrade = 0;
	int selectedSubject = 0;

	private Button cancelButton = null;
	private Button confirmButton = null;

	public interface SubjectSelectListener {
		void onDismissed();

		void onSubjectSelected(int grade, int subject);

	}

	/**
	 * Each newInstance call replaces this one listener for all instances, including any dialog
	 * already showing.
	 */
	static SubjectSelectListener callback;

	/**
	 * The last int is stored under the key subjectIndex. A value of -1 for either index is turned
	 * into 0 in onCreate.
	 */
	public static SelectSubjectForVideoFragment newInstance(String path,
			int gradeIndex, int selectedIndex, SubjectSelectListener callback) {
		SelectSubjectForVideoFragment fragment = new SelectSubjectForVideoFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putInt("gradeIndex", gradeIndex);
		args.putInt("subjectIndex", selectedIndex);
		SelectSubjectForVideoFragment.callback = callback;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstaceState) {
		super.onCreate(savedInstaceState);
		path = getArguments().getString("path");
		selectedGrade = getArguments().getInt("gradeIndex");
		selectedSubject = getArguments().getInt("subjectIndex");
		// -1 stands for no selection. It is mapped to 0 so the first button is highlighted and the
		// arrays can be indexed.
		if (selectedGrade == -1) {
			selectedGrade = 0;
		}
		if (selectedSubject == -1) {
			selectedSubject = 0;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.layout_select_videosubject_dialog, container, false);

		gradeLayout = (TableLayout) rootView.findViewById(R.id.tablelayout_grade);
		subjectLayout = (TableLayout) rootView.findViewById(R.id.tablelayout_subject);
		cancelButton = (Button) rootView.findViewById(R.id.btn_subject_cancel_id);
		cancelButton.setOnClickListener(dialogClickListener);
		confirmButton = (Button) rootView.findViewById(R.id.btn_subject_confirm_id);
		confirmButton.setOnClickListener(dialogClickListener);

		context = getActivity();
		density = context.getResources().getDisplayMetrics().density;
		paddingPx = (int) (context.getResources().getDimension(R.dimen.dimen_small) * density);
		marginPx = (int) (context.getResources().getDimension(R.dimen.dimen_small) * density);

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

		// There are four buttons per row, and rows = ceil(length / 4). For example, 10 stage names
		// give 3 rows, and button 9 goes into row 9 / 4 = 2.
		int COLOUM = 4;
		int length = AppConstants.schoolStageNames.length;

		int rows = (int) Math.ceil((float) length / COLOUM);

		// All rows are added to the table first, so each button can be placed into its row by
		// index.
		TableRow[] rowArray = new TableRow[rows];
		gradeButtons = new Button[length];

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
					.setText(com.software.malataedu.homeworkdog.b.AppConstants.schoolStageNames[i]);

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// marginPx is split between top and bottom. For example, 10 gives 5 px above and 5 px
			// below each button.
			params.setMargins(0, marginPx / 2, 0, marginPx / 2);
			gradeButtons[i].setLayoutParams(params);

			rowArray[row].addView(gradeButtons[i]);

			// The tag is the index into schoolStageNames, so a click handler can recover the
			// choice from the view alone.
			gradeButtons[i].setTag(i);

			gradeButtons[i].setOnClickListener(gradeClickListener);

		}

		// Precondition: selectedGrade must be below schoolStageNames.length, or this indexing
		// throws.
		gradeButtons[selectedGrade].setBackgroundDrawable(selectedBackground);
		gradeButtons[selectedGrade].setTextColor(textColorSelected);

		// subjectLayout is still empty at this point, so showSubjects keeps the restored
		// selectedSubject instead of resetting it.
		showSubjects(selectedGrade);

		return rootView;
	}

	/**
	 * Rebuilds the subject buttons for the stage at selectedIndex from subjectFiltersBySchool. If
	 * the table already holds rows, the call is a redraw for a new stage, so the selection resets
	 * to the first subject. On the first call the restored selectedSubject is kept and must be
	 * smaller than that stage's subject count.
	 */
	final void showSubjects(int selectedIndex) {
		if (subjectLayout != null && subjectLayout.getChildCount() != 0) {
			selectedSubject = 0;
			subjectLayout.removeAllViews();
		}
		int COLOUM = 4;
		int length = AppConstants.subjectFiltersBySchool[selectedIndex].length;

		int rows = (int) Math.ceil((float) length / COLOUM);

		TableRow[] rowArray = new TableRow[rows];
		// A new array replaces the previous buttons on every call, so anything holding the old
		// array sees buttons no longer in the layout.
		subjectButtons = new Button[length];

		for (int i = 0; i < rows; i++) {
			rowArray[i] = new TableRow(context);
			subjectLayout.addView(rowArray[i]);
		}

		for (int i = 0; i < length; i++) {
			int row = i / COLOUM;

			subjectButtons[i] = new Button(context);
			subjectButtons[i].setBackgroundDrawable(normalBackground);
			subjectButtons[i].setTextSize(
					TypedValue.COMPLEX_UNIT_PX, textSize);

			subjectButtons[i].setTextColor(textColorNormal);
			subjectButtons[i]
					.setText(com.software.malataedu.homeworkdog.b.AppConstants.subjectFiltersBySchool[selectedIndex][i]);

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginPx / 2, 0, marginPx / 2);
			subjectButtons[i].setLayoutParams(params);

			rowArray[row].addView(subjectButtons[i]);

			subjectButtons[i].setTag(i);

			subjectButtons[i].setOnClickListener(subjectClickListener);
		}

		// This highlights either the kept selection or the reset first subject.
		if (selectedSubject != -1) {
			subjectButtons[selectedSubject]
					.setBackgroundDrawable(selectedBackground);
			subjectButtons[selectedSubject].setTextColor(textColorSelected);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This runs on every destroy, whether from cancel or any other cause. callback may be
		// unset when the system recreated the fragment in a new process.
		if (callback != null) {
			callback.onDismissed();
		}
	}

	/**
	 * Field initializers run at construction, so these listeners exist before onCreateView
	 * attaches them. This one serves the cancel and confirm buttons.
	 */
	private View.OnClickListener dialogClickListener = new VideoSubjectButtonListener(this);


	/**
	 * Attached to every stage button in onCreateView.
	 */
	private View.OnClickListener gradeClickListener = new VideoSubjectTabListener(this);


	/**
	 * Attached to every subject button in showSubjects, again on each rebuild.
	 */
	private View.OnClickListener subjectClickListener = new VideoGradeTabListener(this);

}
