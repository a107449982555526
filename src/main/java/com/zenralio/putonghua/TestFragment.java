/*
 * Supplies the test tab's layout, view ids and ConfigTest tab names, builds a
 * TestSecondLayerFragment per tab carrying its name and position as arguments, and records the
 * selected tab in ConfigTest.g_TestTabIndex.
 */
package com.zenralio.putonghua;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenralio.putonghua.config.ConfigTest;

/*
 * 作用： 测试标签页, 第二层标签(模拟测试, 字词测试, 朗读短文, 命题说话)各显示一个列表
 */
public class TestFragment extends SecondLayerTabsFragment {
	public TestFragment() {
		super(R.layout.fragment_tabtest, R.id.tabtest_indicator, R.id.tabtest_viewPager, ConfigTest.g_test_tabname);
	}

	@Override
	protected void onTabSelected(int position) {
		// 列表点击按当前标签区分测试种类
		ConfigTest.g_TestTabIndex = position;
	}

	@Override
	protected Fragment getPage(int position, String tabName) {
		TestSecondLayerFragment fragment = new TestSecondLayerFragment();
		// onCreateView sets mContext before the adapter asks for pages.
		fragment.setContext(mContext);
		Bundle bundle = new Bundle();
		bundle.putString(TestSecondLayerFragment.INTENT_STRING_TABNAME, tabName);
		bundle.putInt(TestSecondLayerFragment.INTENT_INT_POSITION, position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
