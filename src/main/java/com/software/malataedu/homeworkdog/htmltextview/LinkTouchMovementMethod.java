/*
 * A LinkMovementMethod that handles presses and releases on ClickableSpans. On a press it selects
 * the link's text, and on a release it calls the link's onClick. In both cases it sets linkClicked
 * on an HtmlTextView so that view can report the touch as consumed. Presses and releases away from
 * a link clear the selection and go to Touch.onTouchEvent; other actions, such as moves, go there
 * directly.
 */
package com.software.malataedu.homeworkdog.htmltextview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and then reused by every view that asks for it.
     */
    static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        // Actions 1 and 0 are MotionEvent.ACTION_UP and ACTION_DOWN.
        if (action == 1 || action == 0) {
            // The touch point is turned into a text offset by subtracting padding and adding
            // scroll. A touch at (50, 30) with left padding 10, top padding 5 and scroll (0, 100)
            // looks up the line at y 125 and x 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            int x2 = x + widget.getScrollX();
            int y2 = y + widget.getScrollY();
            Layout layout = widget.getLayout();
            // Start and end are the same offset, so only spans covering that one position are
            // found.
            ClickableSpan[] link = (ClickableSpan[]) buffer.getSpans(
                    layout.getOffsetForHorizontal(layout.getLineForVertical(y2), (float) x2),
                    layout.getOffsetForHorizontal(layout.getLineForVertical(y2), (float) x2),
                    ClickableSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    // When spans overlap, only the first one returned is clicked or selected.
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                if (widget instanceof HtmlTextView) {
                    ((HtmlTextView) widget).linkClicked = true;
                }
                return true;
            }
            Selection.removeSelection(buffer);
            Touch.onTouchEvent(widget, buffer, event);
            // A press or release away from a link always returns false, whatever
            // Touch.onTouchEvent did.
            return false;
        }
        result = Touch.onTouchEvent(widget, buffer, event);
        return result;
    }
}
