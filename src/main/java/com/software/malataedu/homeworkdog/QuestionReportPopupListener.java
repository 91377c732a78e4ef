/*
 * Reacts to the report popup for the question itself. Dismissing it plays the reverse animation.
 * Option 1 toggles the favorite instead of reporting. Options 3 to 5 resolve a reason string that
 * reportQuestion sends, and other values do nothing.
 */
package com.software.malataedu.homeworkdog;

final class QuestionReportPopupListener
    implements com.software.malataedu.homeworkdog.view.ReportPopup.ReportPopupListener
{

    final QuestionDetailActivity activity;

    QuestionReportPopupListener(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onPopupDismissed()
    {
        QuestionDetailActivity.playReverseAnimation(activity);
    }

    @Override
    public final void onReportSelected(int i)
    {
        int j;
        switch(i)
        {
        // The -1 stops the favorite choice from also being sent as a report.
        case 1:
            QuestionDetailActivity.toggleFavorite(activity);
            j = -1;
            break;

        case 3:
            j = R.string.popup_report_sickness;
            break;

        case 4:
            j = R.string.popup_report_nothing;
            break;

        case 5:
            j = R.string.popup_report_other;
            break;

        // Option 2 and unknown values land here, so no report is sent.
        default:
            j = -1;
            break;
        }
        // -1 means no report reason was chosen
        if(-1 != j)
        {
            String s = activity.getResources().getString(j);
            QuestionDetailActivity.reportQuestion(activity, s);
        }
    }
}
