package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;

final class TeacherShareClickListener implements View.OnClickListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherShareClickListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Both the event logging and the reward dialog are skipped for rapid repeat taps.
        if (!CommonUtils.isDoubleClick())
        {
            EventTracker.onEvent(fragment, EventTracker.EVENT_ASK_TEACHER);
            fragment.submitQuestion();
        }
    }
}
