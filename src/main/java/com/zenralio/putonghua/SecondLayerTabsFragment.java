/*
 * Builds a second row of tabs over a ViewPager inside a layout that a subclass names, with one tab
 * and one page for each entry of the tab-name array, and passes each page change back to the
 * subclass. The constructor fixes the layout id, the two view ids and the names. onCreateView
 * inflates the layout, styles the indicator and joins indicator and pager through an
 * IndicatorViewPager fed by the inner adapter. The adapter inflates tab views with the mInflater
 * that onCreateView stores before attaching it.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

/*
 * 作用： 测试与视频标签页的共同部分, 第二层标签各显示一个列表, 选中的标签记入该标签页的全局下标
 */
public abstract class SecondLayerTabsFragment extends Fragment {
	/**
	 * Set either by setContext before the view is made or by onCreateView from the hosting
	 * activity; subclasses hand it to each page they create.
	 */
	protected Context mContext = null;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater mInflater;
	// 布局及其中标签栏与ViewPager的id, 各标签名
	private final int mLayout;
	private final int mIndicatorId;
	private final int mViewPagerId;
	private final String[] mTabNames;

	protected SecondLayerTabsFragment(int layout, int indicatorId, int viewPagerId, String[] tabNames) {
		mLayout = layout;
		mIndicatorId = indicatorId;
		mViewPagerId = viewPagerId;
		mTabNames = tabNames;
	}

	// 选中第position个标签
	protected abstract void onTabSelected(int position);

	// 第position个标签的列表页, 参数中带标签名与位置
	protected abstract Fragment getPage(int position, String tabName);

	// 根据分辨率从dp转成px
	private int dipToPix(float value) {
		// applyDimension scales by the display density and the int cast drops any fraction, so 10
		// dp at density 1.5 gives 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			mContext = getActivity();
		}
		View view = inflater.inflate(mLayout, container, false);
		mInflater = inflater;

		ViewPager viewPager = (ViewPager) view.findViewById(mViewPagerId);
		ScrollIndicatorView scrollIndicatorView = (ScrollIndicatorView) view.findViewById(mIndicatorId);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
		// The highlight behind the selected tab is 12 dp shorter and 12 dp narrower than the tab,
		// so a tab 48 dp high gets a highlight 36 dp high.
		scrollIndicatorView.setScrollBar(new DrawableBar(getActivity(), R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
			@Override
			public int getHeight(int tabHeight) {
				return tabHeight - dipToPix(12);
			}

			@Override
			public int getWidth(int tabWidth) {
				return tabWidth - dipToPix(12);
			}
		});
		scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));

		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// Only the new index is passed on; preItem is dropped.
				onTabSelected(currentItem);
			}
		});
		return view;
	}

	/**
	 * A null context is refused with false and leaves the previous value in place; any other
	 * context replaces mContext and returns true.
	 */
	public boolean setContext(Context context) {
		if (context == null)
			return false;
		mContext = context;
		return true;
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return mTabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// Inflates tab_top3 only when no recycled view is offered; the cast below requires
				// that layout's root to be a TextView.
				convertView = mInflater.inflate(R.layout.tab_top3, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(mTabNames[position]);
			int padding = dipToPix(10);
			textView.setPadding(padding, 0, padding, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// getCount returns the array length, so position runs from 0 to mTabNames.length - 1
			// and the name lookup stays in range.
			return getPage(position, mTabNames[position]);
		}
	}
}
