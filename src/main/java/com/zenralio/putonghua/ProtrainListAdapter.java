/*
 * Adapter for the special-training list: each ProtainListItem becomes a row with its title on the
 * left and a status label on the right. The label depends on the row position and on the item's
 * mOpen value, which ProtrainFragment fills from the stored pay state. setData swaps in a new item
 * list and notifies the view.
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

import com.zenralio.putonghua.data.ProtainListItem;

import java.util.ArrayList;
import java.util.List;

public class ProtrainListAdapter extends BaseAdapter {
    private ArrayList<ProtainListItem> mListMessages = new ArrayList<ProtainListItem>();

    private Context mContext;

    private LayoutInflater inflater;

    public ProtrainListAdapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because every row is inflated fresh, the white text colour set for row 0 never carries
        // over into another row's view.
        View view = inflater.inflate(R.layout.list_item_protain, parent, false);
        
        viewHolder tag = new viewHolder();

        tag.img = (ImageView)view.findViewById(R.id.ItemImageLeft);
        tag.info = (TextView) view.findViewById(R.id.ItemTitle);
        tag.tv = (TextView)view.findViewById(R.id.ItemTvRight); 
        
        ProtainListItem mi = mListMessages.get(position);
        tag.info.setText(mi.mContent);
        
        // Row 0 is always labelled as a free trial whatever its mOpen, matching ProtrainFragment,
        // which opens that row without a pay check.
        if(position <= 0){
        	tag.tv.setText("免费试用");
        	tag.tv.setTextColor(Color.WHITE);
        }else{
        	// Only mOpen equal to 9 shows the start-practice label; any other value, including the
        	// default 0, shows the pay-to-activate label.
        	if(mListMessages.get(position).mOpen != 9)
        	{
        		tag.tv.setText("付费激活");
        	}else{
        		tag.tv.setText("开始练习");
        	}
        }
        
        view.setTag(tag);
        
        return view;
    }

    class viewHolder {
    	ImageView img;
    	TextView info;
    	TextView tv;
    }
    
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    //与主activity交互
    public void setData(List<ProtainListItem> items) {    	
    	Log.d("VLog","setData(List<MessageItem> items) 0");
        // Null or empty input keeps the current rows and does not notify.
        if (items == null || items.size() == 0) {
        	return;
        }
        Log.d("VLog","setData(List<MessageItem> items) 1");
        
        mListMessages.clear();
        mListMessages.addAll(items);
        notifyDataSetChanged();
    }
    
	
}
