/*
 * Tab that lists the synced-voice lessons from the ConfigSyncVoice titles and sends each tap to a
 * local, web or manager-list screen, or to the payment screen when the feature is locked. Taps
 * cast the context to TabMainActivity, so that must be the host. The context comes from setContext
 * or, failing that, from getActivity. The list is rebuilt in onCreateView and again in onResume,
 * so the labels follow payment changes made on other screens.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.data.VoiceListItem;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.ui.syncvoice.SyncVoiceLocalActivity;
import com.zenralio.putonghua.ui.syncvoice.SyncVoiceManagerListActivity;
import com.zenralio.putonghua.ui.syncvoice.SyncVoiceWebActivity;

import java.util.ArrayList;

public class SyncvoiceFragment extends Fragment {
	private Context mContext = null;
	SyncVoiceListAdapter madapter = null;

	/**
	 * Builds one item per title, each stamped with the protrainpay flag that the adapter uses for
	 * the row label. The adapter must already exist, so this runs only after onCreateView creates
	 * it.
	 */
	private void initData() {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
		int payed = mSharedPreferences.getInt("protrainpay", 0);
		ArrayList<VoiceListItem> mListMessages = new ArrayList<VoiceListItem>();
		for (int i = 0; i < ConfigSyncVoice.g_syncvoice_titles.length; i++) {
			VoiceListItem mItem = new VoiceListItem();
			mItem.mContent = ConfigSyncVoice.g_syncvoice_titles[i];
			mItem.mOpen = payed;
			mListMessages.add(mItem);
		}
		madapter.setData(mListMessages);
		madapter.notifyDataSetChanged();
	}

	ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			mContext = getActivity();
		}
		View view = inflater.inflate(R.layout.fragment_protrain, container, false);
		list = (ListView) view.findViewById(R.id.list);
		// The adapter survives view re-creation on the same fragment instance and keeps its rows.
		if (madapter == null) {
			madapter = new SyncVoiceListAdapter(mContext);
		}
		list.setAdapter(madapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the tapped index in a shared static before any screen starts.
				ConfigSyncVoice.g_SyncVoiceIndex = position;
				// Row 0 opens without a payment check; the other rows need syncvoicepay set to 9.
				if (position == 0) {
					Intent mIntent = new Intent(((TabMainActivity) mContext).getApplication(),
							SyncVoiceLocalActivity.class);
					startActivity(mIntent);
				} else {
					SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
					int payed = mSharedPreferences.getInt("syncvoicepay", 0);
					if (payed != 9) {
						Intent mIntent = new Intent(((TabMainActivity) mContext).getApplication(), ActivityPay.class);
						startActivity(mIntent);
					} else {
						// Rows 1 and 2 open the local player, 3 and 4 the web screen, 5 and 6 the
						// manager list; any later row does nothing.
						switch (position) {
						case 1:
						case 0:
						case 2:
							Intent mIntent0 = new Intent(((TabMainActivity) mContext).getApplication(),
									SyncVoiceLocalActivity.class);
							startActivity(mIntent0);
							break;
						case 3:
						case 4:
							Intent mIntent1 = new Intent(((TabMainActivity) mContext).getApplication(),
									SyncVoiceWebActivity.class);
							startActivity(mIntent1);
							break;
						case 5:
						case 6:
							Intent mIntent2 = new Intent(((TabMainActivity) mContext).getApplication(),
									SyncVoiceManagerListActivity.class);
							startActivity(mIntent2);
							break;
						default:
							break;
						}
					}
				}
			}
		});
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the sub-index each time the tab comes back to the foreground.
		ConfigSyncVoice.g_SyncVoiceSubIndex = 0;
		initData();
	}

	/**
	 * A null context is refused with false, and any earlier context stays in place.
	 */
	public boolean setContext(Context context) {
		if (context == null)
			return false;
		mContext = context;
		return true;
	}
}
