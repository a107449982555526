/*
 * Builds the textbook list rows: the left icon, the title and a right label chosen from the row
 * position and the item's open flag. setData replaces the items; getView inflates a new row on
 * every call.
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

import com.zenralio.putonghua.data.TextReadListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：实现教材的列表Adapter
 */
public class TextListAdapter extends BaseAdapter {
	// 消息容器
	private ArrayList<TextReadListItem> mListMessages = new ArrayList<TextReadListItem>();
	// 上下文
	private Context mContext = null;
	private LayoutInflater inflater;
	

	/**
	 * Holds the views of one row; it is stored as the row's tag.
	 */
	class viewHolder {
		ImageView img;
		TextView info;
		TextView tv;
	}

	// 构造函数
	public TextListAdapter(Context con) {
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
		View tView = inflater.inflate(R.layout.list_item_text, parent, false);
		viewHolder holder = new viewHolder();
		holder.img = (ImageView) tView.findViewById(R.id.ItemImageLeft);
		holder.info = (TextView) tView.findViewById(R.id.ItemTitle);
		holder.tv = (TextView) tView.findViewById(R.id.ItemTvRight);
		holder.img.setImageResource(R.drawable.icon_list_left);
		holder.info.setText( mListMessages.get(position).mContent );
		
		// Rows 0 and 1 are always free trial, whatever their open flag.
		if(position <= 1)
		{
			holder.tv.setText("免费试用");
			holder.tv.setTextColor(Color.WHITE);
		}
		else
		{
			// 9 marks a paid item; any other value shows the activation label, in the layout's
			// default text colour.
			if(mListMessages.get(position).mOpen == 9)
			{
				holder.tv.setText("开始阅读");
			}
			else
				holder.tv.setText("付费激活");
		}
			
		
		

		tView.setTag(holder);

		return tView;
	}

	// 用传入的列表替换当前数据
	public void setData(List<TextReadListItem> list) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		// A null or empty list keeps the current rows without a refresh.
		if (list == null || list.size() == 0) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();
		mListMessages.addAll(list);
		notifyDataSetChanged();
	}


}
