/*
 * Feeds a ListView with video rows built from VideoListItem entries. setData copies the caller's
 * list into the adapter's own list and notifies the view, and getView builds each row's title and
 * right-hand label from that copy. The first two positions get a fixed label in white. Later rows
 * pick one of two labels by whether the item's mOpen equals 9.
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

import com.zenralio.putonghua.data.VideoListItem;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter1 extends BaseAdapter {
	private ArrayList<VideoListItem> mListMessages = new ArrayList<VideoListItem>();
	private Context mContext = null;
	private LayoutInflater inflater;

	public VideoListAdapter1(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	};

	@Override
	public int getViewTypeCount() {

		return 1;

	}

	/**
	 * A null or empty list is ignored, so the rows already shown stay; otherwise the previous
	 * contents are replaced wholesale.
	 */
	public void setData(List<VideoListItem> items) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		if ((null == items) || (items.size() == 0)) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();

		mListMessages.addAll(items);
		notifyDataSetChanged();

	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so an attached view keeps its old
	 * rows until something notifies it.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: a new row is inflated on every call, and its holder is only
		// stored as the row's tag.
		View view = inflater.inflate(R.layout.list_item_video, parent, false);

		viewHolder1 holder = new viewHolder1();

		holder.img = (ImageView) view.findViewById(R.id.ItemImageLeft);

		holder.info = (TextView) view.findViewById(R.id.ItemTitle);

		holder.tv_score = (TextView) view.findViewById(R.id.ItemTvRight);

		if(position<=1)
		{
			holder.tv_score.setText("试听");
			holder.tv_score.setTextColor(Color.WHITE);
		}
		else
		{
			if(mListMessages.get(position).mOpen==9)
			{
				holder.tv_score.setText("进入");
			}
			else
			{
				holder.tv_score.setText("付费激活");
			}
		}
		
		holder.info.setText(mListMessages.get(position).mContent);

		view.setTag(holder);

		return view;
	}
	class viewHolder1 {

		ImageView img;
		TextView info;
		TextView tv_score;
	}

}
