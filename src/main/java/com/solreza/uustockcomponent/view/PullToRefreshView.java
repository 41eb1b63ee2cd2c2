/*
 * A vertical LinearLayout of header, content and footer whose one moving part is the header's top
 * margin. At -header height the header is hidden, at 0 it is shown, and at -(header+footer) the
 * column is pushed up far enough to show the footer. A drag is taken from the content once it
 * passes the touch slop in a direction the content cannot scroll; each move then shifts the margin
 * by half the finger's travel and updates that indicator's state. On lift, a pull in release state
 * holds the indicator open and calls its listener; otherwise the margin snaps back. A refreshing
 * indicator blocks new pulls until its complete method runs.
 */
package com.solreza.uustockcomponent.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreza.uustockcomponent.R;

/**
 * 下拉刷新、上拉加载的容器：头部(utk_refresh_header)、布局里写的唯一内容视图(ListView、ScrollView…)、
 * 尾部(utk_refresh_footer)竖排。拉动时改变头部的上边距，整体随之上下移动；松手时拉出的距离够头部(尾部)
 * 的高度就开始刷新并通知监听器，数据回来后由调用方用 onHeaderRefreshComplete / onFooterRefreshComplete 收回。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Indicator states, shared by header and footer.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/**
	 * Direction of the drag in progress, chosen by startPull and cleared on down and on release.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final Indicator mHeader;
	private final Indicator mFooter;
	private View mContentView;
	private boolean mHeaderShown = true, mFooterShown = true;
	private int mPull = PULL_NONE;
	/**
	 * Raw screen y is used because local y would shift as the margin moves this view under the
	 * finger.
	 */
	private int mLastMotionY;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new Indicator(R.layout.utk_refresh_header, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress,
				R.id.pull_to_refresh_text, R.id.pull_to_refresh_updated_at, R.string.utk_pull_to_refresh_pull_label,
				R.string.utk_pull_to_refresh_release_label, R.string.utk_pull_to_refresh_refreshing_label,
				R.string.utk_app_list_header_refresh_last_update);
		mFooter = new Indicator(R.layout.utk_refresh_footer, R.id.pull_to_load_image, R.id.pull_to_load_progress,
				R.id.pull_to_load_text, R.id.pull_to_load_at, R.string.utk_pull_to_refresh_footer_pull_label,
				R.string.utk_pull_to_refresh_footer_release_label, R.string.utk_pull_to_refresh_footer_refreshing_label,
				R.string.utk_app_list_header_refresh_last_load);
		// 头部在布局的子视图之前，藏在上边之外
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeader.height);
		lp.topMargin = -mHeader.height;
		addView(mHeader.view, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 0 is the header added in the constructor, so the first child from the layout XML
		// is the content.
		mContentView = getChildAt(1);
		// 尾部在内容之后，平时在下边之外
		addView(mFooter.view, new LayoutParams(LayoutParams.MATCH_PARENT, mFooter.height));
	}

	/** 后加的视图（如 ListView 的空视图）排在尾部之前 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Once the footer is attached, appends (index -1 or past the end) go just before it. With
		// header, list and footer, index -1 becomes 2 and the footer stays last.
		if (mFooter != null && mFooter.view.getParent() == this && (index < 0 || index >= getChildCount())) {
			index = getChildCount() - 1;
		}
		super.addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Claims the gesture once startPull accepts it. mLastMotionY is still the down point,
			// so the first pull counts the whole distance.
			return startPull(y - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPull = PULL_NONE;
			// Taking the down here lets later moves reach this view when no child took the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			// When no intercept started the pull, the slop and scroll checks run here, and nothing
			// moves until they pass.
			if (mPull == PULL_NONE && !startPull(y - mLastMotionY)) {
				return true;
			}
			pull(y - mLastMotionY);
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel is handled like a lift.
			release();
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** 内容已到顶往下拉，或已到底往上拉，且没有正在刷新的，才由本容器接手 */
	private boolean startPull(int deltaY) {
		// Moves below the slop never start a pull, nor does anything while either indicator is
		// refreshing.
		if (mHeader.state == REFRESHING || mFooter.state == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0 && mHeaderShown && !canScroll(-1)) {
			mPull = PULL_DOWN;
		} else if (deltaY < 0 && mFooterShown && !canScroll(1)) {
			mPull = PULL_UP;
		}
		return mPull != PULL_NONE;
	}

	private boolean canScroll(int direction) {
		// Missing or hidden content counts as unable to scroll, so an empty screen can still be
		// pulled.
		return mContentView != null && mContentView.getVisibility() == VISIBLE
				&& mContentView.canScrollVertically(direction);
	}

	/** 拉动距离折半，显得有阻力 */
	private void pull(int deltaY) {
		int top = getHeaderTopMargin() + deltaY / 2;
		if (mPull == PULL_DOWN) {
			// Example: with a 60 px header at margin -60 and the finger down 130 px, -60 + 65 = 5,
			// which is ≥ 0, so the state becomes release.
			top = Math.max(top, -mHeader.height);
			mHeader.setState(top >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
		} else if (mPull == PULL_UP) {
			// Example: with header 60 and footer 50, margin -115 gives 115 ≥ 110, so the footer is
			// fully shown and in release state; the clamp keeps an up pull from bringing the
			// header into view.
			top = Math.min(top, -mHeader.height);
			mFooter.setState(-top >= mHeader.height + mFooter.height ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
		}
		setHeaderTopMargin(top);
	}

	private void release() {
		if (mPull == PULL_DOWN && mHeader.state == RELEASE_TO_REFRESH) {
			// Margin 0 keeps the header fully shown while it refreshes.
			setHeaderTopMargin(0);
			mHeader.setState(REFRESHING);
			if (mOnHeaderRefreshListener != null) {
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			}
		} else if (mPull == PULL_UP && mFooter.state == RELEASE_TO_REFRESH) {
			setHeaderTopMargin(-mHeader.height - mFooter.height);
			mFooter.setState(REFRESHING);
			if (mOnFooterRefreshListener != null) {
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		} else if (mPull != PULL_NONE) {
			setHeaderTopMargin(-mHeader.height);
		}
		mPull = PULL_NONE;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeader.view.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeader.view.getLayoutParams();
		lp.topMargin = topMargin;
		// Setting the params again requests a new layout, which moves the whole column.
		mHeader.view.setLayoutParams(lp);
	}

	/** 下拉刷新的数据到了：收起头部，记下更新时间 */
	public void onHeaderRefreshComplete() {
		// Both complete methods reset the same margin, hiding whichever indicator is showing.
		setHeaderTopMargin(-mHeader.height);
		mHeader.complete();
	}

	/** 上拉加载的数据到了：收起尾部 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeader.height);
		mFooter.complete();
	}

	/** false 时不能下拉刷新 */
	public void showHeaderView(boolean show) {
		mHeaderShown = show;
	}

	/** false 时不能上拉加载 */
	public void showFooterView(boolean show) {
		mFooterShown = show;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/** 头部或尾部：箭头、进度圈、提示文字和上次更新时间 */
	private class Indicator {
		final View view;
		final int height;
		final ImageView arrow;
		final ProgressBar progress;
		final TextView text, updatedAt;
		final int pullLabel, releaseLabel, refreshingLabel, lastLabel;
		int state = PULL_TO_REFRESH;

		Indicator(int layout, int arrowId, int progressId, int textId, int updatedAtId, int pullLabel,
				int releaseLabel, int refreshingLabel, int lastLabel) {
			// Inflated against this view to get its layout params, but not attached; the
			// constructor and onFinishInflate add it.
			view = LayoutInflater.from(getContext()).inflate(layout, PullToRefreshView.this, false);
			arrow = (ImageView) view.findViewById(arrowId);
			progress = (ProgressBar) view.findViewById(progressId);
			text = (TextView) view.findViewById(textId);
			updatedAt = (TextView) view.findViewById(updatedAtId);
			this.pullLabel = pullLabel;
			this.releaseLabel = releaseLabel;
			this.refreshingLabel = refreshingLabel;
			this.lastLabel = lastLabel;
			// Measured once with unbounded specs to get its natural height before any layout. That
			// height sizes its layout params and sets the release thresholds.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = view.getMeasuredHeight();
		}

		void setState(int newState) {
			// Calls from each move that repeat the current state change nothing on screen.
			if (state == newState) {
				return;
			}
			state = newState;
			arrow.setVisibility(newState == REFRESHING ? GONE : VISIBLE);
			arrow.setRotation(newState == RELEASE_TO_REFRESH ? 180 : 0);
			progress.setVisibility(newState == REFRESHING ? VISIBLE : GONE);
			text.setText(newState == PULL_TO_REFRESH ? pullLabel
					: newState == RELEASE_TO_REFRESH ? releaseLabel : refreshingLabel);
		}

		void complete() {
			// Only a real refresh stamps the time: the label followed by month-day and 24-hour
			// time, e.g. 12-31 14:05.
			if (state == REFRESHING) {
				updatedAt.setText(getContext().getString(lastLabel)
						+ DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
				updatedAt.setVisibility(VISIBLE);
			}
			setState(PULL_TO_REFRESH);
		}
	}
}
