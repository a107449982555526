/*
 * Links an Indicator and a ViewPager both ways. A tab click moves the pager without animation.
 * Pager selection and scroll updates are pushed into the indicator. setAdapter hands one
 * IndicatorFragmentPagerAdapter to both sides, using its inner FragmentListPageAdapter for the
 * pages and the adapter itself for the tabs. Their notifyDataSetChanged refreshes pages and then
 * rebuilds the tabs.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把标签栏 Indicator 与 ViewPager 连在一起: 点击标签翻到该页, 翻页时标签跟随
 */
public class IndicatorViewPager {
	protected Indicator indicatorView;
	protected ViewPager viewPager;
	protected IndicatorFragmentPagerAdapter adapter;
	protected OnIndicatorPageChangeListener onIndicatorPageChangeListener;
	/**
	 * Last selected page, kept so the page-change listener can report the previous one.
	 */
	private int currentItem = 0;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicatorView = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				// No loop: the pager's onPageSelected calls indicator setCurrentItem, which does
				// not fire the click listener.
				IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
			}
		});
		// setOnPageChangeListener keeps a single listener, so setting another from outside
		// replaces this one.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int preItem = currentItem;
				currentItem = position;
				indicatorView.setCurrentItem(position);
				if (onIndicatorPageChangeListener != null) {
					onIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		this.adapter = adapter;
		// Lets the adapter's notifyDataSetChanged rebuild the tabs later.
		adapter.indicator = indicatorView;
		viewPager.setAdapter(adapter.getPagerAdapter());
		// Read after the pager has its adapter so the tabs match the page it shows.
		currentItem = viewPager.getCurrentItem();
		indicatorView.setAdapter(adapter);
		indicatorView.setCurrentItem(currentItem);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener onIndicatorPageChangeListener) {
		this.onIndicatorPageChangeListener = onIndicatorPageChangeListener;
	}

	/**
	 * 数据变化后刷新页面与标签
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public interface OnIndicatorPageChangeListener {
		public void onIndicatorPageChange(int preItem, int currentItem);
	}

	/**
	 * 标签与页面的适配器: 每个位置一个标签 View 和一个页面 Fragment
	 */
	public static abstract class IndicatorFragmentPagerAdapter implements Indicator.IndicatorAdapter {
		private final FragmentListPageAdapter pagerAdapter;
		private Indicator indicator;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			// The pager adapter forwards count, fragment creation and position lookup back to this
			// adapter, so both sides see one data set.
			pagerAdapter = new FragmentListPageAdapter(fragmentManager) {
				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}

				@Override
				protected Fragment createFragment(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getItemPosition(Object object) {
					return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		/**
		 * 返回 PagerAdapter.POSITION_NONE 时, notifyDataSetChanged 重建该页的 Fragment
		 */
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_UNCHANGED;
		}

		/**
		 * 该位置现有的页面 Fragment
		 */
		public Fragment getExitFragment(int position) {
			// Goes through getItem, so if no fragment is cached for the position a new one is
			// created and cached.
			return pagerAdapter.getItem(position);
		}

		public void notifyDataSetChanged() {
			pagerAdapter.notifyDataSetChanged();
			// null until IndicatorViewPager.setAdapter has run.
			if (indicator != null) {
				indicator.setAdapter(this);
			}
		}

		public PagerAdapter getPagerAdapter() {
			return pagerAdapter;
		}
	}
}
