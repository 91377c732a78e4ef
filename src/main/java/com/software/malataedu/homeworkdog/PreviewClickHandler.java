/*
 * Handles taps from views built by AfterClassViewFactory and starts the screens through the
 * owner's activity. A String is opened as an image in PreviewBitmapActivity. A QuestionItem opens
 * its author's profile: a teacher page for identity "t", otherwise a user page. Any other object,
 * Integer included, is ignored.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.util.Log;

import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class PreviewClickHandler
    implements Callbacks.ResultCallback
{

    final AfterClassViewFactory owner;

    PreviewClickHandler(AfterClassViewFactory afterclassviewfactory)
    {
        owner = afterclassviewfactory;
    }

    @Override
    public final void onResult(Object obj)
    {
        if(obj instanceof String)
        {
            Intent intent = new Intent();
            intent.putExtra("image_url", (String)obj);
            intent.setClass(owner.activity, PreviewBitmapActivity.class);
            owner.activity.startActivity(intent);
        } else
        if(!(obj instanceof Integer) && (obj instanceof QuestionItem))
        {
            QuestionItem questionitem = (QuestionItem)obj;
            Intent intent1 = new Intent();
            // Logs the identity and user id under the tag "wj" before choosing the target screen.
            Log.i("wj", (new StringBuilder()).append("detailInfo.identity:").append(questionitem.identity).toString());
            Log.i("wj", (new StringBuilder()).append("detailInfo.user_id:").append(questionitem.userId).toString());
            // identity "t" marks a teacher
            if("t".equals(questionitem.identity))
            {
                intent1.putExtra("teacherId", questionitem.userId);
                // Unlike AnswerActionClickListener, this starts the teacher page with plain
                // startActivity, so no result comes back.
                intent1.setClass(owner.activity, TeacherDetailActivity.class);
            } else
            {
                intent1.putExtra("user_id", questionitem.userId);
                intent1.setClass(owner.activity, SomeoneDataActivity.class);
            }
            owner.activity.startActivity(intent1);
        }
    }
}
