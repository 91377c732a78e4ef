/*
 * A pull-to-refresh list with a footer that loads more rows on its own. initView hides the header
 * by giving it a top padding of minus its own height. onTouchEvent moves a drag that starts at the
 * top through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and updateHeaderState
 * turns each state into header padding, text and arrow images. onScroll records whether the first
 * row is showing, and a pull needs that. When scrolling stops with the footer in view, onLoadMore
 * fires once; the caller must call finishLoadMore before it can fire again, and must call
 * updateLastUpdateTime to close a refresh.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.util.DateUtils;

public class AutoListView extends MenuListView implements AbsListView.OnScrollListener {

	/**
	 * Header states. state changes only in onTouchEvent, updateLastUpdateTime and showRefreshing,
	 * and each change is followed by updateHeaderState so the header matches it.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/**
	 * Finger travel is divided by this before it moves the header, so a 200 px drag pulls the
	 * header 100 px.
	 */
	private static final float RATIO = 2;
	private static final int ROTATE_ANIM_DURATION = 100;
	
	private int state;//当前listview的刷新状态
	/**
	 * Set by onScroll when position 0 is visible and cleared on every finger lift; a pull can
	 * begin only while it is true.
	 */
	private boolean atListTop; // 第一个item是不是真正的第一个
	/**
	 * True from the moment onLoadMore fires until finishLoadMore is called, which blocks repeat
	 * calls.
	 */
	private boolean loadingMore;
	/**
	 * Set through setFooterLoading; while it is true, reaching the footer fires nothing.
	 */
	private boolean loadingFull;
	private boolean pulling; // 是否已记录下拉起始位置
	private int startY;//当用户滑动到listview头部时，取第一次点击的Y坐标
	
	private int headerPaddingTop;//表头的PaddingTop
	private int headerHeight;//表头的高度
	
	private boolean flipped;
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;

	private AnimationDrawable arrowAnim;

	private TextView tipText;// 刷新状态
	private TextView moreText;// 点击加载更多
	private TextView loadFullText;// 加载全部
	private TextView noDataText;// 没有数据
	private ProgressBar loadingBar;//正在加载更多转圈圈
	private TextView lastUpdateText;// 最后加载时间
	private ImageView arrowImage;//刷新转圈圈
	private View headerView;//表头
	private View footerView;//表尾
	private LayoutInflater inflater;

	private OnRefreshListener loadMoreListener;
	private OnRefreshListener2 refreshListener;
	private boolean footerEnabled = true;
	private boolean headerEnabled = true;

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public final void setRefreshListener(OnRefreshListener2 refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void setLoadMoreListener(OnRefreshListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public final void setFooterVisibility(int visibility) {
		footerView.setVisibility(visibility);
	}

	private void initView(Context context) {
		flipUpAnim = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(ROTATE_ANIM_DURATION);
		flipUpAnim.setFillAfter(true);
		flipDownAnim = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(ROTATE_ANIM_DURATION);
		flipDownAnim.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		//初始化footview
		footerView = inflater.inflate(R.layout.auto_listview_footer, null);
		loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
		noDataText = (TextView) footerView.findViewById(R.id.noData);
		moreText = (TextView) footerView.findViewById(R.id.more);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.loading);
		
		//初始化refreshHeader
		headerView = inflater.inflate(R.layout.auto_listview_header, null);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.iv_arrowImageView);
		// The layout must give the arrow an AnimationDrawable background or this cast fails; the
		// drawable becomes the arrow's image while refreshing.
		arrowAnim = (AnimationDrawable) arrowImage.getBackground();
		arrowImage.setImageResource(R.drawable.refresh_static);
		tipText = (TextView) headerView.findViewById(R.id.tip);
		lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
		// The original top padding is kept so REFRESHING can restore it after the padding has been
		// driven negative.
		headerPaddingTop = headerView.getPaddingTop();
		//获取headview的宽和高
		measureHeaderView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderTopPadding(-headerHeight);

		//添加headview和footview
		if (headerEnabled) { 
			addHeaderView(headerView);
		}
		if (footerEnabled) {
			addFooterView(footerView);
		}
		setOnScrollListener(this);
		setFadingEdgeLength(0);
	}

	/**
	 * Measures a detached view. The width comes from its layout width against an empty parent; the
	 * height is exact if a positive height is set, otherwise unbounded, so the view takes its
	 * natural height.
	 */
	private void measureHeaderView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int tempHeight;
		if (height > 0) {
			tempHeight = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			tempHeight = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, tempHeight);
	}

	public final void updateLastUpdateTime() {
		// With the 19-character pattern, cutting 5 characters from the front and 3 from the end
		// leaves MM-dd HH:mm.
		lastUpdateText.setText(getContext().getString(R.string.lastUpdateTime, DateUtils.format("yyyy-MM-dd HH:mm:ss" ).subSequence(5, DateUtils.format("yyyy-MM-dd HH:mm:ss" ).length() - 3)));
		state = DONE;
		updateHeaderState();
		// If the hidden header row is still the first visible position, jumping to row 1 makes the
		// list start below it.
		if (getFirstVisiblePosition() == 0) {
			this.invalidateViews();
			setSelection(1);
		}
	}

	public final void finishLoadMore() {
		loadingMore = false;
	}

	/**
	 * Opens the header in REFRESHING without a pull, for reloads the screen starts itself;
	 * updateLastUpdateTime closes it again.
	 */
	public final void showRefreshing() {
		state = REFRESHING;
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		atListTop = firstVisibleItem == 0;
	}

	/**
	 * On idle, if the last visible position is the footer's or one past it, and no load is running
	 * or marked full, this sets loadingMore and calls onLoadMore. Any exception from the position
	 * lookups is swallowed.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (footerEnabled && scrollState == SCROLL_STATE_IDLE) {
			try {
				if ((view.getLastVisiblePosition() == view
						.getPositionForView(footerView) || view
						.getLastVisiblePosition() == view
						.getPositionForView(footerView) + 1)
						&& !loadingMore && !loadingFull) {
					loadingMore = true;
					if (loadMoreListener != null) {
						loadMoreListener.onLoadMore();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The drag origin is recorded once per gesture, and only while the top row is showing.
			if (atListTop && !pulling) {
				startY = (int) event.getY();
				pulling = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A lift before the release threshold snaps the header shut; a lift past it enters
			// REFRESHING and calls the listener once.
			if (state == PULL_TO_REFRESH) {
				state = DONE;
				updateHeaderState();
			} else if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				updateHeaderState();
				if (refreshListener != null) {
					refreshListener.onRefresh(); // 真正需要刷新的地方
				}
			}
			// The gesture is reset, so the next one needs a fresh DOWN or MOVE at the top.
			atListTop = false;
			pulling = false;
			startY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// If the finger reached the top partway through a gesture, the origin is taken from
			// this move instead of from the DOWN.
			if (headerEnabled && !pulling && atListTop) {
				startY = tempY;
				pulling = true;
			}
			int offset = (int) ((tempY - startY) / RATIO);
			// pBottom is the header's bottom from the last layout, read before this move's padding
			// is applied, so state changes trail the finger by one event. With headerHeight 80 and
			// a 200 px drag, offset is 100 and the padding becomes 20.
			int pBottom = headerView.getBottom();
			switch (state) {
			case DONE:
				if (atListTop && offset > 0) {
					state = PULL_TO_REFRESH;
				}
				break;
			case PULL_TO_REFRESH:
				setHeaderTopPadding(offset - headerHeight);
				if (pBottom >= headerHeight) {
					state = RELEASE_TO_REFRESH;
				} else if (pBottom < 0) {
					state = DONE;
				}
				break;
			case RELEASE_TO_REFRESH:
				setHeaderTopPadding(offset - headerHeight);

				// When the header is pushed back up, a partly visible header returns to
				// PULL_TO_REFRESH and a fully hidden one to DONE.
				if (pBottom > 0 && pBottom < headerHeight) {
					state = PULL_TO_REFRESH;
				} else if (pBottom <= 0) {
					state = DONE;
				}
				break;
			}
			updateHeaderState();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Moves the header by changing its top padding only; the other three sides keep their values.
	 */
	private void setHeaderTopPadding(int topPadding) {
		headerView.setPadding(headerView.getPaddingLeft(), topPadding,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	/**
	 * With pageSize 20, a count of 0 or 20 marks the footer full, while a count of 5 shows the
	 * loading views.
	 */
	public final void updateFooterByCount(int count, int pageSize) {
		setFooterLoading(count <= 0 || count >= pageSize);
	}

	/**
	 * Switches the footer between the load-full text and the spinner with the more text, and sets
	 * the loadingFull flag that onScrollStateChanged checks.
	 */
	public final void setFooterLoading(boolean loadFull) {
		if (loadFull) {
			loadingFull = true;
			loadFullText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
		} else {
			loadingFull = false;
			loadFullText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	public interface OnRefreshListener {

		public void onLoadMore();
	}

	public interface OnRefreshListener2 {

		public void onRefresh();
	}

	public final void hideLoadFullText() {
		loadFullText.setVisibility(View.GONE);
	}

	/**
	 * DONE hides the header and stops the frame animation. The two pull states change only text
	 * and visibility. REFRESHING restores the saved top padding so the whole header shows, and
	 * plays the arrow frames.
	 */
	private void updateHeaderState() {
		switch (state) {
		case DONE:
			setHeaderTopPadding(-headerHeight);
			tipText.setText(R.string.pull_to_refresh);
			arrowImage.clearAnimation();
			arrowAnim.stop();
			arrowImage.setImageResource(R.drawable.refresh_static);
			flipped = false;
			break;
		case PULL_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.pull_to_refresh);
			if (flipped) {
				arrowImage.clearAnimation();
				flipped = false;
			}
			break;
		case RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.release_to_refresh);
			arrowImage.clearAnimation();
			break;
		case REFRESHING:
			setHeaderTopPadding(headerPaddingTop);
			tipText.setText(R.string.refreshing);
			arrowImage.setImageDrawable(arrowAnim);
			arrowAnim.start();
			break;
		default:
			break;
		}
	}
}
