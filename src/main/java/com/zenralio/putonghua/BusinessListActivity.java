/*
 * Shows one of four menu lists, with a matching title, chosen by the shared static
 * Config.g_businessIndex (1 to 4), and opens the next screen when a row is tapped. onCreate sets
 * up the window and calls initView to wire the title bar, list view and adapter. It then fills the
 * adapter from the title array that matches the same index. A tap writes the row position into
 * that section's static index before launching its list activity. Index 4 is the exception: each
 * of positions 0 to 3 opens its own screen.
 */
package com.zenralio.putonghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigPersonalCenter;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.data.MessageItem;
import com.zenralio.putonghua.ui.mine.ActivityAbout;
import com.zenralio.putonghua.ui.mine.ActivityFeedback;
import com.zenralio.putonghua.ui.mine.ActivitySoftware;
import com.zenralio.putonghua.ui.mine.ActivityWebViewCeshijieshao;
import com.zenralio.putonghua.ui.protrain.ProTrainManagerListActivity;
import com.zenralio.putonghua.ui.syncvoice.SyncVoiceManagerListActivity;
import com.zenralio.putonghua.ui.textread.TextReadManagerListActivity;
import com.zenralio.putonghua.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends Activity implements TitleBar.ITitleBarListener {

	private TitleBar mTitleBar;

	private ListView list;

    /**
     * Created lazily in initView; onCreate relies on it being non-null when it calls setData.
     */
    BusinessListAdapter madapter = null;
	
	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		String titlestring = "";
		// Any index other than 1 to 4 leaves the title empty; the same index also picks the rows
		// in onCreate and the action in the click handler, so all three switches must stay in
		// step.
		switch(Config.g_businessIndex)
		{
		case 1:
			titlestring = "文本阅读";
			break;
		case 2:
			titlestring = "听力训练";
			break;
		case 3:
			titlestring = "专项训练";
			break;
		case 4:
			titlestring = "关于乐学";
			break;
			
		default:
			break;
		}
		mTitleBar.setTitleText(titlestring);
		mTitleBar.setTitleBarListener(this);
		
		list = (ListView) findViewById(R.id.list);

        if (madapter == null) {
        	madapter = new BusinessListAdapter(BusinessListActivity.this);
        }

        list.setAdapter(madapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is read at tap time, not when the view was built, so a change to
				// Config.g_businessIndex while this screen is open changes where taps go.
				switch(Config.g_businessIndex)
				{
				case 1://文本阅读
					// The tapped row is stored in the shared static index before the next activity
					// is started, so the value is already set when that screen is created.
					ConfigTextRead.g_TextReadIndex = position;
					startActivity(new Intent(BusinessListActivity.this,TextReadManagerListActivity.class));
					break;
				case 2://听力训练
					ConfigSyncVoice.g_SyncVoiceIndex = position;
					startActivity(new Intent(BusinessListActivity.this,SyncVoiceManagerListActivity.class));
					break;
				case 3://专项训练
					ConfigProTrain.g_ProTrainIndex = position;
					startActivity(new Intent(BusinessListActivity.this, ProTrainManagerListActivity.class));
					break;
				case 4://个人中心等
					// Only positions 0 to 3 are handled; a tap on any other row does nothing.
					switch(position)
					{
					case 0:
						startActivity(new Intent(BusinessListActivity.this.getApplication(), ActivityAbout.class));
						break;
					case 1:
						startActivity(new Intent(BusinessListActivity.this.getApplication(), ActivitySoftware.class));
						break;
					case 2:
						startActivity(new Intent(BusinessListActivity.this.getApplication(), ActivityFeedback.class));
						break;
					case 3:
						startActivity(new Intent(BusinessListActivity.this.getApplication(), ActivityWebViewCeshijieshao.class));
						break;
					}
					break;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_business_list);

		// Runs before the rows are built because it creates madapter, which setData below needs.
		initView();
		
		List<MessageItem> listitem = new ArrayList<MessageItem>();
		// One item per title, in array order, so row position equals title index; e.g. with index
		// 3, tapping the third row stores 2 in ConfigProTrain.g_ProTrainIndex.
		switch(Config.g_businessIndex)
		{
		case 1:
			for(int i=0;i<ConfigTextRead.g_textread_titles.length;++i)
	        {
	        	MessageItem item = new MessageItem();
	        	item.mContent = ConfigTextRead.g_textread_titles[i];
	            listitem.add(item);
	        }
			break;
		case 2:
			for(int i=0;i<ConfigSyncVoice.g_syncvoice_titles.length;++i)
	        {
	        	MessageItem item = new MessageItem();
	        	item.mContent = ConfigSyncVoice.g_syncvoice_titles[i];
	            listitem.add(item);
	        }
			break;
		case 3:
	        for(int i=0;i<ConfigProTrain.g_protrain_titles.length;++i)
	        {
	        	MessageItem item = new MessageItem();
	        	item.mContent = ConfigProTrain.g_protrain_titles[i];
	            listitem.add(item);
	        }
			break;
		case 4:
			for(int i=0;i<ConfigPersonalCenter.g_personalcenter_titles.length;++i)
	        {
	        	MessageItem item = new MessageItem();
	        	item.mContent = ConfigPersonalCenter.g_personalcenter_titles[i];
	            listitem.add(item);
	        }
			break;
		default:
			break;
		}
        
        // setData ignores an empty list, so an index outside 1 to 4 leaves the list blank.
        madapter.setData(listitem);
	}
	
	@Override
	public void onLeftButtonClick() {
		finish();
	}

	/**
	 * Nothing to do, since initView hides the right button.
	 */
	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String title) {

	}
	
}
