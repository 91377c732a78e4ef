/*
 * Background timer for the focus marker: after 400 ms it posts FocusGreenTask, then after 200 ms
 * more it posts HideFocusTask. Both run through the owner view's context cast to Activity.
 */
package com.software.malataedu.homeworkdog.listener;

import android.app.Activity;
import android.widget.ImageView;

final class FocusAnimationThread extends Thread
{
  final FocusAnimationListener animationListener;
  private final ImageView focusView;

  FocusAnimationThread(FocusAnimationListener focusAnimationListener, ImageView paramImageView)
  {   
    this.animationListener = focusAnimationListener;
    this.focusView = paramImageView;
  }

  public final void run()
  {
    try {
      // Interruption during either sleep skips the remaining steps, so the focusing flag is not
      // reset.
      sleep(400L);
      ((Activity)animationListener.owner.context).runOnUiThread(new FocusGreenTask(this, this.focusView));
      sleep(200L);
      ((Activity)animationListener.owner.context).runOnUiThread(new HideFocusTask(this, this.focusView));
    } catch (InterruptedException localInterruptedException) {
      localInterruptedException.printStackTrace();
    }
  }
}
