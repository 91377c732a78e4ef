/*
 * Measures detailLayout once, after its first global layout pass, and keeps the width in the
 * activity's detailHeight field.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;
import android.view.ViewTreeObserver;

final class HeadWidthLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final SomeoneDataActivity activity;

    HeadWidthLayoutListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so later layouts never overwrite detailHeight.
        activity.detailLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                activity.detailLayoutListener);
        // getWidth returns zero before layout, so the width is read inside the layout callback
        // rather than when the activity is created.
        activity.detailHeight = activity.detailLayout.getWidth();
        
        Log.d("A.B.Sample", "mHeadAttributeWidth = " + activity.detailHeight);
    }
}
