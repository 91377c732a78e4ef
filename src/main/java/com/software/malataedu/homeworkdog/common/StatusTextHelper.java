/*
 * Adds question-list fields to the shared content fields, plus static helpers that style a status
 * TextView and return the text for the caller to set. In each helper a status of -1 selects the
 * teal color and any other status the green one.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public class StatusTextHelper extends BaseInfo {
    public int answersCount;
    public int status;
    public boolean isFavorited;
    public int commentsCount;
    public boolean isAsker;
    public boolean unread;
    public boolean voiceAnswer;

    /**
     * Colors the view by status and returns the count as a string. Each call sets visibility both
     * ways, so a recycled view is hidden for a count of 1 or less and shown again above that.
     */
    public static String setAnswerCount(TextView statusTextView, int status, int answerCount){
        if(-1==status) {
            statusTextView.setTextColor(Color.parseColor("#00a5b8"));
        }else{
            statusTextView.setTextColor(Color.parseColor("#729a22"));
        }

        String answer=new StringBuilder(String.valueOf(answerCount)).toString();
        if(answerCount<=1){
            // A reused view is hidden while the count is 1 or less and shown again when it is
            // larger.
            statusTextView.setVisibility(View.GONE);
        }else{
            statusTextView.setVisibility(View.VISIBLE);
        }
        return answer;
    }

    /**
     * For status -1 the view loses its icon and the text is the resolved or resolved-by-system
     * string, chosen by resolved. For any other status the answer icon is shown and the text is
     * three spaces plus nums; for example, "5" gives "   5", and an empty string or "0" gives "
     * 0".
     */
    public static String setStatusText(TextView statusTextView, Resources resources, int status, boolean resolved, String nums) {
        String statusText = "";
        if (-1 == status) {
            statusText = resolved ? resources.getString(R.string.question_status_resolved) : resources.getString(R.string.question_status_resolved_by_system);
            statusTextView.setCompoundDrawables(null, null, null, null);
            statusTextView.setTextColor(Color.parseColor("#00a5b8"));
        } else {
            Drawable drawable = resources.getDrawable(R.drawable.img_answer_icon_white);
            statusTextView.setTextColor(Color.parseColor("#729a22"));
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must
            // be set before it is attached or the icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(drawable, null, null, null);
            if(!"".equals(nums) && !"0".equals(nums)){
                statusText =  "   " + nums;
            }else{
                statusText =  "   " + 0;
            }
        }
        return statusText;
    }

    /**
     * Same as setStatusText except that status -1 always gives the resolved string.
     */
    public static String setAnswerStatus(TextView statusTextView, Resources resources, int status, String nums) {
        String statusText = "";
        if (-1 == status) {
            statusText = resources.getString(R.string.question_status_resolved);
            statusTextView.setCompoundDrawables(null, null,null, null);
            statusTextView.setTextColor(Color.parseColor("#00a5b8"));
        } else {
            Drawable editIconDrawable = resources.getDrawable(R.drawable.img_answer_icon_white);
            statusTextView.setTextColor(Color.parseColor("#729a22"));
            editIconDrawable.setBounds(0, 0, editIconDrawable.getMinimumWidth(), editIconDrawable.getMinimumHeight());
            statusTextView.setCompoundDrawables(editIconDrawable, null, null, null);
            if(!"".equals(nums) && !"0".equals(nums)){
                statusText =  "   " + nums;
            }else{
                statusText =  "   " + 0;
            }
        }
        return statusText;
    }
}
