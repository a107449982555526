package com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 *          滚动条 ScrollBar View类，
 */
public interface ScrollBar{

	/**
	 * 获取在ScrollBar所在ChannelBar的高度
	 * @param channelBarHeight ChannelBar自身的高度
	 */
	public int getHeight(int channelBarHeight);

	/**
	 *获取在scrollBar所在ChannelBar的宽度
	 * 
	 * @param channelBarWidth  ChannelBar自身的宽度
	 */
	public int getWidth(int channelBarWidth);



	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	/**
	 * 获取该ScrollBar的View
	 */
	public View getSlideView();

	/**
	 * 获取ScrollBar的位置类型
	 * 
	 * @return 返回枚举值ScrollBar.Gravity的某一枚
	 */
	public Gravity getGravity();

	public enum Gravity {
		TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
	}
}
