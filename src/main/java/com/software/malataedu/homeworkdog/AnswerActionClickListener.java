/*
 * Dispatches taps from the answer list on the question detail screen by the runtime type of the
 * object passed to onResult. A QuestionItem opens its image preview or the author's profile. A
 * String opens the answer image preview. A TextView is a follow, adopt or like button on one
 * answer row. A RelativeLayout plays a voice recording. The button actions set successMessage,
 * failMessage and itemPosition on the activity before calling HomeworkApi, so the callbacks can
 * tell which request finished.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;

final class AnswerActionClickListener
    implements com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback
{

    final QuestionDetailActivity activity;

    AnswerActionClickListener(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onResult(Object obj)
    {
        // flag stays false unless a toggle switches a field on; both the follow branch and the
        // like branch reuse it.
        boolean flag = false;
        if(obj instanceof QuestionItem)
        {
            QuestionItem questionitem = (QuestionItem)obj;
            Intent intent = new Intent();
            // An item carrying an image opens the preview; without one, the tap counts as a tap on
            // the author.
            if(questionitem.image != null)
            {
                intent.putExtra("image_url", questionitem.image);
                intent.putExtra("mQuestionId", activity.questionId);
                intent.setClass(activity, PreviewBitmapActivity.class);
            } else
            {
                // identity "t" marks a teacher
                if("t".equals(questionitem.identity))
                {
                    intent.putExtra("teacherId", questionitem.userId);
                    intent.setClass(activity.context, TeacherDetailActivity.class);
                    // Teacher profiles are started for a result and return early, which skips the
                    // plain startActivity below.
                    activity.startActivityForResult(intent, 20487);
                    return;
                }
                intent.putExtra("user_id", questionitem.userId);
                intent.setClass(activity.context, SomeoneDataActivity.class);
            }
            activity.startActivity(intent);
        } else
        if(obj instanceof String)
        {
            Intent intent1 = new Intent();
            intent1.putExtra("image_url", (String)obj);
            intent1.putExtra("mQuestionId", activity.questionId);
            intent1.setClass(activity, PreviewBitmapForAnswerActivity.class);
            activity.startActivity(intent1);
        } else
        if(obj instanceof TextView)
        {
            // Visitors only get a toast; no request is sent and no flag changes.
            if(AppSettings.isVisitor())
            {
                CommonUtils.showToast(activity.context, R.string.logged_can_use_this);
            } else
            {
                int i = ((TextView)obj).getId();
                // the tag holds the adapter position of the answer
                int j = ((Integer)((TextView)obj).getTag()).intValue();
                QuestionItem answeritem = (QuestionItem)QuestionDetailActivity.answerAdapter.getItem(j);
                // Kept on the activity so the adopt reply can find this answer in extras at
                // itemPosition - 1.
                activity.itemPosition = j;
                if(R.id.txtview_detail_guanzhu_id == i)
                {
                    if(answeritem.isFollowing)
                    {
                        activity.successMessage = R.string.follower_cancel_success;
                        activity.failMessage = R.string.follower_cancel_failed;
                        HomeworkApi.unfollowUser(activity, answeritem.userId, activity.apiCallback);
                    } else
                    {
                        activity.successMessage = R.string.follower_success;
                        activity.failMessage = R.string.follower_failed;
                        HomeworkApi.followUser(activity, answeritem.userId, activity.apiCallback);
                    }
                    // The follow flag flips locally right away, before the server answers. For
                    // example, a followed author shows as not followed at once, and only the toast
                    // waits for the reply.
                    if(!answeritem.isFollowing)
                        flag = true;
                    answeritem.isFollowing = flag;
                } else
                if(R.id.txtview_detail_caina_id == i)
                {
                    // The adopt dialog is offered only while the question status is not -1.
                    if(-1 != QuestionDetailActivity.pageResult.detail.status)
                        QuestionDetailActivity.showAdoptDialog(activity, answeritem);
                } else
                if(R.id.txtview_detail_zan_id == i)
                {
                    // isVote flips locally at once, while isPraised and voteCount change only in
                    // PraiseCallback after the server succeeds.
                    if(!answeritem.isVote)
                        flag = true;
                    answeritem.isVote = flag;
                    // The current isPraised value picks the like or the cancel messages, and
                    // PraiseCallback compares against them to decide whether to add or remove a
                    // vote.
                    if(!answeritem.isPraised)
                    {
                        activity.successMessage = R.string.zan_success;
                        activity.failMessage = R.string.zan_failed;
                    } else
                    {
                        activity.successMessage = R.string.zan_cancel_success;
                        activity.failMessage = R.string.zan_cancel_failed;
                    }
                    HomeworkApi.voteAnswer(activity, answeritem.id, new PraiseCallback(this, answeritem));
                }
                // Redraws after any button branch so the toggled flags show immediately.
                QuestionDetailActivity.answerAdapter.notifyDataSetChanged();
            }
        } else
        if(obj instanceof RelativeLayout)
        {
            // The player is created on the first voice tap and reused for later ones.
            if(activity.pendingRequest == null)
                activity.pendingRequest = new RecordPlayer();
            activity.pendingRequest.play(activity.context, (RelativeLayout)obj);
        }
    }
}
