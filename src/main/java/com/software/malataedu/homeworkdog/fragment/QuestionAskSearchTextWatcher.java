/*
 * Watches an ask-question text field and calls onPhotoChanged after each edit, so the fragment
 * re-evaluates its state; the other two callbacks are empty.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class QuestionAskSearchTextWatcher implements TextWatcher
{
    final QuestionAskFragment fragment;
    QuestionAskSearchTextWatcher(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Runs once per change, including changes made through setText.
        fragment.onPhotoChanged();
    }
}
