/*
 * Interface with one no-argument method, onPaintChanged, for change notifications.
 */
package com.dalnebex.paintview.interfaces;

/**
 * PaintView 每记下一笔可撤销的笔划时通知。
 */
public interface EditListener {
	void onPaintChanged();
}
