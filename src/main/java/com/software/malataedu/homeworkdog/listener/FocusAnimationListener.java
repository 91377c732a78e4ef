/*
 * Attached to the focus indicator's animation, it ignores start and repeat. At each end it starts
 * a new FocusAnimationThread, given this listener and the indicator view.
 */
package com.software.malataedu.homeworkdog.listener;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the shrink animation ends, FocusAnimationThread turns the indicator green and then hides it.
 */
final class FocusAnimationListener
  implements Animation.AnimationListener
{
  final CameraCallback owner;
  private final ImageView focusView;

  FocusAnimationListener(CameraCallback paramCameraView, ImageView paramImageView)
  {
    this.owner = paramCameraView;
    this.focusView = paramImageView;
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The follow-up runs on a newly started thread, not inside the animation callback itself.
    new FocusAnimationThread(this, this.focusView).start();
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }
}
