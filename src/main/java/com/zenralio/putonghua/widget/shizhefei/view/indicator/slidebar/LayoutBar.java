/*
 * Scroll bar whose view is inflated once from a layout resource. Its declared width and height are
 * kept, and any non-positive size is replaced by the size the caller offers.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 导航条<br/>
 * 通过LayoutID生成该ScrollBar的View<br/>
 * The ScrollBar mashups from Layout with ID
 */
public class LayoutBar implements ScrollBar {

	protected View view;
	protected int layoutId;
	protected int height;
	protected int width;
	protected Context context;
	protected ScrollBar.Gravity gravity;
	private ViewGroup.LayoutParams layoutParams;

	public LayoutBar(Context context, int layoutId) {
		this(context, layoutId, ScrollBar.Gravity.BOTTOM);
	}

	public LayoutBar(Context context, int layoutId, Gravity gravity) {
		this.context = context;
		this.layoutId = layoutId;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A throwaway LinearLayout parent makes the inflater build LayoutParams from the root's
		// layout_width and layout_height without attaching the view.
		view = inflater.inflate(layoutId, new LinearLayout(context), false);
		this.layoutParams = view.getLayoutParams();
		this.height = view.getLayoutParams().height;
		this.width = view.getLayoutParams().width;
		this.gravity = gravity;
	}

	@Override
	public Gravity getGravity() {
		return gravity;
	}

	@Override
	public int getHeight(int slidebarheight) {
		// MATCH_PARENT and WRAP_CONTENT are negative, so both fall back: a declared wrap_content
		// with input 40 returns 40 and writes 40 into the view's params.
		int h = height <= 0 ? slidebarheight : height;
		if(height <= 0)
			layoutParams.height = slidebarheight;
		return h;
	}

	@Override
	public int getWidth(int itemwidth) {// 如果没有设置宽度
		int w = width <= 0 ? itemwidth : width;
		if(width <= 0)
			layoutParams.width = itemwidth;
		return w;
	}

	/**
	 * Empty, so the bar does not react to page scrolling.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public View getSlideView() {
		return view;
	}

}
