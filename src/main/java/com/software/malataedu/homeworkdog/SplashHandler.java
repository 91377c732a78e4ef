/*
 * Moves away from SplashActivity when a message arrives. What 1000 goes to a notification target
 * or the login screen, what 1001 goes to the guide screen, and the splash activity finishes in
 * both cases.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

        Intent intent = new Intent();

        switch (msg.what) {

            case 1000:

                // A notify_message_type extra other than the default -1 marks a launch from a
                // notification, so that intent is forwarded instead of opening login.
                if (activity.getIntent() != null && activity.getIntent().getIntExtra("notify_message_type", -1) != -1) {
                    SplashActivity.forwardNotification(activity, activity.getIntent());
                }
                else {
                	
                
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;

            case 1001:
                intent.setClass(activity, GuideActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            default:
                break;
        }
		// Other what values start nothing and leave the splash activity open.
		super.handleMessage(msg);
	}
}
