/*
 * Lazily built page that lists the tests of one sub-tab; the position from its arguments selects
 * the titles in ConfigTest.g_test_arrList and the score table in ConfigTest.g_dbp. initData
 * rebuilds the items when the view is created and on every lazy resume. On a click, rows 0 and 1
 * of sub-tab 0 open directly. Other rows need "testpay" to equal 9, or else open the pay screen.
 * Before launching, a click sets ConfigTest's global indexes.
 */
package com.zenralio.putonghua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.data.TestListItem;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.ui.test.TestWebOverviewActivity;
import com.zenralio.putonghua.ui.test.TestZiciListActivity;
import com.zenralio.putonghua.util.TScore;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 作用： 测试模块第二层Tab Fragment显示列表
 */
public class TestSecondLayerFragment extends LazyFragment{

	/**
	 * Index of this sub-tab, taken from the arguments; it indexes the ConfigTest arrays, so it
	 * must be inside their bounds.
	 */
	private int position;
	private String tabName;
	ListView list;
	public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
	public static final String INTENT_INT_POSITION = "intent_int_position";
	TestListAdapter madapter = null;
	Context mContext = null;
	
	/**
	 * Handles no messages; onDestroyViewLazy still clears pending messages with what 1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
		}
	};

	
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		
		//获取支付情况 9表示已经支付
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Read once per refresh and copied into every item; 0 means unpaid.
		int pay = setting.getInt("testpay", 0);
		
		//第一个组件：模拟试题
		boolean moniceshi = false;
		if (position == 0) {//如果是第一个组件，设置moniceshi为true
			moniceshi = true;
		}

		//第二个组件不涉及测试成绩，其他从数据库中读取
		List<TScore> tscreLst = null;
		// Sub-tab 1 has no score table, so tscreLst stays null and its items get -2.
		if (position != 1) {
			tscreLst = ConfigTest.g_dbp.findAll(ConfigTest.g_arrtablename[position][0]);
		}

		//下面开始刷新列表显示的信息
		List<TestListItem> data = new ArrayList<TestListItem>();//TestListItem类见data包
		// For any other sub-tab, the score table must have at least as many rows as titles, or
		// get(i) throws.
		for (int i = 0; i < ConfigTest.g_test_arrList[position].length; i++) {
			TestListItem temp = new TestListItem();
			temp.mContent = ConfigTest.g_test_arrList[position][i];
			//初始化改项的分数：用于展示在界面上
			if(position != 1)//第二个组件不涉及测试成绩
				temp.mScore = tscreLst.get(i).getScore();//从数据库中读取
			else
				temp.mScore = -2;//代表立即测试，不显示分数
			

			temp.mPay = pay;//是否已经付费
			
			temp.mboolMoniceshi = moniceshi;//是否是模拟测试
			
			data.add(temp);
		}
		// An empty title array leaves the adapter's previous rows in place.
		madapter.setData(data);

	}
	
	
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			// A fragment given no context by setContext uses its host activity.
			mContext = getActivity();
		}
		//(1)得到tab名以及在5个模块中的序号 - 传过来的参数
		tabName = getArguments().getString(INTENT_STRING_TABNAME);
		// Both argument keys must be present; getArguments returning null would throw here.
		position = getArguments().getInt(INTENT_INT_POSITION);
		// (2)装载布局
		setContentView(R.layout.fragment_tabtest_item);
		list = (ListView) findViewById(R.id.list);
		// (3)创建适配
		if (madapter == null) {
			// The adapter survives view recreation, so it keeps its rows until initData replaces
			// them.
			madapter = new TestListAdapter(mContext);
		}
		list.setAdapter(madapter);
		
		// (4)为列表设置点击事件	
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
				// The click handlers cast mContext to TabMainActivity, so this fragment must be
				// hosted there.
				if (ConfigTest.g_TestTabIndex == 0 && (itemIndex == 0 || itemIndex == 1)) {
					if( ConfigTest.g_TestTabIndex == 1)//字词组句
					{
						ConfigTest.g_TestSubIndex = itemIndex;
						startActivity(new Intent(((TabMainActivity) mContext).getApplication(), TestZiciListActivity.class));	
					}
					else//其他练习,立即测试
					{
						ConfigTest.g_TestSubIndex = 0;
						ConfigTest.g_TestSubSubIndex = itemIndex;
						startActivity(new Intent( ((TabMainActivity) mContext).getApplication(), TestWebOverviewActivity.class));
					}
				} else {
					// The pay flag is read again at click time, so a payment made after the list
					// was built is honoured.
					SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					int m_pay = setting.getInt("testpay", 0);
					if (m_pay != 9) {
						startActivity(new Intent(((TabMainActivity) mContext).getApplication(), ActivityPay.class));
					} else {
						if( ConfigTest.g_TestTabIndex == 1)//字词组句
						{
							ConfigTest.g_TestSubIndex = itemIndex;
							startActivity(new Intent(((TabMainActivity) mContext).getApplication(), TestZiciListActivity.class));	
						}
						else//其他练习
						{
							ConfigTest.g_TestSubIndex = 0;
							ConfigTest.g_TestSubSubIndex = itemIndex;
							startActivity(new Intent(((TabMainActivity) mContext).getApplication(), TestWebOverviewActivity.class));
						}
					}
				}
			}
		});
	
		// (5)右侧显示数据填充
		initData();
		
		
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		
		// Removes pending messages with what 1 when the view is destroyed.
		handler.removeMessages(1);
	}
	
	
	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		// Rebuilds the items so that scores and pay state changed in other screens show after
		// returning.
		initData();
		madapter.notifyDataSetChanged();
	}


	/**
	 * 设置上下文
	 */
	public boolean setContext(Context context) {
		// A null context is ignored and reported as false, so the getActivity fallback still
		// applies.
		if (context == null) {
			return false;
		} else {
			mContext = context;
			return true;
		}
	}
}
