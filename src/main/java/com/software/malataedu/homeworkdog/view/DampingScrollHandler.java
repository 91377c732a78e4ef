package com.software.malataedu.homeworkdog.view;

import android.os.Handler;
import android.os.Message;

/**
 * Eases the content back to offset 0. It steps by delta every 5 ms until the offset reaches zero
 * or scrolling stops.
 */
final class DampingScrollHandler extends Handler {
    final DampingScrollView scrollView;

    DampingScrollHandler(DampingScrollView dampingscrollview) {
        scrollView = dampingscrollview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (scrollView.offset != 0 && scrollView.scrolling) {
            DampingScrollView dampingscrollview = scrollView;
            dampingscrollview.offset = dampingscrollview.offset - scrollView.delta;
            // A step that passes zero is clamped to 0. For example, offset 3 with delta 5 gives
            // -2, so it becomes 0.
            if (scrollView.delta < 0 && scrollView.offset > 0 || scrollView.delta > 0 && scrollView.offset < 0) {
                scrollView.offset = 0;
            }

            scrollView.contentView.scrollTo(0, scrollView.offset);
            sendEmptyMessageDelayed(0, 5L);
        }
    }
}
