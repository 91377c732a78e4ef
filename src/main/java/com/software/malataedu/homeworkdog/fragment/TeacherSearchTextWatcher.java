/*
 * Calls refreshSearchState on the teacher screen after each edit of the watched field; the other
 * two callbacks do nothing.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class TeacherSearchTextWatcher implements TextWatcher
{
    final QuestionAskTeacherFragment fragment;
    TeacherSearchTextWatcher(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        //do nothing
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        //do nothing
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // TeacherSpeechListener and TeacherVoiceSearchListener call this same refresh when the
        // recording changes, so text and audio share one state update.
        fragment.refreshSearchState();
    }
}
