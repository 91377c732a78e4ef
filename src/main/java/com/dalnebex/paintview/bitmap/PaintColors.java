/*
 * Holds eight fixed, fully opaque colors as packed ARGB ints, which Color.argb builds when the
 * class loads. The class has only these static constants and no methods.
 */
package com.dalnebex.paintview.bitmap;

import android.graphics.Color;

public final class PaintColors {
  
  public static final int teal = Color.argb(255, 44, 152, 140);
  public static final int steelBlue = Color.argb(255, 48, 115, 170);
  public static final int plum = Color.argb(255, 139, 26, 99);
  public static final int taupe = Color.argb(255, 112, 101, 89);
  public static final int charcoal = Color.argb(255, 40, 36, 37);
  public static final int lightGray = Color.argb(255, 226, 226, 226);
  public static final int orange = Color.argb(255, 219, 88, 50);
  public static final int leafGreen = Color.argb(255, 129, 184, 69);
}
