/*
 * One object both opens the filter dialog and receives its result. onClick builds the dialog with
 * the current grade and subject and this listener, keeping it in fragment.subjectDialog.
 * onSubjectSelected saves the choice, relabels the filter, dismisses that same dialog and reloads.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.dialog.SelectSubjectForVideoFragment;

/**
 * Opens the grade and subject filter of the videos; a confirmed choice reloads the list from the
 * first page.
 */
final class VideoSubjectClickListener implements View.OnClickListener, SelectSubjectForVideoFragment.SubjectSelectListener {
    final VideoFragment fragment;

    VideoSubjectClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.subjectDialog = SelectSubjectForVideoFragment.newInstance("video", fragment.grade, fragment.subject, this);
        fragment.subjectDialog.setStyle(0, R.style.Dialog);
        fragment.subjectDialog.show(fragment.getFragmentManager(), "dialog");
    }

    @Override
    public void onSubjectSelected(int grade, int subject) {
        fragment.grade = grade;
        fragment.subject = subject;
        VideoFragment.updateFilterLabel(fragment, grade);
        // Relies on subjectDialog having been stored by onClick, which is where the dialog was
        // shown.
        fragment.subjectDialog.dismiss();
        VideoFragment.reloadVideos(fragment);
    }

    /**
     * Closing the dialog without a choice leaves the filter and the list unchanged.
     */
    @Override
    public void onDismissed() {
    }
}
