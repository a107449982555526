/*
 * Contract for a tab bar that the pager glue drives. It shows one tab per adapter position,
 * reports tab clicks with the new and old index, and receives ViewPager scroll offsets so a scroll
 * bar and per-tab transition can follow the swipe.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 标签栏: 每页一个标签, 点击标签选中该页
 */
public interface Indicator {

	/**
	 * 按适配器重建标签, 保留当前选中项
	 */
	public void setAdapter(IndicatorAdapter adapter);

	public void setOnItemSelectListener(OnItemSelectedListener listener);

	/**
	 * Selects a tab from code; the item-selected listener is for clicks.
	 */
	public void setCurrentItem(int item);

	public void setScrollBar(ScrollBar scrollBar);

	public void setOnTransitionListener(OnTransitionListener listener);

	/**
	 * ViewPager 滑动时调用, 滚动条与标签颜色随之过渡
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	public interface IndicatorAdapter {
		public int getCount();

		/**
		 * convertView is a previous tab view that may be reused, or null.
		 */
		public View getViewForTab(int position, View convertView, ViewGroup container);
	}

	public interface OnItemSelectedListener {
		/**
		 * select is the clicked index, preSelect the one selected before.
		 */
		public void onItemSelected(View selectItemView, int select, int preSelect);
	}

	/**
	 * 标签的选中过渡: selectPercent 为 1 是选中, 0 是未选中
	 */
	public interface OnTransitionListener {
		public void onTransition(View view, int position, float selectPercent);
	}
}
