/*
 * Backs an Android list of video items, keeping its own copy of the items and building one row per
 * position with a title and a status label. setData replaces the copy and asks the list to redraw.
 * getView builds a new row on each call and picks the label from the row's position and the item's
 * mOpen value.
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

public class VideoListAdapter extends BaseAdapter {

	private ArrayList<VideoListItem> mListMessages = new ArrayList<>();
	private Context mContext;

	private LayoutInflater inflater;

	public VideoListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Null or empty input is ignored, so the previous items stay shown and this method can never
	 * empty the list.
	 */
	public void setData(List<VideoListItem> items) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		if (items == null || items.size() == 0) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();
		mListMessages.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Clears the copy without calling notifyDataSetChanged, so the view keeps its old rows until
	 * something else triggers a redraw.
	 */
	public void clear() {
		mListMessages.clear();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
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
		// The passed convertView is never reused: every call inflates a new row, and the holder is
		// only stored as its tag.
		convertView = inflater.inflate(R.layout.list_item_video, parent, false);

		viewHolder holder = new viewHolder();
		holder.img = (ImageView) convertView.findViewById(R.id.ItemImageLeft);

		holder.info = (TextView) convertView.findViewById(R.id.ItemTitle);
		holder.tv_score = (TextView) convertView.findViewById(R.id.ItemTvRight);

		// Positions 0 and 1 always get the first label in white; from position 2 on, mOpen equal
		// to 9 picks the second label and any other value picks the third.
		if (position <= 1) {
			holder.tv_score.setText("免费试听");
			holder.tv_score.setTextColor(Color.WHITE);
		} else {
			if (mListMessages.get(position).mOpen == 9) {
				holder.tv_score.setText("进入课程");
			} else {
				holder.tv_score.setText("付费激活");
			}
		}
		holder.info.setText(mListMessages.get(position).mContent);

		convertView.setTag(holder);

		return convertView;
	}

	class viewHolder {
		ImageView img;
		TextView info;
		TextView tv_score;
	}
}
