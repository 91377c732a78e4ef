/*
 * Runs when the user confirms logout. It removes the stored social account for the current login
 * type, switches settings back to visitor and saves them. It then finishes both the current
 * activity and this screen.
 */
package com.software.malataedu.homeworkdog.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkdog.MyApplication;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;

final class TeacherLogoutListener implements ConfirmDialog.ConfirmDialogListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherLogoutListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm()
    {
        Platform p = null;
        final int loginType = AppSettings.getLoginType();
        // Only the QQ and Sina login types map to a platform. Any other type leaves p null, and
        // removal is skipped.
        if (AppSettings.LOGIN_TYPE_QQ == loginType)
        {
            p = ShareSDK.getPlatform("QZone");
        }
        else if (AppSettings.LOGIN_TYPE_SINA == loginType)
        {
            p = ShareSDK.getPlatform("SinaWeibo");
        }
        if (null != p && p.isValid())
        {
            p.removeAccount();
        }

        // Settings are reset to visitor before saveSettings, so the state that gets saved is the
        // visitor one.
        AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
        AppSettings.resetToVisitor();
        AppSettings.saveSettings();

        MyApplication.getCurrentActivity().finish();
        fragment.finish();
    }
}
