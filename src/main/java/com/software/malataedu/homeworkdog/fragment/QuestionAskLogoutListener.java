/*
 * Maps the stored login type to a ShareSDK platform name: QQ to QZone, Sina to SinaWeibo and
 * Weixin to Wechat. Any other type, including visitor, leaves platform null, so no account is
 * removed for it.
 */
package com.software.malataedu.homeworkdog.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkdog.MyApplication;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;

/**
 * Handle logout: remove the third-party account, reset the settings to visitor
 * and close the current activity and this one.
 */
final class QuestionAskLogoutListener implements ConfirmDialog.ConfirmDialogListener {


    final QuestionAskFragment fragment;

    QuestionAskLogoutListener(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onConfirm() {
        Platform platform = null;
        int loginType = AppSettings.getLoginType();
        if (AppSettings.LOGIN_TYPE_QQ == loginType) {
            platform = ShareSDK.getPlatform("QZone");
        } else if (AppSettings.LOGIN_TYPE_SINA == loginType) {
            platform = ShareSDK.getPlatform("SinaWeibo");
        } else if (AppSettings.LOGIN_TYPE_WEIXIN == loginType) {
            platform = ShareSDK.getPlatform("Wechat");
        }

        // removeAccount runs only for a platform that reports isValid. A null platform goes
        // straight to the settings reset.
        if (platform != null && platform.isValid()) {
            platform.removeAccount();
        }
        AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
        AppSettings.resetToVisitor();
        // The visitor login type and the reset settings are stored before saveSettings. All three
        // steps finish before any screen is closed, so the saved state is already visitor at that
        // point.
        AppSettings.saveSettings();
        MyApplication.getCurrentActivity().finish();

        // The fragment is finished after the activity returned by
        // MyApplication.getCurrentActivity().
        fragment.finish();
    }

}
