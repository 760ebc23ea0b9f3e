/*
 * A ListView with a pull-to-refresh header and a load-more footer, both added in the constructor,
 * so there is always exactly one header. While the list is at the top, finger moves grow the
 * header by the drag distance divided by 1.8. Releasing with the header taller than its content
 * height starts a refresh and calls onRefresh. A load-more starts when scrolling stops with the
 * last row visible, or when the footer is tapped; it sets mPullLoading and calls onLoadMore.
 * Callers end each cycle with stopRefresh or stopLoadMore; until they do, the same kind of trigger
 * is ignored.
 */
package com.solrelio.www.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉（点击底部或滚到底部）加载更多的 ListView。
 * 始终带一个头部，所以 onItemClick 的 position 要减 1
 */
public class XListView extends ListView {

	/**
	 * Drag divisor: a 180 px finger drag grows the header by 100 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 下拉阻尼

	/**
	 * -1 means no starting Y is recorded; it is reset at the end of every gesture.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	/**
	 * Starts false, because the constructor calls setPullLoadEnable(false).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderView = new XListViewHeader(context);
		// Adding the header and footer before any adapter is set makes the list wrap the adapter
		// in a HeaderViewListAdapter, which layoutChildren depends on; passing false makes both
		// rows unselectable.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		addFooterView(mFooterView, null, false);
		setPullLoadEnable(false);

		// 停在底部时加载更多
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The count must exceed header plus footer, so at least one data row exists. With
				// 1 header, 1 footer and 10 rows the count is 12, and the last visible position
				// must be 11, meaning the footer is on screen.
				if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
						&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Turning refresh off also collapses any header that is showing.
			mHeaderView.setVisibleHeight(0);
		}
	}

	/**
	 * 是否可以加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears a pending loading flag and resets the footer hint, so the footer can
			// be tapped again.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mPullLoading) {
						startLoadMore();
					}
				}
			});
		}
	}

	/**
	 * 停止刷新
	 */
	public void stopRefresh() {
		// The flag is cleared before resetHeaderHeight, so the header collapses to 0 rather than
		// staying at its content height.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * 设置刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderView.setTime(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// The flag is set before the callback, so a scroll stop or footer tap during onLoadMore
		// does not start a second load.
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// Example: a visible height of 50 plus a delta of 30 gives 80, and a negative sum is
		// clamped to 0 inside setVisibleHeight. During a refresh only the height changes and the
		// header state is left alone.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned at the top while the header height changes.
		setSelection(0);
	}

	// 松手后：刷新中停在头部完整高度，否则收起
	private void resetHeaderHeight() {
		// While refreshing, a header taller than its content snaps back to the content height, and
		// a shorter one is left as it is; otherwise the header collapses to 0.
		if (mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
			mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
		} else if (!mPullRefreshing) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	// 各页面在请求线程里直接改列表数据：布局时条数对不上，就按数据的新条数同步后再布局一次
	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (IllegalStateException | IndexOutOfBoundsException e) {
			((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			super.layoutChildren();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event of a gesture can arrive without ACTION_DOWN, so the baseline is taken
		// from whatever event comes first.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header changes only while the first row is visible, and either it is already
			// partly shown or the finger moves down; an upward move then shrinks a shown header.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as UP or CANCEL, ends the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Example: with a content height of 60, a header pulled to 75 starts a refresh and
				// snaps back to 60; a header pulled to 50 collapses to 0 without a refresh.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		// super still gets every event, so normal list scrolling keeps working alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
