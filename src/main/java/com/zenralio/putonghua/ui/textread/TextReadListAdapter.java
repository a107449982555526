/*
 * Feeds a ListView from a private list of MessageItem entries. Each row shows a fixed left icon
 * and the item's mContent, plus a right arrow only when mbExtern is non-zero. setData replaces the
 * whole list and tells the view to redraw.
 */
package com.zenralio.putonghua.ui.textread;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.data.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class TextReadListAdapter extends BaseAdapter {
	private ArrayList<MessageItem> mListMessages;
	private LayoutInflater inflater;
	private Context mContext;

	public TextReadListAdapter(Context context) {
		mListMessages = new ArrayList<MessageItem>();
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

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
		// The row id is just its position, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used. The holder is attached
		// as a tag, but nothing here reads it back.
		View view = inflater.inflate(R.layout.list_item_textread, parent, false);
		viewHolder holder = new viewHolder();
		holder.img = (ImageView) view.findViewById(R.id.ItemImageLeft);
		holder.info = (TextView) view.findViewById(R.id.ItemTitle);
		holder.img_arrow = (ImageView) view.findViewById(R.id.ItemImageRight);
		
		holder.img.setImageResource(R.drawable.icon_list_left);
		// When mbExtern is 0, the arrow is GONE and takes no space. Any other value makes it
		// visible.
		if(mListMessages.get(position).mbExtern==0) {
			holder.img_arrow.setVisibility(View.GONE);
		}else{
			holder.img_arrow.setVisibility(View.VISIBLE);
		}
		holder.info.setText(mListMessages.get(position).mContent);

		view.setTag(holder);
		return view;
	}
	
	public void setData(List<MessageItem> items) {
		Log.d("VLog", "setData(List<MessageItem> items) 0");
		// A null or empty list returns early, so the rows already shown stay as they were and no
		// redraw happens.
		if(items == null || items.size() == 0) {
			return;
		}
		Log.d("VLog", "setData(List<MessageItem> items) 1");
		mListMessages.clear();
		mListMessages.addAll(items);
		notifyDataSetChanged();	
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same layout, so there is a single view type.
		return 1;
	}

	class viewHolder{
		ImageView img;
		TextView info;
		ImageView img_arrow;
	}
}
