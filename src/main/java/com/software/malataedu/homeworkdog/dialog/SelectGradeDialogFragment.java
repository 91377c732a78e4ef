/*
 * Shows grade buttons in a grid of four per row, built at runtime from AppConstants.gradeNames,
 * with one grade highlighted as preselected. newInstance stores the path and grade index in the
 * argument bundle and the GradeSelectListener in a static field shared by all instances; onCreate
 * reads them back and clamps the index. onCreateView inflates the layout, loads colours, sizes and
 * drawables, then builds the rows and buttons. The confirm and cancel buttons share
 * SelectGradeDialogButtonListener, every grade button shares GradeButtonClickListener, and both
 * are constructed with this fragment. onDestroy tells the listener the dialog is gone.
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

public class SelectGradeDialogFragment extends DialogFragment{
	private TableLayout gradeTable;
    private Button cancelButton=null;
    private Button confirmButton=null;
    private Context context;
    private String path;
    /**
     * Index into gradeButtons of the highlighted grade; it is package-private, and onCreate keeps
     * it within 0 to 6.
     */
    int selectedIndex=0;
    
    int textColorNormal;
    int textColorSelected;
    Button[] gradeButtons;
    private int horizontalMargin;
    private int verticalMargin;
    private float density;
    private int backgroundNormal;
    private int backgroundSelected;
    private float textSize;
    Drawable normalDrawable;
    Drawable whiteDrawable;
	
	public static SelectGradeDialogFragment newInstance(String path,int gradeIndex,GradeSelectListener listener) {
		SelectGradeDialogFragment fragment = new SelectGradeDialogFragment();		
		Bundle bundle=new Bundle();
		bundle.putString("path",path);
		bundle.putInt("gradeIndex",gradeIndex);
		// Overwrites the shared static listener, so the listener from the most recent newInstance
		// call serves every live instance.
		SelectGradeDialogFragment.listener=listener;
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path=getArguments().getString("path");
		selectedIndex=getArguments().getInt("gradeIndex");
		// Clamps the index: -2 becomes 0 and 9 becomes 6. Highlighting in onCreateView therefore
		// needs gradeNames to hold at least seven names.
		if(selectedIndex<0)
		{
			selectedIndex=0;
		}
		else if(selectedIndex>=7)
		{
			selectedIndex=6;
		}
	}
	
	/**
	 * Field initializers run at construction, so each listener holds this fragment before onCreate
	 * runs.
	 */
	private View.OnClickListener buttonClickListener=new SelectGradeDialogButtonListener(this);
	

	private View.OnClickListener gradeItemClickListener=new GradeButtonClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		  View linearlayout = inflater.inflate(
				  R.layout.layout_select_grade_dialog, container,false);
		  gradeTable=(TableLayout)linearlayout.findViewById(R.id.tablelayout_grade);
		  cancelButton=(Button)linearlayout.findViewById(R.id.btn_subject_cancel_id);
		  cancelButton.setOnClickListener(buttonClickListener);

         confirmButton=(Button)linearlayout.findViewById(R.id.btn_subject_confirm_id);   
         confirmButton.setOnClickListener(buttonClickListener);
         context=getActivity();
         density=context.getResources().getDisplayMetrics().density;
         // getDimension returns pixels, which are then scaled by density; for example, 8 px at
         // density 2.0 gives 16.
         horizontalMargin=(int)(context.getResources().getDimension(R.dimen.dimen_small)*density);
         verticalMargin=(int)(context.getResources().getDimension(R.dimen.dimen_small)*density);
         textColorNormal=context.getResources().getColor(R.color.select_subject_dialog_content_textColor_normal);
         textColorSelected=context.getResources().getColor(R.color.select_subject_dialog_content_textColor_selected);
         backgroundNormal=context.getResources().getColor(R.color.select_subject_dialog_content_bg_noraml);
         backgroundSelected=context.getResources().getColor(R.color.select_subject_dialog_content_bg_selected);
         // The value is already in pixels, hence COMPLEX_UNIT_PX when it is applied to each
         // button.
         textSize=context.getResources().getDimension(R.dimen.select_subject_dialog_content_textSize);
         normalDrawable= context.getResources().getDrawable(R.drawable.img_com_btn_back_normal);
         whiteDrawable= context.getResources().getDrawable(R.drawable.img_com_btn_back_white);
         
         int gradeCount = AppConstants.gradeNames.length;
         
         // Divides by 4.0f so the ceiling rounds up: seven grades give ceil(1.75) = 2 rows,
         // whereas the integer 7 / 4 would give 1 and leave no row for the last three buttons.
         int rowCount=(int)Math.ceil(gradeCount/4.0f);
         TableRow[] rowArray=new TableRow[rowCount];
         gradeButtons=new Button[gradeCount];
		//setup rows
         for(int i=0;i<rowCount;i++)
         {
        	 rowArray[i]=new TableRow(context);
        	 gradeTable.addView(rowArray[i]);
         }
         for(int i=0;i<gradeCount;i++)
         {
        	 // Four buttons per row, so i = 5 goes to row 1, the second row.
        	 int rowIndex=i/4;
        	 gradeButtons[i]=new Button(context);
        	 // Every button starts unselected with the white background; only the selected one is
        	 // switched to normalDrawable below.
        	 gradeButtons[i].setBackgroundDrawable(whiteDrawable);
        	 gradeButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	 gradeButtons[i].setTextColor(textColorNormal);
        	 gradeButtons[i].setText(AppConstants.gradeNames[i]);
    		 TableRow.LayoutParams lp=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
    		 // Puts half the vertical margin above and below each button, so stacked rows end up
    		 // one full margin apart; no horizontal margin is set.
    		 lp.setMargins(0, verticalMargin/2, 0, verticalMargin/2);
    		 gradeButtons[i].setLayoutParams(lp);
    		
        	 rowArray[rowIndex].addView(gradeButtons[i]);
        	 // The tag carries the grade index, so a handler given the View can recover which
        	 // grade it is.
        	 gradeButtons[i].setTag(i);
        	 gradeButtons[i].setOnClickListener(gradeItemClickListener);
         }
         
         //highlight the selected grade
		gradeButtons[selectedIndex].setBackgroundDrawable(normalDrawable);
		gradeButtons[selectedIndex].setTextColor(textColorSelected);
        
		return linearlayout;
	}
	
	
		

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reports the dismissal on every destroy while a listener is set, whether or not a grade was chosen.
		if(listener!=null)
		{
			listener.onDismiss();
		}
	}	
	
	/**
	 * Shared by all instances and replaced by every newInstance call; it is null until one is
	 * made.
	 */
	static GradeSelectListener listener;
	
	public interface GradeSelectListener {
		 void onGradeSelected(int grade);
		 
		 void onDismiss();
	}
    
}
