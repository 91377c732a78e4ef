/*
 * Listener of the recording playback popup. Closing the popup plays the reverse animation.
 * Deleting clears hasRecording and restores the normal record button background, so the button no
 * longer shows a stored recording.
 */
package com.software.malataedu.homeworkdog;

final class RecordButtonCallback
    implements com.software.malataedu.homeworkdog.view.PlayRecordPopup.PlayRecordListener
{

    final QuestionDetailActivity activity;

    RecordButtonCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onClosed()
    {
        QuestionDetailActivity.playReverseAnimation(activity);
    }

    @Override
    public final void onDelete()
    {
        activity.hasRecording = false;
        activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
    }
}
