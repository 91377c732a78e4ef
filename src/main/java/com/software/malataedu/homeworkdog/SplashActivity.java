/*
 * Shows the splash layout, initialises the engine with the app root path, and after one second
 * posts a message to SplashHandler. Message 1001 is sent when the guide should be shown and 1000
 * otherwise. The guide is shown unless the "guide_activity" value in "homework_pref" equals
 * "false", ignoring case. Every activity started from here slides in from the right.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.engine.EngineFile;

public class SplashActivity extends Activity
{
   public SplashActivity()
   {
   }

   public Handler handler = new SplashHandler(this);

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_splash);
      EngineFile.initEngine(this, CommonUtils.getRootPath(this));
      String linkName = SplashActivity.this.getClass().getName();
      boolean canGoGuide = false;
      if ((this == null) || (linkName == null)
            || ("".equalsIgnoreCase(linkName)))
      {
         canGoGuide = false;
      }
      else
      {
         if (this != null)
         {
            SharedPreferences pref = this.getSharedPreferences(
                  "homework_pref", Context.MODE_PRIVATE);
            // A missing key gives the default value, which does not match "false", so a first
            // launch takes the guide path.
            String guideString = pref.getString("guide_activity", "");
            if (guideString.equalsIgnoreCase("false"))
            {
               canGoGuide = false;
            }
            else
            {
               canGoGuide = true;
            }
         }
      }

      if (!canGoGuide)
      {
         // Both paths wait 1000 ms so the splash stays visible before SplashHandler acts on the
         // message.
         handler.sendEmptyMessageDelayed(1000, 1000);
      }
      else
      {
         handler.sendEmptyMessageDelayed(1001, 1000);
      }
   }

   @Override
   public void finish()
   {
      super.finish();
   }

   @Override
   public void startActivity(Intent intent)
   {
      // The transition is set right after each start, so every screen launched from the splash
      // slides in from the right.
      super.startActivity(intent);
      // set the transition of two activity
      this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }

   @Override
   public void startActivityForResult(Intent intent, int requestCode)
   {
      super.startActivityForResult(intent, requestCode);
      // set the transition of two activity
      this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }

   // Passes a notification intent on to the login screen.
   static void forwardNotification(SplashActivity activity, Intent intent)
   {
      if (intent != null)
      {
         // -1 means the extra is absent. Only intents that carry a message type are sent on,
         // keeping their extras, and all others are ignored.
         int type = intent.getIntExtra("notify_message_type", -1) != -1
               ? intent.getIntExtra("notify_message_type", -1) : -1;
         if (type != -1)
         {
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
         }
      }
   }
}
