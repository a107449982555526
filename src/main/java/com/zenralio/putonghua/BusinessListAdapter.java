/*
 * Supplies ListView rows from a list of MessageItem, one row per item showing its mContent text.
 * Callers replace the contents through setData, which copies the given items into the adapter's
 * own list and notifies the view.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.data.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends BaseAdapter {
    private ArrayList<MessageItem> mListMessages = new ArrayList<MessageItem>();

    private Context mContext;

    private LayoutInflater inflater;

    public BusinessListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the rows without calling notifyDataSetChanged, so the caller must notify for the
     * list view to update.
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
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row can carry over.
        View view = inflater.inflate(R.layout.list_item_business, parent, false);
        
        viewHolder tag = new viewHolder();

        tag.img = (ImageView)view.findViewById(R.id.ItemImageLeft);
        
        tag.info = (TextView) view.findViewById(R.id.ItemTitle);
        
        tag.img_arrow = (ImageView)view.findViewById(R.id.ItemImageRight); 
        
        MessageItem mi = mListMessages.get(position);
        tag.info.setText(mi.mContent);
        
        view.setTag(tag);
        
        return view;
    }

    class viewHolder {
    	ImageView img;
    	TextView info;
    	ImageView img_arrow;
    }
    
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    //与主activity交互
    public void setData(List<MessageItem> items) {
    	Log.d("VLog","setData(List<MessageItem> items) 0");
        // Null or empty input returns early, keeping the previous rows and skipping the notify;
        // clear() is the way to empty the list.
        if (items == null || items.size() == 0) {
        	return;
        }
        Log.d("VLog","setData(List<MessageItem> items) 1");
        
        mListMessages.clear();
        mListMessages.addAll(items);
        notifyDataSetChanged();
    }
}
