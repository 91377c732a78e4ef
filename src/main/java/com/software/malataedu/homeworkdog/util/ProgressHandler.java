/*
 * Drives the ProgressListener countdown on the handler's thread: each message 1 subtracts one
 * interval, then either finishes, ticks and re-posts, or re-posts for the short remainder.
 */
package com.software.malataedu.homeworkdog.util;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{

    ProgressHandler(ProgressListener progresslistener)
    {
        super();
        listener = progresslistener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Locks the same listener monitor that the synchronized start() uses.
        synchronized (listener)
        {
            switch (message.what)
            {
            case 2:
                break;

            case 1:
                listener.remaining = listener.remaining - listener.interval;
                if (listener.remaining <= 0L)
                {
                    listener.onFinish();
                } else
                if (listener.remaining < listener.interval)
                {
                    // A leftover shorter than one interval waits only that long and skips onTick;
                    // with interval 1000 and remaining 1500, the next message comes after 500 ms
                    // and finishes.
                    sendMessageDelayed(obtainMessage(1), listener.remaining);
                } else
                {
                    ProgressListener target = listener;
                    long remainingMillis = listener.remaining;
                    (new Long((100L * (listener.totalTime - listener.remaining)) / listener.totalTime)).intValue();
                    target.onTick(remainingMillis);
                    sendMessageDelayed(obtainMessage(1), listener.interval);
                }
                break;
            }
        }
    }

    final ProgressListener listener;
}
