/*
 * A TextView that recovers when measuring its spanned text throws IndexOutOfBoundsException. It
 * copies the text and pads spaces before and after spans, one span at a time, until a remeasure
 * succeeds; it then removes the padding again wherever measuring still works. If padding never
 * helps, it measures the plain, unstyled string instead. Each retry calls setText, so the view may
 * keep the padded or plain text. The helpers share state only through the SpannableStringBuilder
 * and the SpanFixResult lists, which findSpansToFix fills before fixSpans reads them.
 */
package com.software.malataedu.homeworkdog.htmltextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JellyBeanSpanFixTextView extends TextView {
    /**
     * Records which spans got a space inserted before them (leadingSpans) and after them
     * (trailingSpans). hasSpans is false, and both lists are null, when no padding made measuring
     * succeed.
     */
    private static final class SpanFixResult {

        public static SpanFixResult withSpans(List leadingSpans, List trailingSpans) {
            return new SpanFixResult(true, leadingSpans, trailingSpans);
        }

        public static SpanFixResult withoutSpans() {
            return new SpanFixResult(false, null, null);
        }

        public final boolean hasSpans;
        public final List leadingSpans;
        public final List trailingSpans;

        private SpanFixResult(boolean hasSpans, List leadingSpans, List trailingSpans) {
            this.hasSpans = hasSpans;
            this.leadingSpans = leadingSpans;
            this.trailingSpans = trailingSpans;
        }
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    // Measuring some spanned texts throws; retry with spaces padded around the spans.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            CharSequence text = getText();
            // Only Spanned text can be padded; any other text goes straight to measuring its plain
            // string.
            if (text instanceof Spanned) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                long start = System.currentTimeMillis();
                SpanFixResult spanFixResult = findSpansToFix(builder, widthMeasureSpec,
                        heightMeasureSpec);
                if (spanFixResult.hasSpans) {
                    fixSpans(widthMeasureSpec, heightMeasureSpec, builder, spanFixResult);
                    return;
                } else {
                    remeasureText(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else {
                remeasureText(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
    }

    private SpanFixResult findSpansToFix(SpannableStringBuilder builder, int widthMeasureSpec,
            int heightMeasureSpec) {
        // Each pass pads one more span and then tries measuring, keeping all earlier padding. With
        // three spans where measuring first succeeds after the second is padded, the spans padded
        // in both passes are recorded.
        Object[] spans = builder.getSpans(0, builder.length(), Object.class);
        List leadingSpans = new ArrayList(spans.length);
        List trailingSpans = new ArrayList(spans.length);
        int length = spans.length;
        for (int i = 0; i < length; i++) {
            Object span = spans[i];
            int spanStart = builder.getSpanStart(span);
            // A space goes in at the span start only when the character before it is not a space;
            // a span at index 0 also gets one, since offset -1 counts as not a space.
            if (isNotSpaceAt(builder, spanStart - 1)) {
                builder.insert(spanStart, " ");
                leadingSpans.add(span);
            }
            // The end is read after the leading insert, because that insert may have shifted it.
            int spanEnd = builder.getSpanEnd(span);
            if (isNotSpaceAt(builder, spanEnd)) {
                builder.insert(spanEnd, " ");
                trailingSpans.add(span);
            }
            try {
                remeasureWith(builder, widthMeasureSpec, heightMeasureSpec);
                return SpanFixResult.withSpans(leadingSpans, trailingSpans);
            } catch (IndexOutOfBoundsException e) {
                // still failing; pad the next span as well
            }
        }
        return SpanFixResult.withoutSpans();
    }

    /**
     * Returns true when the offset is outside the text or holds any character other than a space
     * (32).
     */
    private static boolean isNotSpaceAt(CharSequence text, int offset) {
        return offset < 0 || offset >= text.length() || text.charAt(offset) != 32;
    }

    @SuppressLint({"WrongCall"})
    private void remeasureWith(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is called directly, so a new exception reaches the caller's catch
        // instead of re-entering this class's recovery.
        setText(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint({"WrongCall"})
    private void fixSpans(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder text,
            SpanFixResult spanFixResult) {
        Object span;
        // Trailing spaces are removed first, one at a time. Each removal is kept only if measuring
        // still succeeds; otherwise the space is put back at the same offset.
        Iterator it = spanFixResult.trailingSpans.iterator();
        while (it.hasNext()) {
            span = it.next();
            int end = text.getSpanEnd(span);
            text.delete(end, end + 1);
            try {
                remeasureWith(text, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                text.insert(end, " ");
            }
        }
        // fail ends up as the result of the last leading-space attempt. It also stays true when
        // leadingSpans is empty, in which case the text is set and measured once more as it
        // stands.
        boolean fail = true;
        it = spanFixResult.leadingSpans.iterator();
        while (it.hasNext()) {
            span = it.next();
            int start = text.getSpanStart(span);
            // This removes the character just before the span start, which is the inserted space.
            text.delete(start - 1, start);
            try {
                remeasureWith(text, widthMeasureSpec, heightMeasureSpec);
                fail = false;
            } catch (IndexOutOfBoundsException e) {
                text.insert(start - 1, " ");
                fail = true;
            }
        }
        if (fail) {
            setText(text);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void remeasureText(int widthMeasureSpec, int heightMeasureSpec) {
        // As a last resort, the text is measured as a plain String, dropping every span.
        remeasureWith(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }
}
