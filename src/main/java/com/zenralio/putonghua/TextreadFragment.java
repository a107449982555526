/*
 * Lists every textbook title from ConfigTextRead and marks each with the stored "textreadpay" flag
 * through TextListAdapter. A click stores the chosen index in ConfigTextRead.g_TextReadIndex. Rows
 * 0 and 1 open the reader list directly; other rows require the "syncvoicepay" flag to equal 9, or
 * else open the pay screen. The list is rebuilt when the view is created and on every resume.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.data.TextReadListItem;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.ui.textread.TextReadManagerListActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：教材Fragment
 * 实现教材条目列表Fragment
 */
public class TextreadFragment extends Fragment{

	private Context mContext = null;
	ListView list;
	TextListAdapter madapter = null;
	
	
	/**
	 * 数据初始化
	 */
	private void initData(){
		//获取付款状态，拉取本组件付款信息
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
		// 0 when never paid; the same flag is copied into every item.
		int payflag = setting.getInt("textreadpay", 0);
	
		//重新刷新列表
		List<TextReadListItem> data = new ArrayList<TextReadListItem>();//见data包中的TextReadListItem类
		// One item per configured title, in the same order.
		for(int i = 0; i < ConfigTextRead.g_textread_titles.length; i ++){
			TextReadListItem temp = new TextReadListItem();
			temp.mContent = ConfigTextRead.g_textread_titles[i];
			temp.mOpen = payflag;
			data.add(temp);
		}
		madapter.setData(data);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			mContext = getActivity();
		}
		// Inflates fragment_protrain, so that layout must contain a ListView with id list.
		View view = inflater.inflate(R.layout.fragment_protrain, container, false);
		//查找layout
		list = (ListView) view.findViewById(R.id.list);
		//设置adapter
		if (madapter == null) {
			madapter = new TextListAdapter(mContext);
		}
		list.setAdapter(madapter);
		
		//设置列表项点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
				// Stored before either screen starts, including the pay screen.
				ConfigTextRead.g_TextReadIndex = itemIndex;
				// The first two textbooks open without a pay check.
				if (itemIndex <= 1) {
					startActivity(new Intent(((TabMainActivity) mContext).getApplication(), TextReadManagerListActivity.class));
				} else {
					//如果已经付费，进入item
					SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
					// Reads "syncvoicepay" here, while the labels use "textreadpay".
					int m_pay =setting.getInt("syncvoicepay", 0);
					if (m_pay != 9) {
						startActivity(new Intent(((TabMainActivity) mContext).getApplication(), ActivityPay.class));
					} else {
						startActivity(new Intent(((TabMainActivity) mContext).getApplication(), TextReadManagerListActivity.class));
					}
				}
			}
		});

		//初始化列表
		initData();
		
		return view;
	}

	@Override
	public void onResume() {
		// Rebuilding on resume lets labels change to the reading state after a payment finishes in
		// another screen.
		super.onResume();
		
		//恢复数据
		initData();
	}

	/**
	 * 设置上下文实例
	 */
	public boolean setContext(Context context) {
		// A null context is rejected with false, leaving the getActivity fallback in onCreateView.
		if (context == null) {
			return false;
		} else {
			mContext = context;
			return true;
		}
	}
	
	
}
