package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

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
        // The event is logged on every tap, including fast repeats that submitQuestion ignores.
        EventTracker.onEvent(fragment, EventTracker.EVENT_ASK_QUESTION);

        // submitQuestion drops rapid repeated taps itself, so the same question is not submitted
        // twice; a check here as well took the tap itself for a repeat once the clock ticked between.
        fragment.submitQuestion();
    }
}
