/*
 * Consumes every long click by returning true, so the view gets no default long-press handling
 * such as text selection.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;

final class WebViewLongClickBlocker implements View.OnLongClickListener {
    final MyWebView webView;

    WebViewLongClickBlocker(MyWebView mywebview) {
        webView = mywebview;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
