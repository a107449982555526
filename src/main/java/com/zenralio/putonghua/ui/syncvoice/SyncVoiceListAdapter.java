/*
 * Backs a list view of MessageItem rows by holding its own list of the items and drawing each
 * row's mContent between a fixed left icon and a play icon. setData replaces the whole list and
 * asks the view to redraw. The adapter also stores the playing row and its duration and progress,
 * which callers set and read back; none of these change how rows are drawn.
 */
package com.zenralio.putonghua.ui.syncvoice;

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

public class SyncVoiceListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater; 
	/**
	 * Stays -1 until setCurPosition is called.
	 */
	private int mcurposition=-1;
	private int mcurDuration=0;
	private int mcurProcess=0;
	class viewHolder {
		ImageView img;
		ImageView img_arrow;
		TextView info;
	}

	/**
	 * The adapter's own list; setData copies the items into it, so later changes to the caller's
	 * list do not reach the rows.
	 */
	private ArrayList<MessageItem> mListMessages = new ArrayList<MessageItem>();
	
	public SyncVoiceListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext); 
	}
	
	/**
	 * Does not call notifyDataSetChanged, so an attached list redraws only after a later notify.
	 */
	public void clear() {
		mListMessages.clear();
	}
	
	@Override
	public int getCount() {
		return mListMessages.size();
	}
	
	public int getCurDuration(){
		return mcurDuration;
	}
	
	public int getCurPosition(){
		return mcurposition;
	}

	@Override
	public Object getItem(int position) {
		return mListMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is the id, so an item's id changes whenever setData reorders or replaces
		// the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new row is inflated on every call, and the holder is only attached as the view's tag.
		view = inflater.inflate(R.layout.list_item_textread,parent, false);  
		viewHolder holder = new viewHolder();
		holder.img = (ImageView) view.findViewById(R.id.ItemImageLeft);
		holder.info = (TextView) view.findViewById(R.id.ItemTitle);
		holder.img_arrow=(ImageView) view.findViewById(R.id.ItemImageRight);
		holder.img.setImageResource(R.drawable.icon_list_left);
		holder.img_arrow.setImageResource(R.drawable.icon_list_play);
		// Throws IndexOutOfBoundsException if the position is past the current list, for example
		// after clear() with no notify.
		holder.info.setText(mListMessages.get(position).mContent);
        view.setTag(holder);
		
		return view;
	}
	public void setCurPosition(int position){
		mcurposition=position;
	}

	/**
	 * The duration and the progress are always stored together; only the duration has a getter.
	 */
	public void setCurDuration(int curduration,int process){
		mcurDuration=curduration;
		mcurProcess=process;
	}
	
	public void setData(List<MessageItem> items) {
		Log.d("VLog","setData(List<MessageItem> items) 0");
		// A null or empty list is ignored, so the previous rows stay on screen instead of being
		// cleared.
		if (items == null || items.size() == 0) {
			return;
		}
		Log.d("VLog","setData(List<MessageItem> items) 1");
		// The list is cleared before the copy so the rows are replaced, not appended.
		mListMessages.clear();
		mListMessages.addAll(items);
		
		notifyDataSetChanged();
	}

}
