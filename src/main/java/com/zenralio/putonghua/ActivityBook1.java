/*
 * Shows a static detail page for one textbook under a custom TitleBar whose right button is hidden
 * and whose left button closes the screen, since this activity registers itself as the bar's
 * listener.
 */
package com.zenralio.putonghua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenralio.putonghua.widget.TitleBar;

public class ActivityBook1 extends Activity implements TitleBar.ITitleBarListener{

	private TitleBar mTitleBar;
	private TextView tv_Book1, tv_Book2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws; the layout's own TitleBar then
		// takes the place of the system title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_book1);
		initView();
		initData();
	}
	
	private void initView() {
		mTitleBar = (TitleBar)findViewById(R.id.titlebar);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("《普通话训练与测试专用教材》（旗舰版）");
		mTitleBar.setTitleBarListener(this);
	}

	private void initData() {
	}

	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void setTitle(String title) {
	}

}
