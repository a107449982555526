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
import com.zenralio.putonghua.config.ConfigVideo;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

/*
 * 作用： 视频标签页, 第二层标签(闯关技巧, 语音知识)各显示一个视频列表
 */
public class VideoFragment extends Fragment {
	private Context mContext = null;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	// ConfigVideo.g_video_arrList 每行一个标签
	private String[] tabNames = { "闯关技巧", "语音知识" };

	// 根据分辨率从dp转成px
	private int dipToPix(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabvideo, container, false);
		inflate = inflater;

		ViewPager viewPager = (ViewPager) view.findViewById(R.id.tabvideo_viewPager);
		ScrollIndicatorView scrollIndicatorView = (ScrollIndicatorView) view.findViewById(R.id.tabvideo_indicator);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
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
				// 列表点击按当前标签选择视频目录与付费项
				ConfigVideo.g_VideoTabIndex = currentItem;
			}
		});
		return view;
	}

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
			return ConfigVideo.g_video_arrList.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top3, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			int padding = dipToPix(10);
			textView.setPadding(padding, 0, padding, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			VideoSecondLayerFragment fragment = new VideoSecondLayerFragment();
			fragment.setContext(mContext);
			Bundle bundle = new Bundle();
			bundle.putString(VideoSecondLayerFragment.INTENT_STRING_TABNAME, tabNames[position]);
			bundle.putInt(VideoSecondLayerFragment.INTENT_INT_POSITION, position);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
