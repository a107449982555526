/*
 * Supplies the video tab's layout, view ids and two fixed tab names, builds a
 * VideoSecondLayerFragment per tab carrying its name and position as arguments, and records the
 * selected tab in ConfigVideo.g_VideoTabIndex.
 */
package com.zenralio.putonghua;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenralio.putonghua.config.ConfigVideo;

/*
 * 作用： 视频标签页, 第二层标签(闯关技巧, 语音知识)各显示一个视频列表
 */
public class VideoFragment extends SecondLayerTabsFragment {
	/**
	 * The names are fixed here rather than read from ConfigVideo, so their order has to match the
	 * rows of g_video_arrList.
	 */
	public VideoFragment() {
		// ConfigVideo.g_video_arrList 每行一个标签
		super(R.layout.fragment_tabvideo, R.id.tabvideo_indicator, R.id.tabvideo_viewPager, new String[] { "闯关技巧", "语音知识" });
	}

	@Override
	protected void onTabSelected(int position) {
		// 列表点击按当前标签选择视频目录与付费项
		ConfigVideo.g_VideoTabIndex = position;
	}

	@Override
	protected Fragment getPage(int position, String tabName) {
		VideoSecondLayerFragment fragment = new VideoSecondLayerFragment();
		fragment.setContext(mContext);
		Bundle bundle = new Bundle();
		bundle.putString(VideoSecondLayerFragment.INTENT_STRING_TABNAME, tabName);
		bundle.putInt(VideoSecondLayerFragment.INTENT_INT_POSITION, position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
