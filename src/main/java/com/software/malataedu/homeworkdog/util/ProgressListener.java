/*
 * Subclasses supply onTick and onFinish; start posts the first step after one interval and
 * ProgressHandler does the rest, while stop drops pending messages.
 */
package com.software.malataedu.homeworkdog.util;

import android.os.Handler;

// Counts down from totalTime in steps of interval, reporting each step via onTick.
public abstract class ProgressListener
{

    public ProgressListener()
    {
        interval = 1000L;
        remaining = 180000L;
    }

    public abstract void onFinish();

    public abstract void onTick(long remainingMillis);

    public final void stop()
    {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /**
     * remaining is never reset here, so calling start again after a finished run calls onFinish at
     * once.
     */
    public final synchronized ProgressListener start()
    {
        if (remaining <= 0L)
        {
            onFinish();
        } else
        {
            handler.sendMessageDelayed(handler.obtainMessage(1), interval);
        }
        return this;
    }

    private Handler handler = new ProgressHandler(this);
    long totalTime = 180000L;
    final long interval;
    long remaining;
}
