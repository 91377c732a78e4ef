/*
 * Routes item callbacks from the answer list to the next screen by the runtime type of the result.
 * A question item opens a profile, a base-info record opens an image preview, and a RelativeLayout
 * makes the fragment show its loading view. The teacher profile and the image preview are started
 * with startActivityForResult and return early. Only the non-teacher profile reaches the plain
 * startActivity at the end.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.PreviewBitmapForQuestionActivity;
import com.software.malataedu.homeworkdog.SomeoneDataActivity;
import com.software.malataedu.homeworkdog.TeacherDetailActivity;
import com.software.malataedu.homeworkdog.common.BaseInfo;
import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class AnswerItemClickListener implements Callbacks.ResultCallback
{
    final AnswerFragment fragment;
    AnswerItemClickListener(AnswerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result)
    {
        Intent intent = null;
        if (result instanceof QuestionItem)
        {
            QuestionItem item = (QuestionItem) result;
            intent = new Intent();

            // Identity "t" picks the teacher detail screen. Any other value, including null, falls
            // to the user data screen; the constant-first equals does not throw on null.
            if ("t".equals(item.identity))
            {
                intent.putExtra("teacherId", item.userId);
                intent.setClass(fragment.context, TeacherDetailActivity.class);
                fragment.startActivityForResult(intent, 20487);
                return;

            }
            else
            {
                intent.putExtra("user_id", item.userId);
                intent.setClass(fragment.context, SomeoneDataActivity.class);
            }
        }
        else if (result instanceof BaseInfo)
        {
            BaseInfo info = (BaseInfo) result;

            // The adapter position travels in the record's reward field. It goes into the intent
            // and also picks the list item below.
            final int position = info.reward;

            Intent intent1 = new Intent();

            intent1.putExtra("image_url", info.image);

            intent1.putExtra("mQuestionId", info.id);

            intent1.putExtra("thumbnail", info.thumbnail);

            intent1.putExtra("item", position);

            // The full question item is handed over through a static field on AnswerFragment, set
            // before the preview activity starts.
            AnswerFragment.sSharedData = (QuestionItem) fragment.adapter.getItem(position);

            intent1.setClass(fragment.context, PreviewBitmapForQuestionActivity.class);

            fragment.startActivityForResult(intent1, 0x5002);

            return;

        }
        else if (result instanceof RelativeLayout)
        {
            AnswerFragment.showLoadingView(fragment, (RelativeLayout) result);
        }

        // Only the non-teacher profile branch gets here with an intent. The layout branch and
        // unmatched results leave it null, so nothing starts.
        if (null != intent)
        {
            fragment.startActivity(intent);
        }
    }
}
