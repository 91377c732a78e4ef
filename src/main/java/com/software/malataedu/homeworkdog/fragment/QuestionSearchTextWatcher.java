/*
 * Forwards each finished edit of the watched field to the fragment's static onSearchTextChanged;
 * the other two TextWatcher callbacks are empty.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class QuestionSearchTextWatcher implements TextWatcher
{
    final QuestionSearchFragment fragment;
    QuestionSearchTextWatcher(QuestionSearchFragment fragment)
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
        // Called after the Editable has changed, so the fragment reads the final text.
        QuestionSearchFragment.onSearchTextChanged(fragment);
    }
}
