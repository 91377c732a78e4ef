/*
 * Timer task for the verification-code countdown. Each run lowers countdownSeconds by one and
 * posts the new value to the activity handler as MSG_COUNTDOWN_TICK.
 */
package com.software.malataedu.homeworkdog;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时任务
 */
final class ForgetCountdownTask extends TimerTask {
    final ForgetOrBindingActivity activity;

    ForgetCountdownTask(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // From 0 it still sends -1 once; after that, runs stop posting.
        if (activity.countdownSeconds >= 0) {           //异常检测
            activity.countdownSeconds --;
            Message message = new Message();
            message.what = activity.MSG_COUNTDOWN_TICK;
            message.arg1 = activity.countdownSeconds;
            activity.handler.sendMessage(message);
        }
    }
}
