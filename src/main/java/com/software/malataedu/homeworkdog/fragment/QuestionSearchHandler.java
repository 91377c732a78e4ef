/*
 * Drives the loading dialog around voice recognition on the question search screen. What 1 shows a
 * dialog that does not close on an outside touch. What 2 clears the search box, hides the dialog,
 * and then either starts a text search with the recognized string or shows a failure toast. What 3
 * only hides the dialog. Other what values are ignored.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.LoadingDialog;

final class QuestionSearchHandler extends Handler
{
    final QuestionSearchFragment fragment;
    QuestionSearchHandler(QuestionSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            //语音识别开始
            case 1:
                // Each start message builds a fresh dialog and stores it in the fragment field,
                // which the finish and cancel cases later dismiss.
                fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
                fragment.loadingDialog.setMessage(fragment.getActivity().getResources().getString(R.string.recognition_loading_text));
                fragment.loadingDialog.setCanceledOnTouchOutside(false);
                fragment.loadingDialog.show();
                break;
            //语音识别完成
            case 2:
                fragment.searchEdit.setText(null);
                QuestionSearchFragment.dismissLoadingDialog(fragment);
                // msg.obj must be a String or null. A non-null object of another type throws
                // ClassCastException at the cast.
                if (null != msg.obj)
                {
                    QuestionSearchFragment.startTextSearch(fragment, (String) msg.obj);
                }
                else
                {
                    CommonUtils.showToastRes(fragment.getActivity(), R.string.recognition_failed);
                }
                break;
            //取消语音识别
            case 3:
                QuestionSearchFragment.dismissLoadingDialog(fragment);
                break;
        }
        super.handleMessage(msg);
    }
}
