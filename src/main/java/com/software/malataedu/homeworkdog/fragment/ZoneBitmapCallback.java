/*
 * Hands each bitmap delivered by ImageLoader straight to ZoneFragment.applyHeadBackground, with no
 * checks of its own.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.graphics.Bitmap;

import com.software.malataedu.homeworkdog.common.ImageLoader;

final class ZoneBitmapCallback implements ImageLoader.BitmapCallback {
    final ZoneFragment zoneFragment;

    ZoneBitmapCallback(ZoneFragment fragment) {
        zoneFragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap paramBitmap) {
        zoneFragment.applyHeadBackground(paramBitmap);
    }
}
