/*
 * UI-thread step posted by FocusAnimationThread 400 ms in; it switches the focus marker to the
 * green image.
 */
package com.software.malataedu.homeworkdog.listener;

import android.widget.ImageView;

import com.software.malataedu.homeworkdog.R;

final class FocusGreenTask
  implements Runnable
{
  private final ImageView focusView;

  FocusGreenTask(FocusAnimationThread paramFocusAnimationThread, ImageView paramImageView)
  {
    this.focusView = paramImageView;
  }

  public final void run()
  {
	  focusView.setImageResource(R.drawable.img_camerafocus_green);
  }
}
