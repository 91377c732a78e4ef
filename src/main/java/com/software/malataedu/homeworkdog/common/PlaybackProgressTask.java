/*
 * Runs on the Timer's background thread and only posts an empty message to the owner's
 * progressHandler, so the view updates happen on the handler's thread.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.TimerTask;

final class PlaybackProgressTask extends TimerTask {
    final com.software.malataedu.homeworkdog.common.RecordPlayer owner;

    PlaybackProgressTask(com.software.malataedu.homeworkdog.common.RecordPlayer owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        // Nothing is posted while no player exists.
        if(this.owner.player != null) {
            this.owner.progressHandler.sendEmptyMessage(0);
        }
    }
}
