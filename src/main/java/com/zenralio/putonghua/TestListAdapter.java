/*
 * Turns TestListItem entries into list rows and picks the right-hand label from the item's pay
 * flag, score and mock-test flag. setData replaces the items and refreshes the list; getView
 * inflates a new row on every call.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.data.TestListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用： 测试模块第二层列表的Adapter
 */
public class TestListAdapter extends BaseAdapter {
	// 消息容器
	private ArrayList<TestListItem> mListMessages = new ArrayList<TestListItem>();
	// 上下文
	private Context mContext = null;
	private LayoutInflater inflater;

	
	/**
	 * Holds the views found in one row; img is looked up but not given an image here.
	 */
	class viewHolder {
		ImageView img;
		TextView info;
		TextView tv_score;
	}

	// 构造函数
	public TestListAdapter(Context con) {
		mContext = con;
		inflater = LayoutInflater.from(mContext);
	}

	// 清空适配器中的数据
	public void clear() {
		mListMessages.clear();
	}

	@Override
	public int getCount() {
		return mListMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mListMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 装载列表
		View tView = inflater.inflate(R.layout.list_item_test, parent, false);
		viewHolder holder = new viewHolder();
		holder.img = (ImageView) tView.findViewById(R.id.ItemImageLeft);
		holder.info = (TextView) tView.findViewById(R.id.ItemTitle);
		holder.tv_score = (TextView) tView.findViewById(R.id.ItemTvRight);
		
		// 9 is the paid value written after a successful payment.
		if(mListMessages.get(position).mPay == 9)//(2)如果整个组件已经被购买
		{			
			// -2 means a test that is taken at once with no score, and -1 means not yet tested;
			// any other value is shown as a score, for example 85 becomes "85分/100分".
			if(mListMessages.get(position).mScore == -2)//模拟试题
			{
				holder.tv_score.setText("进入测试");
				holder.tv_score.setTextColor(Color.WHITE);
			}
			else{
				if(mListMessages.get(position).mScore == -1)
				{
					holder.tv_score.setText("未测试");
					holder.tv_score.setTextColor(Color.WHITE);
				}
				else
				{
					String tsttext = String.format("%d", mListMessages.get(position).mScore)+"分/100分";
					holder.tv_score.setTextColor(Color.WHITE);
					holder.tv_score.setText(tsttext);
				}
			}
		}
		else{
			// When unpaid, only the mock-test list shows free trial, and only on rows 0 and 1.
			if(mListMessages.get(position).mboolMoniceshi)//(1)如果是模拟试题，并且没有被购买
			{
				if(position == 0 || position == 1)
				{
					holder.tv_score.setText("免费试用");
					holder.tv_score.setTextColor(Color.WHITE);
				}
				else
				{
					holder.tv_score.setText("付费激活");
					holder.tv_score.setTextColor(Color.WHITE);
				}
			}
			else{//(3)除此之外，其他均需要显示付费激活
				holder.tv_score.setText("付费激活");
				holder.tv_score.setTextColor(Color.WHITE);
			}
		}
		holder.info.setText( mListMessages.get(position).mContent );

		tView.setTag(holder);
		return tView;
	}

	// 用传入的列表替换当前数据
	public void setData(List<TestListItem> list) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		// A null or empty list keeps the current rows and does not trigger a refresh.
		if (list == null || list.size() == 0) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();
		mListMessages.addAll(list);
		notifyDataSetChanged();
	}

}
