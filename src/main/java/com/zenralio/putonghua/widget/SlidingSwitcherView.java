/*
 * Pager view that lays its children side by side, each exactly as large as itself, and scrolls so
 * that one child fills the view. The view takes every touch. A drag beyond the system touch slop
 * moves at most one page on release. A shorter tap reports the shown index to the listener.
 * mCurrent is the only page state, and both layout and touch handling scroll to mCurrent times the
 * width.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 轮播图: 布局中的子视图依次横排, 每次显示一张, 左右滑动切换, 点击当前一张时回调其序号
 */
public class SlidingSwitcherView extends ViewGroup {

	public interface SlidingSwitcherListener {
		void onSlidingSwitcherClick(int index);
	}

	private SlidingSwitcherListener mListener;
	private int mCurrent = 0;
	private float mDownX;
	private boolean mMoved;
	private int mTouchSlop;

	public SlidingSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlidingSwitcherListener(SlidingSwitcherListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets exactly this view's measured size, so every page fills the view.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i sits at x = i * width, so page i is shown by scrolling to i * width.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Re-applying the scroll keeps the same page in view after a resize or relayout.
		scrollTo(mCurrent * width, 0);
	}

	// 触摸由本视图处理, 子视图只负责显示
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means child views never receive touches, so clicks on them do not
		// fire; clicks come only through the listener.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int width = getWidth();
		// Computed before the switch; on ACTION_DOWN it is stale but not used.
		float dx = event.getX() - mDownX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(dx) > mTouchSlop) {
				mMoved = true;
			}
			int x = (int) (mCurrent * width - dx);
			// The drag follows the finger but is clamped to the first and last page. With width
			// 480, mCurrent 1 and dx -100, x is 580. With no children the clamp yields 0.
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
			break;
		case MotionEvent.ACTION_UP:
			// Any drag past the slop flips exactly one page whatever its length; e.g. with a slop
			// of 16 px, dx -20 shows the next page.
			if (mMoved || Math.abs(dx) > mTouchSlop) {
				// 向左滑显示下一张, 向右滑显示上一张
				if (dx < 0 && mCurrent < getChildCount() - 1) {
					mCurrent++;
				} else if (dx > 0 && mCurrent > 0) {
					mCurrent--;
				}
			} else if (mListener != null) {
				mListener.onSlidingSwitcherClick(mCurrent);
			}
			// Snaps to the chosen page, or back to the current one, after a drag that did not
			// change page.
			scrollTo(mCurrent * width, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			scrollTo(mCurrent * width, 0);
			break;
		}
		return true;
	}
}
