/*
 * Shows a grid of grade buttons above a grid of the subjects for the selected grade, four buttons
 * per row. onCreate reads the path, grade index and subject index from the argument bundle, which
 * this class never fills itself. onCreateView builds the grade grid, highlights the chosen grade
 * and calls loadSubjects to fill the subject grid. Grade clicks go to
 * SelectSubjectGradeClickListener and subject clicks go to SelectSubjectButtonClickListener, both
 * built with this fragment. onDestroy reports onDismiss to the static listener.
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

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.b.AppConstants;

public class SelectSubjectDialogFragment extends DialogFragment {
    private TableLayout gradeTable;
    private TableLayout subjectTable;
    private Context context;
    private String path;
    int selectedGrade = 0;
    /**
     * -1 means no subject is highlighted; loadSubjects resets to it whenever it rebuilds a
     * non-empty subject grid.
     */
    int selectedSubject = -1;

    int textColorNormal;
    int textColorSelected;
    Button[] gradeButtons;
    Button[] subjectButtons;
    private int horizontalMargin;
    private int verticalMargin;
    private float density;
    private int backgroundNormal;
    private int backgroundSelected;
    private float textSize;
    Drawable normalDrawable;
    Drawable whiteDrawable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        // Unlike the grade-only dialog, neither index is clamped, so gradeIndex must be a valid
        // position in both gradeNames and subjectsByGrade.
        selectedGrade = getArguments().getInt("gradeIndex");
        // Bundle.getInt returns 0 for a missing key, so without subjectIndex the first subject is
        // highlighted rather than none; pass -1 for no selection.
        selectedSubject = getArguments().getInt("subjectIndex");
    }


    private View.OnClickListener gradeItemClickListener = new SelectSubjectGradeClickListener(this);
    private View.OnClickListener subjectItemClickListener = new SelectSubjectButtonClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View linearlayout = inflater.inflate(
                R.layout.layout_select_subject_dialog, container, false);
        gradeTable = (TableLayout) linearlayout.findViewById(R.id.tablelayout_grade);
        subjectTable = (TableLayout) linearlayout.findViewById(R.id.tablelayout_subject);
        context = getActivity();
        density = context.getResources().getDisplayMetrics().density;
        horizontalMargin = (int) (context.getResources().getDimension(R.dimen.dimen_small) * density);
        verticalMargin = (int) (context.getResources().getDimension(R.dimen.dimen_small) * density);
        textColorNormal = context.getResources().getColor(R.color.select_subject_dialog_content_textColor_normal);
        textColorSelected = context.getResources().getColor(R.color.select_subject_dialog_content_textColor_selected);
        backgroundNormal = context.getResources().getColor(R.color.select_subject_dialog_content_bg_noraml);
        backgroundSelected = context.getResources().getColor(R.color.select_subject_dialog_content_bg_selected);
        textSize = context.getResources().getDimension(R.dimen.select_subject_dialog_content_textSize);
        normalDrawable = context.getResources().getDrawable(R.drawable.img_com_btn_back_normal);
        whiteDrawable = context.getResources().getDrawable(R.drawable.img_com_btn_back_white);

        int gradeCount = AppConstants.gradeNames.length;

        int rowCount = (int) Math.ceil(gradeCount / 4.0f);
        TableRow[] rowArray = new TableRow[rowCount];
        gradeButtons = new Button[gradeCount];
        //setup rows
        for (int i = 0; i < rowCount; i++) {
            rowArray[i] = new TableRow(context);
            gradeTable.addView(rowArray[i]);
        }
        for (int i = 0; i < gradeCount; i++) {
            int rowIndex = i / 4;
            gradeButtons[i] = new Button(context);
            gradeButtons[i].setBackgroundDrawable(whiteDrawable);
            gradeButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            gradeButtons[i].setTextColor(textColorNormal);
            gradeButtons[i].setText(AppConstants.gradeNames[i]);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            // Puts the full margin on all four sides, unlike the grade dialog's half vertical
            // margins.
            lp.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
            gradeButtons[i].setLayoutParams(lp);

            rowArray[rowIndex].addView(gradeButtons[i]);
            gradeButtons[i].setTag(i);
            gradeButtons[i].setOnClickListener(gradeItemClickListener);
        }

        //highlight the selected grade
        gradeButtons[selectedGrade].setBackgroundDrawable(normalDrawable);
        gradeButtons[selectedGrade].setTextColor(textColorSelected);
        // On this first call the subject table is still empty, so the subject index from the
        // arguments survives and is highlighted.
        loadSubjects(selectedGrade);
        return linearlayout;
    }


    /**
     * Rebuilds the subject grid for one grade from AppConstants.subjectsByGrade, and needs context
     * and subjectTable to have been set by onCreateView. When the table already holds a previous
     * grade's rows, the selection is cleared and the rows are removed first. Switching grade
     * therefore never carries over a subject index that may not exist in the new list. Example: a
     * grade with five subjects gets ceil(1.25) = 2 rows, four buttons and then one.
     */
    final void loadSubjects(int gradeIndex) {
        if (subjectTable != null && subjectTable.getChildCount() != 0) {
            selectedSubject = -1;
            subjectTable.removeAllViews();
        }

        int subjectCount = AppConstants.subjectsByGrade[gradeIndex].length;

        int rowCount = (int) Math.ceil(subjectCount / 4.0f);
        TableRow[] rowArray = new TableRow[rowCount];
        // A fresh array replaces the previous grade's buttons, so its indexes always match the
        // current grid.
        subjectButtons = new Button[subjectCount];
        //setup rows
        for (int i = 0; i < rowCount; i++) {
            rowArray[i] = new TableRow(context);
            subjectTable.addView(rowArray[i]);
        }
        for (int i = 0; i < subjectCount; i++) {
            int rowIndex = i / 4;
            subjectButtons[i] = new Button(context);
            subjectButtons[i].setBackgroundDrawable(whiteDrawable);
            subjectButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subjectButtons[i].setTextColor(textColorNormal);
            subjectButtons[i].setText(AppConstants.subjectsByGrade[gradeIndex][i]);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            lp.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
            subjectButtons[i].setLayoutParams(lp);

            rowArray[rowIndex].addView(subjectButtons[i]);
            // The tag is the subject's position within this grade's list, so a handler given the
            // View can recover it.
            subjectButtons[i].setTag(i);
            subjectButtons[i].setOnClickListener(subjectItemClickListener);
        }
        // Highlighting indexes subjectButtons directly, so a non-negative selectedSubject must be
        // below this grade's subject count.
        if (selectedSubject != -1) {
            subjectButtons[selectedSubject].setBackgroundDrawable(normalDrawable);
            subjectButtons[selectedSubject].setTextColor(textColorSelected);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDismiss fires on every destroy while a listener is set, whether or not a subject was
        // picked.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Static and package-private; this class reads it but never assigns it, so it stays null until
     * other code sets it.
     */
    static SubjectListener listener;

    public interface SubjectListener {
        void onSubjectSelected(boolean rebuild, boolean shouldRefresh, int grade, int subject);

        void onDismiss();
    }
}
