/*
 * Lists the special-training topics from ConfigProTrain.g_protrain_titles and sends each tap
 * either to a practice screen or to the pay screen, depending on an integer stored under
 * "protrainpay" in the default shared preferences. initData reads that value and stamps it on
 * every row so the adapter can label each one. It runs when the view is created and again on every
 * resume, so the labels are rebuilt each time the fragment comes back to the foreground. The first
 * row is always open, while every other row needs the stored value to equal 9, which is checked
 * afresh on each tap.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.data.ProtainListItem;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.ui.protrain.ProTrainManagerListActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainErhuaActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainQingshengActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainShengdiaoActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainShengmuActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainYunmuActivity;

import java.util.ArrayList;

public class ProtrainFragment extends Fragment {
	
	/**
	 * Set by the host through setContext, or from getActivity in onCreateView; the click handler
	 * casts it to TabMainActivity, so it must be that activity.
	 */
	private Context mContext = null;
	
	ListView list;

    /**
     * Survives view re-creation: it is created only when null, then attached to each new ListView.
     */
    ProtrainListAdapter madapter = null;
	
	private void initData()
	{
	    SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
	    // Defaults to 0 when the key is absent, which leaves every row but the first locked.
	    int mpaystate = sPreferences.getInt("protrainpay", 0);

		ArrayList<ProtainListItem> listProtainListItem = new ArrayList<ProtainListItem>();
        for(int i=0;i<ConfigProTrain.g_protrain_titles.length;++i)
        {
        	ProtainListItem item = new ProtainListItem();
        	item.mContent = ConfigProTrain.g_protrain_titles[i];
        	item.mOpen = mpaystate;
        	listProtainListItem.add(item);
        }
        madapter.setData(listProtainListItem);
        madapter.notifyDataSetChanged();
	}
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState){  
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			mContext = getActivity();
		}
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_protrain, container, false);  
        
        list = (ListView) view.findViewById(R.id.list);

        if (madapter == null) {
        	madapter = new ProtrainListAdapter(mContext);
        }

        list.setAdapter(madapter);
     
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before any branch, including the pay redirect, so the static index always
				// holds the last tapped row.
				ConfigProTrain.g_ProTrainIndex = position;

				// Row 0 skips the payment check entirely.
				if(position == 0)
				{
					startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainShengmuActivity.class));
					return;
				}
				
			    SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
			    // Read again here rather than taken from the row item, so a value saved since the
			    // list was built takes effect at once.
			    int mpaystate = sPreferences.getInt("protrainpay", 0);
			    // E.g. a stored 0 with a tap on row 2 opens ActivityPay, while a stored 9 with the
			    // same tap opens ProtrainShengdiaoActivity.
			    if(mpaystate != 9)
			    {
					startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ActivityPay.class));
			    }else{
					switch(position)
					{
					case 0:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainShengmuActivity.class));
						break;
					case 1:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainYunmuActivity.class));
						break;
					case 2:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainShengdiaoActivity.class));
						break;
					case 3:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainQingshengActivity.class));
						break;
					case 4:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProtrainErhuaActivity.class));
						break;
					// Rows 5 to 7 share the generic list screen and are told apart only by
					// g_ProTrainIndex; rows past 7 do nothing.
					case 5:
					case 6:
					case 7:
						startActivity(new Intent(((TabMainActivity)mContext).getApplication(), ProTrainManagerListActivity.class));
						break;
					}
			    }
			}


		});

        initData();

        return view;  
    }

	@Override  
	public void onStart()
	{  
	    super.onStart();  
	}   
	
	/**
	 * Returns false and keeps the old context when given null.
	 */
	public boolean setContext(Context context) {
        if (context != null) {
        	mContext = context;
        	return true;
        }
		return false;
	}
	
	@Override
	public void onResume()
	 {
		super.onResume();
		Log.e("PAY_GET","ProtrainFragment onResume();");
		// Resets the sub-index each time the fragment returns to the foreground, before the rows
		// are rebuilt.
		ConfigProTrain.g_ProTrainSubIndex = 0;
		initData();
	 }    

}
