/*
 * Off the UI thread, hands the popup's temporary path and mp3 path to FLameUtils and prints the
 * returned value. It then messages finishHandler whatever the result, which closes the wait dialog
 * and the popup.
 */
package com.software.malataedu.homeworkdog.view;

import com.pocketdigi.utils.FLameUtils;

final class Mp3ConvertThread extends Thread {

    final RecordPopup owner;

    Mp3ConvertThread(RecordPopup recordpopup) {
        owner = recordpopup;
    }

    @Override
    public final void run() {
        FLameUtils fLameUtils = new FLameUtils((byte) 0);
        System.out.println(fLameUtils.a(owner.tempPath, owner.mp3Path));
        owner.finishHandler.sendEmptyMessage(0);
    }
}
