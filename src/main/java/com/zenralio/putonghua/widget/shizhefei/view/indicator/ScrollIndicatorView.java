/*
 * Indicator built on a HorizontalScrollView around an inner LinearLayout of tabs. Selection state,
 * the scroll-bar position and the text transition come from three fields: currentItem,
 * scrollPosition and scrollOffset. setCurrentItem and onPageScrolled change them, and updateTabs
 * plus the TabLayout's drawing read them. onMeasure picks equal-width or natural-width tabs before
 * the normal measure pass. A posted Runnable scrolls the chosen tab to the centre after layout.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的标签栏. 标签放得下时平分整个宽度, 放不下时保持各自宽度并可滚动;
 * 选中的标签滚动到可见处, 滚动条按其 Gravity 画在选中标签上(CENTENT_BACKGROUND 画在标签后面).
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
	private final TabLayout tabLayout;
	private IndicatorAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private OnTransitionListener onTransitionListener;
	private ScrollBar scrollBar;
	/**
	 * Selected tab, changed by clicks, setCurrentItem and the clamp in setAdapter.
	 */
	private int currentItem = 0;
	// 滚动条所在位置: 第 scrollPosition 个标签向后一个标签偏移 scrollOffset
	private int scrollPosition = 0;
	private float scrollOffset = 0;

	private final OnClickListener onTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A negative index means the view is no longer a tab here, e.g. after a rebuild.
			int select = tabLayout.indexOfChild(v);
			if (select < 0) {
				return;
			}
			int preSelect = currentItem;
			setCurrentItem(select);
			if (onItemSelectedListener != null) {
				onItemSelectedListener.onItemSelected(v, select, preSelect);
			}
		}
	};

	private final Runnable scrollToCurrent = new Runnable() {
		@Override
		public void run() {
			View tab = tabLayout.getChildAt(currentItem);
			if (tab != null) {
				// Centres the tab. Tab left 600 and width 100 in a 400 px view scrolls to 450.
				// smoothScrollTo keeps the value within the scroll range.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	};

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Makes the tab row at least as wide as the viewport, so equal weights fill the full
		// width.
		setFillViewport(true);
		tabLayout = new TabLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		this.adapter = adapter;
		List<View> oldTabs = new ArrayList<View>();
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			oldTabs.add(tabLayout.getChildAt(i));
		}
		tabLayout.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Old tabs are offered by index for reuse as convertView.
			View convertView = i < oldTabs.size() ? oldTabs.get(i) : null;
			View tab = adapter.getViewForTab(i, convertView, tabLayout);
			tab.setOnClickListener(onTabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Clamps the kept selection to the new count; with zero tabs min gives -1 and max lifts it
		// to 0.
		setCurrentItem(Math.max(0, Math.min(currentItem, count - 1)));
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	@Override
	public void setCurrentItem(int item) {
		currentItem = item;
		scrollPosition = item;
		scrollOffset = 0;
		updateTabs();
		removeCallbacks(scrollToCurrent);
		// Posted so scrolling runs after layout, when tab positions are known; removing first
		// keeps one pending scroll.
		post(scrollToCurrent);
	}

	@Override
	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		tabLayout.invalidate();
	}

	@Override
	public void setOnTransitionListener(OnTransitionListener listener) {
		this.onTransitionListener = listener;
		updateTabs();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Scroll-bar state only; currentItem changes on page selection.
		scrollPosition = position;
		scrollOffset = positionOffset;
		if (scrollBar != null) {
			scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		updateTabs();
	}

	/**
	 * 标签放得下时自动平分宽度
	 */
	public boolean isSplitAuto() {
		return true;
	}

	// 选中状态与文字过渡跟随当前页和滑动位置
	private void updateTabs() {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == currentItem);
			if (onTransitionListener != null) {
				float percent = 0;
				if (i == scrollPosition) {
					// Only the tab being left and the next one get partial values. Position 2 with
					// offset 0.3 gives tab 2 0.7, tab 3 0.3 and the rest 0.
					percent = 1 - scrollOffset;
				} else if (i == scrollPosition + 1) {
					percent = scrollOffset;
				}
				onTransitionListener.onTransition(tab, i, percent);
			}
		}
		tabLayout.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int total = 0;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			// Unspecified specs give each tab its natural width.
			tab.measure(unspecified, unspecified);
			total += tab.getMeasuredWidth();
		}
		boolean split = isSplitAuto() && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& total <= available;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getChildAt(i).getLayoutParams();
			// Width 0 with weight 1 lets LinearLayout divide the space equally; otherwise each tab
			// keeps its wrap width.
			lp.width = split ? 0 : LayoutParams.WRAP_CONTENT;
			lp.weight = split ? 1 : 0;
		}
		// Layout params must be set before super measures the row, or the new widths apply only on
		// the next pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		removeCallbacks(scrollToCurrent);
		// A new size changes the centring offset, so the selected tab is scrolled to again.
		post(scrollToCurrent);
	}

	/**
	 * 放标签的横向布局, 在选中标签处画滚动条
	 */
	private class TabLayout extends LinearLayout {

		public TabLayout(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// With CENTENT_BACKGROUND the bar is drawn before the tabs so it sits behind them;
			// otherwise it is drawn over them.
			boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
			if (behind) {
				drawScrollBar(canvas);
			}
			super.dispatchDraw(canvas);
			if (!behind) {
				drawScrollBar(canvas);
			}
		}

		private void drawScrollBar(Canvas canvas) {
			int count = getChildCount();
			if (scrollBar == null || count == 0) {
				return;
			}
			// Clamped because scrollPosition can point past the tabs after the adapter shrinks.
			int position = Math.max(0, Math.min(scrollPosition, count - 1));
			View tab = getChildAt(position);
			float left = tab.getLeft();
			float width = tab.getWidth();
			if (scrollOffset > 0 && position + 1 < count) {
				View next = getChildAt(position + 1);
				// Moves the bar from this tab toward the next. Tab left 200 and width 100, next
				// tab left 300 and width 160, offset 0.5 give left 250 and width 130.
				left += (next.getLeft() - left) * scrollOffset;
				width += (next.getWidth() - width) * scrollOffset;
			}
			int barWidth = scrollBar.getWidth((int) width);
			int barHeight = scrollBar.getHeight(getHeight());
			if (barWidth <= 0 || barHeight <= 0) {
				return;
			}
			View bar = scrollBar.getSlideView();
			bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
			// The bar view is not a child, so it is measured and laid out by hand each draw before
			// being drawn onto the canvas.
			bar.layout(0, 0, barWidth, barHeight);
			float top;
			switch (scrollBar.getGravity()) {
			case TOP:
			case TOP_FLOAT:
				top = 0;
				break;
			case BOTTOM:
			case BOTTOM_FLOAT:
				top = getHeight() - barHeight;
				break;
			default:
				top = (getHeight() - barHeight) / 2f;
				break;
			}
			canvas.save();
			// Centres the bar horizontally within the interpolated tab span.
			canvas.translate(left + (width - barWidth) / 2f, top);
			bar.draw(canvas);
			canvas.restore();
		}
	}
}
