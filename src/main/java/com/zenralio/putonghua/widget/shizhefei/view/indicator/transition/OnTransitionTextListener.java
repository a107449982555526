/*
 * Transition listener that colours each tab's text between two colours according to its selection
 * percent. It colours the tab itself if it is a TextView, otherwise the first TextView found
 * depth-first inside it. Both colours are 0 until setColor is called.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralio.putonghua.widget.shizhefei.view.indicator.Indicator;

/**
 * 标签文字颜色随选中程度在未选中色与选中色之间过渡.
 * 标签本身是 TextView, 或其中含有 TextView.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
	private int selectColor;
	private int unSelectColor;

	public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
		this.selectColor = selectColor;
		this.unSelectColor = unSelectColor;
		return this;
	}

	@Override
	public void onTransition(View view, int position, float selectPercent) {
		TextView textView = findTextView(view);
		if (textView != null) {
			// Percent 1 gives the selected colour, 0 the unselected one.
			textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
		}
	}

	/**
	 * Depth-first: returns the first TextView in child order, or null if there is none.
	 */
	private TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView textView = findTextView(group.getChildAt(i));
				if (textView != null) {
					return textView;
				}
			}
		}
		return null;
	}

	// 按比例混合两种颜色的各个通道
	private int blend(int from, int to, float percent) {
		int color = 0;
		// Four 8-bit channels, alpha included. 0xFF888888 to 0xFFFF0000 at 0.5 gives 0xFFC44444:
		// red 136 + 119 * 0.5 + 0.5 truncates to 196, and green and blue 68.5 truncate to 68.
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (from >>> shift) & 0xFF;
			int b = (to >>> shift) & 0xFF;
			// Adding 0.5 before the int cast rounds to nearest instead of truncating.
			color |= ((int) (a + (b - a) * percent + 0.5f) & 0xFF) << shift;
		}
		return color;
	}
}
