/*
 * Handles tags that Html.fromHtml passes on: ul, ol, li, code, center, s and strike. An opening
 * tag places a zero-width marker object at the current end of the output. The matching closing tag
 * finds the last open marker of that class, removes it, and applies real spans from its position
 * to the end. tagStack holds the names of open lists; they decide whether an li is numbered or
 * bulleted and how far it is indented. listCounters holds the next number for each open ol. An li
 * must sit inside a ul or ol, because tagStack.peek() throws EmptyStackException on an empty
 * stack.
 */
package com.software.malataedu.homeworkdog.htmltextview;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public final class HtmlTagHandler implements Html.TagHandler {
    /**
     * This bullet is used only to read its leading margin when working out gaps for nested
     * bullets.
     */
    private static final BulletSpan bulletSpan = new BulletSpan(10);
    /**
     * Names of the open ul and ol tags, innermost on top; the stack's size is the list nesting
     * depth used in the indent sums.
     */
    Stack tagStack;
    /**
     * Holds one counter per open ol, innermost on top, each holding the number the next li in that
     * list will get.
     */
    Stack listCounters;

    /**
     * These marker classes carry no data; only their class tells applySpans which kind of open tag
     * a marker belongs to, and each byte constructor just calls the private one.
     */
    private static class CodeMarker {

        private CodeMarker() {
        }

        CodeMarker(byte ignored) {
            this();
        }
    }

    private static class CenterMarker {

        private CenterMarker() {
        }

        CenterMarker(byte ignored) {
            this();
        }
    }

    private static class StrikeMarker {

        private StrikeMarker() {
        }

        StrikeMarker(byte ignored) {
            this();
        }
    }

    private static class OrderedItemMarker {

        private OrderedItemMarker() {
        }

        OrderedItemMarker(byte ignored) {
            this();
        }
    }

    private static class UnorderedItemMarker {

        private UnorderedItemMarker() {
        }

        UnorderedItemMarker(byte ignored) {
            this();
        }
    }

    public HtmlTagHandler() {
        tagStack = new Stack();
        listCounters = new Stack();
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String tagType;
        if (opening) {
            if (tag.equalsIgnoreCase("ul")) {
                tagStack.push(tag);
            } else if (tag.equalsIgnoreCase("ol")) {
                tagStack.push(tag);
                // Each ol starts its own count at 1, pushed above any outer list's counter.
                listCounters.push(Integer.valueOf(1));
            } else if (tag.equalsIgnoreCase("li")) {
                // The item starts on a new line unless the output is empty or already ends with
                // one.
                if (output.length() > 0) {
                    if (output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                }
                tagType = (String) tagStack.peek();
                if (tagType.equalsIgnoreCase("ol")) {
                    markStart(output, new OrderedItemMarker((byte) 0));
                    // The current number is written as text, such as "1. ". The top counter is
                    // then replaced by that number plus one, so the third li of a list gets "3. ".
                    output.append(((Integer) listCounters.peek()).toString()).append(". ");
                    listCounters.push(Integer.valueOf(((Integer) listCounters.pop()).intValue() + 1));
                } else if (tagType.equalsIgnoreCase("ul")) {
                    markStart(output, new UnorderedItemMarker((byte) 0));
                }
            } else if (tag.equalsIgnoreCase("code")) {
                markStart(output, new CodeMarker((byte) 0));
            } else if (tag.equalsIgnoreCase("center")) {
                markStart(output, new CenterMarker((byte) 0));
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                markStart(output, new StrikeMarker((byte) 0));
            }
        } else if (tag.equalsIgnoreCase("ul")) {
            tagStack.pop();
        } else if (tag.equalsIgnoreCase("ol")) {
            tagStack.pop();
            // Popping the counter together with the ol brings back the outer list's numbering.
            listCounters.pop();
        } else if (tag.equalsIgnoreCase("li")) {
            tagType = (String) tagStack.peek();
            int marginSize;
            if (tagType.equalsIgnoreCase("ul")) {
                if (output.length() > 0) {
                    if (output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                }
                // Top-level bullets use a gap of 10. Nested ones use 10 minus the shared bullet's
                // leading margin, reduced by a further 20 for each level beyond two; depth 3 gives
                // 10 - margin - 20.
                if (tagStack.size() > 1) {
                    marginSize = 10 - bulletSpan.getLeadingMargin(true);
                    if (tagStack.size() > 2) {
                        marginSize -= (tagStack.size() - 2) * 20;
                    }
                } else {
                    marginSize = 10;
                }
                // The indent is (depth - 1) * 20 pixels: 0 for a top-level item and 20 for an item
                // in a list nested once.
                applySpans(output, UnorderedItemMarker.class, false,
                        new LeadingMarginSpan.Standard((tagStack.size() - 1) * 20),
                        new BulletSpan(marginSize));
            } else if (tagType.equalsIgnoreCase("ol")) {
                if (output.length() > 0) {
                    if (output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                }
                // The indent is (depth - 1) * 20, minus (depth - 2) * 20 once depth exceeds 2.
                // Depth 1 gives 0, and depth 2, 3 or 4 each give 20.
                marginSize = (tagStack.size() - 1) * 20;
                if (tagStack.size() > 2) {
                    marginSize -= (tagStack.size() - 2) * 20;
                }
                applySpans(output, OrderedItemMarker.class, false,
                        new LeadingMarginSpan.Standard(marginSize));
            }
        } else if (tag.equalsIgnoreCase("code")) {
            applySpans(output, CodeMarker.class, false, new TypefaceSpan("monospace"));
        } else if (tag.equalsIgnoreCase("center")) {
            // Center passes true, so a newline is appended and included in the alignment span;
            // that makes the centered text end as its own paragraph.
            applySpans(output, CenterMarker.class, true,
                    new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
        } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
            applySpans(output, StrikeMarker.class, false, new StrikethroughSpan());
        }
    }

    /**
     * The marker is a zero-length span at the current end with flags 17, Spanned.SPAN_MARK_MARK.
     * Text appended later goes after it, so its start stays at the tag's position, and applySpans
     * uses this flag value to find open markers.
     */
    private static void markStart(Editable editableText, Object object) {
        int length = editableText.length();
        editableText.setSpan(object, length, length, 17);
    }

    // Replaces the last open marker of the given type with the given spans.
    private static void applySpans(Editable editable, Class classType, boolean flag, Object... newSpans) {
        int i = 0;
        Object marker;
        Object markers[];
        marker = null;
        // Markers are scanned from the end and the last one still carrying flag 17 is taken.
        // Closed markers have already been removed, so nested tags of the same kind close
        // innermost first.
        markers = editable.getSpans(0, editable.length(), classType);
        if (markers.length == 0) {
            marker = null;
        } else {
            for (i = markers.length; i > 0; i--) {
                if (editable.getSpanFlags(markers[i - 1]) == 17) {
                    marker = markers[i - 1];
                    break;
                }
            }

        }
        // The new spans run from the marker's start to the current end, covering all text since
        // the opening tag: a marker at 5 with length 12 gives 5 to 12.
        i = editable.getSpanStart(marker);
        int j = editable.length();
        editable.removeSpan(marker);
        // An element with no text gets no spans, but its marker has already been removed.
        if (i == j) {
            return;
        }
        // With the flag, j grows by one so the span also covers the appended newline: 5 to 13 in
        // the example above.
        if (flag) {
            editable.append("\n");
            j++;
        }
        for (Object span : newSpans) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later at either edge
            // is not absorbed into the span.
            editable.setSpan(span, i, j, 33);
        }
    }
}
