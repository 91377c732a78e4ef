/*
 * Autofocus callback that CameraCallback hands to the camera; its constructor and onAutoFocus do
 * nothing.
 */
package com.software.malataedu.homeworkdog.listener;

import android.hardware.Camera;

final class AutoFocusListener
  implements Camera.AutoFocusCallback
{
  AutoFocusListener(CameraCallback paramCameraView) {}

  public final void onAutoFocus(boolean paramBoolean, Camera paramCamera)
  {
  }
}
