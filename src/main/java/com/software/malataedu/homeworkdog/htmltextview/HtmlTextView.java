/*
 * A TextView that renders an HTML string through Html.fromHtml. HtmlImageGetter loads inline
 * Base64 images, and HtmlTagHandler adds lists, code, center and strike. Touches go through
 * LinkTouchMovementMethod, which sets linkClicked when a link is hit. Every constructor turns
 * consumeClicks on, so onTouchEvent reports a touch as handled only when it hit a link.
 */
package com.software.malataedu.homeworkdog.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HtmlTextView extends JellyBeanSpanFixTextView {
    boolean consumeClicks;
    boolean linkClicked;

    public HtmlTextView(Context context) {
        super(context);
        consumeClicks = true;
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        consumeClicks = true;
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        consumeClicks = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is cleared before dispatch so that only a link hit during this event counts.
        linkClicked = false;
        boolean res = super.onTouchEvent(event);
        if (consumeClicks) {
            return linkClicked;
        } else {
            return res;
        }
    }

    public final void setHtml(String html) {
        // Each call builds a new image getter and tag handler, so no list or marker state carries
        // over between HTML strings.
        setText(Html.fromHtml(html, new HtmlImageGetter(this, getContext()), new HtmlTagHandler()));
        setMovementMethod(LinkTouchMovementMethod.getInstance());
    }
}
