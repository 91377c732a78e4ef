/*
 * Reacts to the report popup opened for an answer. Closing the popup plays the activity's reverse
 * animation. Option 1 runs operateTargetAnswer. Options 3 to 5 pick a reason string that
 * reportAnswer sends, and any other option does nothing.
 */
package com.software.malataedu.homeworkdog;

final class MasterlessReportPopupListener
    implements com.software.malataedu.homeworkdog.view.ReportPopup.ReportPopupListener
{

    final QuestionDetailActivity activity;

    MasterlessReportPopupListener(QuestionDetailActivity questiondetailactivity)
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
        // Option 1 submits directly; the -1 that follows keeps reportAnswer from also
        // running.
        case 1:
            QuestionDetailActivity.operateTargetAnswer(activity);
            j = -1;
            break;

        // For example, option 3 resolves popup_report_sickness to text in the current locale and
        // reports the answer with that text.
        case 3:
            j = R.string.popup_report_sickness;
            break;

        case 4:
            j = R.string.popup_report_masterless;
            break;

        case 5:
            j = R.string.popup_report_other;
            break;

        // Option 2 and unknown values land here and send no report.
        default:
            j = -1;
            break;
        }
        // -1 means no report reason was chosen
        if(-1 != j)
        {
            String s = activity.getResources().getString(j);
            QuestionDetailActivity.reportAnswer(activity, s);
        }
    }
}
