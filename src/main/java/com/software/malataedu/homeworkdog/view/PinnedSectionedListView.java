/*
 * Keeps a section header drawn over the top of the list while it scrolls. The list listens to its
 * own scroll events and forwards each one first to any listener set through setOnScrollListener.
 * On each scroll it asks the adapter, which must implement SectionAdapter, for the current section
 * and its header view. It measures that view to the list's width and computes a vertical offset
 * that pushes the header up as the next section's row reaches it. dispatchDraw then paints the
 * header over the rows at that offset.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionedListView extends ListView implements
		AbsListView.OnScrollListener {

    // _______________________________________________________________________________________________
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////// Inner classes ///////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////

	public interface SectionAdapter {
		int getSectionPosition();

		int getSectionCount();

		int getSectionIndex();

		View getPinnedView();

		boolean hasPinnedSection();
	}

    // _______________________________________________________________________________________________
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////// Private Fields ////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    private int pinnedPosition = 0;
    /**
     * Vertical shift applied when drawing the header, recomputed on every scroll.
     */
    private float pinnedOffset;
    /**
     * Width measure mode from the last onMeasure, reused for the header's width spec.
     */
    private int measureMode;
    private View pinnedView;
	private boolean pinnedEnabled = true;
	private SectionAdapter adapter;
	private AbsListView.OnScrollListener externalScrollListener;
    /**
     * Section index of the cached header; a change forces a fresh measure.
     */
    private int pinnedSection = 0;
    
    // _______________________________________________________________________________________________
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////// Constructors //////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////

	public PinnedSectionedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers through super because setOnScrollListener below is overridden to store an
		// outside listener instead.
		super.setOnScrollListener(this);
	}

	public PinnedSectionedListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

    // _______________________________________________________________________________________________
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////// Overrides / Implementations ///////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedView = null;
		// The adapter must also implement SectionAdapter or this cast throws ClassCastException.
		// The cached header is dropped so the new adapter's header gets measured.
		this.adapter = (SectionAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		// With no sections, pinning off, or list header views still at the top, nothing is pinned
		// and the rows are made visible again.
		if (adapter == null || adapter.getSectionCount() == 0
				|| !pinnedEnabled
				|| firstVisibleItem < this.getHeaderViewsCount()) {
			pinnedView = null;
			pinnedOffset = 0;
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; ++i) {
				View child = getChildAt(i);
				if (child != null) {
					child.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		// From here firstVisibleItem counts adapter rows rather than header views.
		firstVisibleItem -= this.getHeaderViewsCount();
		int sIndex = adapter.getSectionIndex();
		int pos = adapter.getSectionPosition();

		View section = (pinnedPosition == pos) ? pinnedView : null;
		// The header is treated as new when the section index changed or the cached view belonged
		// to a different position.
		boolean create = (sIndex != pinnedSection) || (section == null);
		section = adapter.getPinnedView();
		if (create) {
			measurePinnedView(section);
			pinnedSection = sIndex;
		}
		pinnedView = section;
		// measurePinnedView only does work for views that requested layout, so calling it on every
		// scroll is cheap when nothing changed.
		measurePinnedView(pinnedView);
		pinnedPosition = pos;

		pinnedOffset = 0;
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
			if (adapter.hasPinnedSection()) {
				View child = getChildAt(i - firstVisibleItem);
				float childTop = child.getTop();
				float pinnedHeight = pinnedView.getMeasuredHeight();
				child.setVisibility(View.VISIBLE);

				// A row whose top lies within the header's height pushes the header up. For
				// example, a header 40 tall, a row top of 30 and a row height of 40 give 30 - 40 =
				// -10. Rows at or above the top edge are set invisible, and the last matching row
				// sets the offset.
				if ((pinnedHeight >= childTop) && (childTop > 0)) {
					pinnedOffset = childTop - child.getHeight();
				} else if (childTop <= 0) {
					child.setVisibility(View.INVISIBLE);
				}
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private void measurePinnedView(View sectionView) {
		// Views with no pending layout request keep their last measurement.
		if (sectionView.isLayoutRequested()) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					measureMode);
			int heightSpec;

			ViewGroup.LayoutParams layoutParams = sectionView
					.getLayoutParams();
			// A positive fixed height from the layout params is used exactly; any other value
			// measures UNSPECIFIED, so the header takes its natural height.
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = View.MeasureSpec.makeMeasureSpec(
						layoutParams.height, View.MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}

			sectionView.measure(widthSpec, heightSpec);
			// Laid out at the origin; dispatchDraw places it by translating the canvas.
			sectionView.layout(0, 0, sectionView.getMeasuredWidth(),
					sectionView.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so the header covers them, shifted by pinnedOffset and clipped to
		// its measured height.
		if (adapter != null && pinnedEnabled && pinnedView != null) {
			int saveCount = canvas.save();
			canvas.translate(0, pinnedOffset);
			canvas.clipRect(0, 0, getWidth(), pinnedView.getMeasuredHeight());
			pinnedView.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stored rather than passed to super, so this view remains the real scroll listener and
		// relays each call.
		externalScrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureMode = View.MeasureSpec.getMode(widthMeasureSpec);
	}
}
