/*
 * List adapter for the synced-voice menu: it copies a list of VoiceListItem into its own backing
 * list and draws each entry as a row whose right-hand label shows whether the entry is a free
 * trial, unlocked or needs payment.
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

import com.zenralio.putonghua.data.VoiceListItem;

import java.util.ArrayList;
import java.util.List;

public class SyncVoiceListAdapter extends BaseAdapter {
	private ArrayList<VoiceListItem> mListMessages = new ArrayList<VoiceListItem>();
	private LayoutInflater inflater;
	private Context mContext;

	public SyncVoiceListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the view changes only on a later
	 * notify.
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

	class viewHolder {
		ImageView img;
		TextView info;
		TextView tv;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView. Position 0 always reads
	 * free trial in white; other rows read start practice when mOpen is 9 and pay to activate
	 * otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.list_item_voice, parent, false);
		viewHolder holder = new viewHolder();
		holder.img = (ImageView) convertView.findViewById(R.id.ItemImageLeft);
		holder.info = (TextView) convertView.findViewById(R.id.ItemTitle);
		holder.tv = (TextView) convertView.findViewById(R.id.ItemTvRight);
		holder.info.setText(mListMessages.get(position).mContent);
		if (position <= 0) {
			holder.tv.setText("免费试用");
			holder.tv.setTextColor(Color.WHITE);
		} else if (mListMessages.get(position).mOpen == 9) {
			holder.tv.setText("开始练习");
		} else {
			holder.tv.setText("付费激活");
		}
		convertView.setTag(holder);
		return convertView;
	}

	public void setData(List<VoiceListItem> items) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		// A null or empty list is ignored, which keeps the current rows on screen.
		if (items == null || items.size() == 0)
			return;
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();
		mListMessages.addAll(items);
		notifyDataSetChanged();
	}
}
