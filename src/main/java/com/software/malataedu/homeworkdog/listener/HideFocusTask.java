/*
 * Last UI-thread step of the focus sequence. It stops the marker's scale animation, hides it with
 * GONE, and clears the owner's focusing flag.
 */
package com.software.malataedu.homeworkdog.listener;

import android.view.View;
import android.widget.ImageView;

final class HideFocusTask
  implements Runnable
{
  final FocusAnimationThread focusThread;
  private final ImageView focusView;

  HideFocusTask(FocusAnimationThread paramFocusAnimationThread, ImageView paramImageView)
  {
    this.focusThread = paramFocusAnimationThread;
    this.focusView = paramImageView;
  }

  public final void run()
  {
    focusView.clearAnimation();
    focusView.setVisibility(View.GONE);
    // Reaches the owner through the thread and its listener; clearing the flag lets
    // showFocusIndicator accept the next tap.
    focusThread.animationListener.owner.focusing = false;
  }
}
