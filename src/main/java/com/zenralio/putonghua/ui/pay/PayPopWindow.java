/*
 * Shows a full-width popup from pop_pay with three option rows that all report to the one listener
 * the caller passes, so that listener has to tell them apart by the clicked view.
 */
package com.zenralio.putonghua.ui.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zenralio.putonghua.R;

/**
 * 支付方式弹出窗口: 微信支付, 激活码激活, 找回激活
 */
public class PayPopWindow extends PopupWindow {

	public PayPopWindow(Activity context, OnClickListener itemsOnClick) {
		// The last argument makes the popup focusable; width fills the parent and height wraps the
		// layout.
		super(LayoutInflater.from(context).inflate(R.layout.pop_pay, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		View menuView = getContentView();
		menuView.findViewById(R.id.pop_layout_weixin).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.pop_layout_jihuoma).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.pop_layout_zhaohui).setOnClickListener(itemsOnClick);
		setOutsideTouchable(true);
	}
}
