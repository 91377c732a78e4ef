/*
 * Repaints the band from the sticky view's top down to its height plus the sticky offset and
 * scroll position, then reposts itself every 16 ms without end.
 */
package com.software.malataedu.homeworkdog.view;

final class StickyInvalidateTask implements Runnable {
    final StickyScrollView scrollView;

    StickyInvalidateTask(StickyScrollView stickyscrollview) {
        scrollView = stickyscrollview;
    }

    @Override
    public final void run() {
        if (scrollView.stickyView != null) {
            int i = scrollView.stickyView.getLeft();
            int j = scrollView.stickyView.getTop();
            int k = scrollView.stickyView.getRight();
            // E.g. height 40, offset 10 and scrollY 200 give a bottom edge of 250.
            int l = scrollView.stickyView.getHeight() + scrollView.stickyOffset + scrollView.getScrollY();
            scrollView.invalidate(i, j, k, l);
        }

        // Reposted even when there is no sticky view, so the loop keeps running.
        scrollView.postDelayed(this, 16L);
    }
}
