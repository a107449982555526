/*
 * ScrollBar that draws a drawable from resources in a plain View, at the drawable's own size in
 * each direction where it has one and at the tab's size otherwise. It keeps no scroll state; the
 * indicator positions it.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 用一张图片做的滚动条, 默认大小为图片本身的大小, 没有时与标签同大
 */
public class DrawableBar implements ScrollBar {
	protected Gravity gravity;
	protected View view;
	protected Drawable drawable;

	public DrawableBar(Context context, int drawableId, Gravity gravity) {
		this.gravity = gravity;
		this.drawable = context.getResources().getDrawable(drawableId);
		this.view = new View(context);
		this.view.setBackgroundDrawable(drawable);
	}

	@Override
	public int getHeight(int tabHeight) {
		int h = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size, such as a ColorDrawable, report -1 and so take the
		// tab's height.
		return h > 0 ? h : tabHeight;
	}

	@Override
	public int getWidth(int tabWidth) {
		int w = drawable.getIntrinsicWidth();
		return w > 0 ? w : tabWidth;
	}

	/**
	 * Nothing to track here; the indicator moves the bar from its own scroll fields.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public View getSlideView() {
		return view;
	}

	@Override
	public Gravity getGravity() {
		return gravity;
	}
}
