/*
 * Holds the rows of the word-test list and draws each one with its content text and a score label.
 * setData replaces all rows and refreshes the list. getView inflates a new row on every call
 * rather than reusing convertView.
 */
package com.zenralio.putonghua.ui.test;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.data.TestListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 字词测试列表内容适配器
 * 
 * 
 */
public class TestZiciListAdapter extends BaseAdapter {
	private ArrayList<TestListItem> mListMessages = new ArrayList<TestListItem>();
	private Context mContext;
	private LayoutInflater inflater;

	public TestZiciListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Empties the rows without calling notifyDataSetChanged, so the caller must refresh the list
	 * view itself.
	 */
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
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.list_item_test, parent, false);
		viewHolder vh = new viewHolder();
		vh.img = (ImageView) convertView.findViewById(R.id.ItemImageLeft);
		vh.info = (TextView) convertView.findViewById(R.id.ItemTitle);
		vh.tv_score = (TextView) convertView.findViewById(R.id.ItemTvRight);

		// A score of -2 hides the label, and -1 shows the untested text. Any other value is
		// printed out of 100, so 85 becomes "85分/100分".
		if (mListMessages.get(position).mScore == -2) {
			vh.tv_score.setVisibility(View.INVISIBLE);
		} else if (mListMessages.get(position).mScore == -1) {
			vh.tv_score.setText("未测试");
		} else {
			String strScore = String.format("%d", mListMessages.get(position).mScore) + "分/100分";
			vh.tv_score.setText(strScore);
		}

		vh.info.setText(mListMessages.get(position).mContent);
		convertView.setTag(vh);
		return convertView;
	}

	public void setData(List<TestListItem> items) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");

		// Null or empty input returns early and keeps the previous rows, so passing an empty list
		// never clears what is displayed.
		if (items == null || items.size() == 0) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");

		mListMessages.clear();
		mListMessages.addAll(items);
		notifyDataSetChanged();
	}

	class viewHolder {
		ImageView img;
		TextView info;
		TextView tv_score;
	}
}
