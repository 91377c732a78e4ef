package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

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
        // The event is logged on every tap; submitQuestion drops rapid repeat taps itself (a check
        // here as well took the tap itself for a repeat once the clock ticked between the two).
        EventTracker.onEvent(fragment, EventTracker.EVENT_ASK_TEACHER);
        fragment.submitQuestion();
    }
}
