/*
 * Shows the word tests of the currently selected test subcategory, each with its stored score, and
 * opens the overview screen for the item that is tapped. onCreate builds the title bar, list and
 * adapter once through initView. onResume reloads the rows through initData each time the screen
 * becomes visible, so scores saved while on another screen appear on return. Selection is shared
 * through static ConfigTest fields: g_TestTabIndex and g_TestSubIndex are read here, and
 * g_TestSubSubIndex is written on a tap.
 */
package com.zenralio.putonghua.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.data.TestListItem;
import com.zenralio.putonghua.util.TScore;
import com.zenralio.putonghua.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 字词测试列表类
 * 
 * 
 */
public class TestZiciListActivity extends Activity implements TitleBar.ITitleBarListener {

	// titlebar
	private TitleBar mTitleBar;
	// 字词列表适配器
	TestZiciListAdapter madapter = null;
	// 字词list
	private ListView list;

	private void initData() {
		// Scores come from the table chosen by g_TestSubIndex in row 1 of g_arrtablename. The loop
		// reads sl by item position, so the table must hold at least as many records as there are
		// items, in the same order.
		List<TScore> sl = ConfigTest.g_dbp.findAll(ConfigTest.g_arrtablename[1][ConfigTest.g_TestSubIndex]);
		ArrayList<TestListItem> listf = new ArrayList<TestListItem>();
		for (int i = 0; i < ConfigTest.g_test_ziciceshi[ConfigTest.g_TestSubIndex].length; i++) {
			TestListItem ml = new TestListItem();
			ml.mContent = ConfigTest.g_test_ziciceshi[ConfigTest.g_TestSubIndex][i];
			ml.mStrUrl = "www.baidu.com";
			ml.mScore = sl.get(i).getScore();
			listf.add(ml);
		}
		// madapter is created in initView during onCreate, which always runs before onResume calls
		// this method.
		madapter.setData(listf);
	}

	private void initView() {

		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);

		mTitleBar.setTitleText(ConfigTest.g_test_arrList[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex]);
		mTitleBar.setTitleBarListener(this);
		list = (ListView) findViewById(R.id.list);
		if (null == madapter)
			madapter = new TestZiciListAdapter(this);

		list.setAdapter(madapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				// The tapped position is stored before the next activity starts, so that activity
				// can read which item was chosen.
				ConfigTest.g_TestSubSubIndex = i;
				try {
					startActivity(new Intent(TestZiciListActivity.this, TestLocalOverviewActivity.class));
				} catch (Exception e) {
					Log.e("VLog", e.toString());
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_textread_managerlist);
		this.initView();
	}

	@Override
	public void onLeftButtonClick() {
		TestZiciListActivity.this.finish();
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.initData();
		madapter.notifyDataSetChanged();
	}

	@Override
	public void onRightButtonClick() {
	}

}
