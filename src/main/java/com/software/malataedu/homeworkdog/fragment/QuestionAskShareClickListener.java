package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;

final class QuestionAskShareClickListener implements View.OnClickListener
{
    final QuestionAskFragment fragment;
    QuestionAskShareClickListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The event is logged on every tap, including fast repeats that the check below ignores.
        EventTracker.onEvent(fragment, EventTracker.EVENT_ASK_QUESTION);

        // Drops rapid repeated taps so the same question is not submitted twice.
        if (!CommonUtils.isDoubleClick())
        {
            fragment.submitQuestion();
        }
    }
}
