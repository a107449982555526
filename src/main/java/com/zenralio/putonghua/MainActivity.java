/*
 * Home screen with a custom TitleBar, a SlidingSwitcherView and four section tiles. A tap on a
 * switcher item opens one of three book detail activities by index. A tap on a tile writes a
 * number from 1 to 4 into the static Config.g_businessIndex and then opens the shared
 * BusinessListActivity; nothing else is passed in the Intent, so that static field is the only
 * record of which tile was chosen.
 */
package com.zenralio.putonghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.widget.SlidingSwitcherView;
import com.zenralio.putonghua.widget.TitleBar;

public class MainActivity extends Activity implements View.OnClickListener,SlidingSwitcherView.SlidingSwitcherListener {
	
	private TitleBar mTitleBar;
	SlidingSwitcherView mSlidingSwitcher;
	private static final int REQUEST_CODE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);
		
		initView();
		
		InitImageView();
	}
	
	private void initView(){
		mTitleBar = (TitleBar)findViewById(R.id.titlebar_main);
		mTitleBar.setLeftButtonVisibility(View.VISIBLE);
		mTitleBar.setLeftButtonBackgroundResouce(R.drawable.bar_more_pressed);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);		
		mTitleBar.setTitleText("易甲普通话");
		
		mSlidingSwitcher = (SlidingSwitcherView)findViewById(R.id.slidingLayout);
		// Item taps come back through onSlidingSwitcherClick with a zero-based index.
		mSlidingSwitcher.setSlidingSwitcherListener(this);
		
		findViewById(R.id.btn_book1).setOnClickListener(this);
		findViewById(R.id.btn_book2).setOnClickListener(this);
		findViewById(R.id.btn_book3).setOnClickListener(this);
		
		// Each of these tile ids maps to its own g_businessIndex value in onClick.
		findViewById(R.id.ll_wenbenyuedu).setOnClickListener(this);
		findViewById(R.id.ll_tongbuyinpin).setOnClickListener(this);
		findViewById(R.id.ll_zhuanxiangxunlian).setOnClickListener(this);
		
		findViewById(R.id.ll_gerenzhongxin).setOnClickListener(this);
	}
	
	private void InitImageView() {
	
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_wenbenyuedu:
			// The field is written before startActivity, so it already holds 1 by the time the
			// list activity is created; tapping ll_tongbuyinpin would write 2 instead.
			Config.g_businessIndex=1;
			startActivity(new Intent(MainActivity.this, BusinessListActivity.class));
			break;
		case R.id.ll_tongbuyinpin:
			Config.g_businessIndex=2;
			startActivity(new Intent(MainActivity.this, BusinessListActivity.class));
			break;
		case R.id.ll_zhuanxiangxunlian:
			Config.g_businessIndex=3;
			startActivity(new Intent(MainActivity.this, BusinessListActivity.class));
			break;
		case R.id.ll_gerenzhongxin:
			Config.g_businessIndex=4;
			startActivity(new Intent(MainActivity.this, BusinessListActivity.class));
			break;
		}
	}

	@Override
	public void onSlidingSwitcherClick(int index) {
		// Index 0, 1 and 2 open ActivityBook1, ActivityBook2 and ActivityBook3; any other index
		// starts nothing.
		switch(index){
		case 0:
			{
				Intent intent = new Intent ();
				intent.setClass(MainActivity.this, ActivityBook1.class);			
				// Started for a result under REQUEST_CODE, but the book screens only call finish,
				// so they return without setting any result data.
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;
		case 1: 
			{
				Intent intent = new Intent ();
				intent.setClass(MainActivity.this, ActivityBook2.class);			
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;
		case 2:
			{
				Intent intent = new Intent ();
				intent.setClass(MainActivity.this, ActivityBook3.class);			
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;
		}
	}
}
