// Stand-in for the cropper's touch listener (com.edmodo.cropper.a.d, obfuscated; the published
// com.edmodo:cropper:1.0.1 has no such type): told of each touch on the crop view; true consumes it.
package com.edmodo.cropper.a;

import android.view.MotionEvent;

public interface d {
	boolean a(MotionEvent event);
}
