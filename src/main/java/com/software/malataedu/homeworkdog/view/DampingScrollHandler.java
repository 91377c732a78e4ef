/*
 * Springs the scroll view's content back to offset zero, one step per message: each message
 * subtracts springStep, scrolls, and queues the next message 5 ms later, until the offset is zero
 * or springBack is off.
 */
package com.software.malataedu.homeworkdog.view;

import android.os.Handler;
import android.os.Message;

final class DampingScrollHandler extends Handler {
    final DampingScrollView scrollView;

    DampingScrollHandler(DampingScrollView dampingscrollview) {
        scrollView = dampingscrollview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (scrollView.scrollOffset != 0 && scrollView.springBack) {
            DampingScrollView dampingscrollview = scrollView;
            dampingscrollview.scrollOffset = dampingscrollview.scrollOffset - scrollView.springStep;
            // A step that crosses zero is clamped; e.g. offset 23 with step 10 gives 13, 3, then
            // -7, which becomes 0.
            if (scrollView.springStep < 0 && scrollView.scrollOffset > 0 || scrollView.springStep > 0 && scrollView.scrollOffset < 0) {
                scrollView.scrollOffset = 0;
            }

            scrollView.contentView.scrollTo(0, scrollView.scrollOffset);
            sendEmptyMessageDelayed(0, 5L);
        }
    }
}
