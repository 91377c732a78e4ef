/*
 * Click handler for the grade buttons of a SelectGradeDialogFragment. It moves the highlight from
 * the previously selected button to the tapped one and stores the new index in the fragment's
 * selectedIndex, which SelectGradeDialogButtonListener reports on confirm.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

final class GradeButtonClickListener implements View.OnClickListener
{
    final SelectGradeDialogFragment fragment;

    GradeButtonClickListener(SelectGradeDialogFragment dialogFragment)
    {
        fragment = dialogFragment;
    }

    public final void onClick(View view)
    {
        //1、获得view的tag，这里是selectgradedialogfragment中组件的setTag()的值
        //这里获得的是#i的值，也就是选择的哪个年级
        int tag = ((Integer)view.getTag()).intValue();
        //2、如果当前选择的开始值与之前保存的不同，则执行如下步骤
        if (tag != fragment.selectedIndex)
        {
            //）将之前判断的状态的按钮变为未选择状态
        /*其中，whiteDrawable
        为未选择状态的按钮样式，textColorNormal为未选择状态的
        文本颜色，textColorSelected为选择状态的文本颜色*/
        	fragment.gradeButtons[fragment.selectedIndex].setBackgroundDrawable(fragment.whiteDrawable);
        	fragment.gradeButtons[fragment.selectedIndex].setTextColor(fragment.textColorNormal);
        	fragment.selectedIndex = tag;
        	
        	
        	// Example: with button 6 selected, a tap on tag 7 unhighlights 6, clamps 7 to 6 and
        	// highlights 6 again, so nothing visibly changes.
        	if (fragment.selectedIndex >= 7)//索引最大限制为6
                fragment.selectedIndex = 6;
        	
            //）将现在选择的年级状态变为选择状态
        	fragment.gradeButtons[fragment.selectedIndex].setBackgroundDrawable(fragment.normalDrawable);
        	fragment.gradeButtons[fragment.selectedIndex].setTextColor(fragment.textColorSelected);
        }
    }
}
