/*
 * Runs on the Timer thread and only sends an empty message to the popup's progressHandler, so the
 * view updates happen on the handler's thread.
 */
package com.software.malataedu.homeworkdog.view;

import java.util.TimerTask;

final class PlayProgressTimerTask extends TimerTask {
    final PlayRecordClickListener owner;

    PlayProgressTimerTask(PlayRecordClickListener playrecordclicklistener) {
        owner = playrecordclicklistener;
    }

    @Override
    public final void run() {
        owner.owner.progressHandler.sendEmptyMessage(0);
    }
}
